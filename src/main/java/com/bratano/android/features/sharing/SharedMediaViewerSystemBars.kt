/*
 * Gives a dialog's status and navigation bars dark-background styling, and does nothing when the
 * view's parent is not a dialog window provider.
 */
package com.bratano.android.features.sharing

import android.view.View
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsControllerCompat

internal fun applyDialogSystemBarAppearance(view: View) {
    val window = (view.parent as? DialogWindowProvider)?.window ?: return
    val controller = WindowInsetsControllerCompat(window, view)
    controller.isAppearanceLightStatusBars = false
    controller.isAppearanceLightNavigationBars = false
}
