/*
 * Holds the moments pill's counts and click handlers, and when invoked inside composition, passes
 * them unchanged to MomentsPill.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater

class MapHomeScreenLambda24(
    val count: Int,
    val unseenCount: Int,
    val onClick: () -> Unit,
    val onUnseenClick: () -> Unit,
    val changed: Int,
) {
    @Composable
    operator fun invoke() {
        MomentsPill(count, unseenCount, onClick, onUnseenClick)
    }
}
