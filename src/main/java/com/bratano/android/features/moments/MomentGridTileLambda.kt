/*
 * Holds the eight arguments for MomentGridTile and replays them in the same order whenever it is
 * invoked inside a composition.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater

/**
 * Restart lambda that recomposes [MomentGridTile] with the captured arguments.
 */
class MomentGridTileLambda(
    private val entry: MomentListEntry,
    private val text: String,
    private val secondaryText: String,
    private val onClick: Function0<Unit>,
    private val onLongClick: Function0<Unit>,
    private val onLoadError: (Throwable) -> Unit,
    private val modifier: Modifier,
    private val highlighted: Boolean,
    changed: Int,
    defaults: Int
) {

    private val shortValue: Short = defaults.toShort()

    @Composable
    operator fun invoke() {
        // The changed and defaults values are not forwarded; only the eight captured arguments are
        // passed.
        MomentGridTile(
            entry,
            text,
            secondaryText,
            onClick,
            onLongClick,
            onLoadError,
            modifier,
            highlighted,
        )
    }
}
