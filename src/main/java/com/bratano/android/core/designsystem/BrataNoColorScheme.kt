/*
 * Holds one palette's twelve colors plus a derived shadow tint.
 */
package com.bratano.android.core.designsystem

import androidx.compose.ui.graphics.Color

data class BrataNoColorScheme(
    val background: Color,
    val surface: Color,
    val surfaceRaised: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color,
    val accentText: Color,
    val accentSoft: Color,
    val moss: Color,
    val mossText: Color,
    val mossSoft: Color,
    val border: Color,
) {
    /**
     * This is a getter declared in the class body, so it is recomputed on every read and is left
     * out of equals and copy.
     */
    val warmShadow: Color get() = textPrimary.copy(alpha = 0.09f)
}
