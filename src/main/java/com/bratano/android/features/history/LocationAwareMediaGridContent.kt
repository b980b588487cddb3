package com.bratano.android.features.history

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class LocationAwareMediaGridContent(private val count: Int, private val changedFlags: Int, private val plan: PhotoHistoryPlan?, private val message: String?, private val onClick: () -> Unit, private val onChange: (PhotoHistoryBatch) -> Unit, private val familySelected: Boolean, private val loading: Boolean) : Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, unchangedSlotCount: Int) {
        val newChanged = Updater.updateChangedFlags(changedFlags or 1)
        LocationAwareMediaGrid(
            count,
            newChanged,
            composer,
            plan,
            message,
            onClick,
            onChange,
            familySelected,
            loading
        )
    }
}
