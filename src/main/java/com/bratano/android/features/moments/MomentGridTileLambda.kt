package com.bratano.android.features.moments

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/**
 * Restart lambda that recomposes [MomentGridKt.MomentGridTile] with the captured arguments.
 */
class MomentGridTileLambda(
    private val entry: MomentListEntry,
    private val text: String,
    private val secondaryText: String,
    private val onClick: Function0<Unit>,
    private val onLongClick: Function0<Unit>,
    private val onCoverLoaded: Function1<*, *>,
    private val modifier: Modifier,
    private val highlighted: Boolean,
    changed: Int,
    defaults: Int
) : Function2<GapComposer, Int, Unit> {

    private val shortValue: Short = defaults.toShort()

    override fun invoke(composer: GapComposer, value: Int) {
        MomentGridKt.MomentGridTile(
            entry,
            text,
            secondaryText,
            onClick,
            onLongClick,
            onCoverLoaded,
            modifier,
            highlighted,
            composer,
            Updater.updateChangedFlags(9),
            shortValue.toInt()
        )
    }
}
