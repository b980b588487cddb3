package com.bratano.android.features.catchup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridInterval
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderImpl
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScopeImpl
import androidx.compose.foundation.pager.PagerIntervalContent
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bratano.android.R
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.i18n.AndroidAppStrings

class CatchUpPlayerLambda53(
    val target: Any,
    val value: Int,
    val classId: Byte,
) : (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, changed: Int) {
        val i = value
        when (classId.toInt()) {
            0 -> {
                val moment = target as CatchUpMoment
                ActivityResultContracts.PickVisualMedia.MomentWords(moment, composer, Updater.updateChangedFlags(i or 1))
            }
            1 -> {
                val impl = target as LazyListItemProviderImpl
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = impl.intervalContent.intervals.get(i)
                    val localIndex = i - interval.startIndex
                    (interval.value as LazyListInterval).item.invoke(impl.itemScope, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val impl = target as LazyGridItemProviderImpl
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = impl.intervalContent.intervals.get(i)
                    val localIndex = i - interval.startIndex
                    (interval.value as LazyGridInterval).item.invoke(LazyGridItemScopeImpl, localIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val impl = target as LazyStaggeredGridItemProviderImpl
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = impl.intervalContent.intervals.get(i)
                    val localIndex = i - interval.startIndex
                    (interval.value as LazyStaggeredGridInterval).item
                        .invoke(LazyStaggeredGridItemScopeImpl, localIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val provider = target as PagerLazyLayoutItemProvider
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = provider.intervalContent.intervals.get(i)
                    val localIndex = i - interval.startIndex
                    (interval.value as PagerIntervalContent).item.invoke(PagerScopeImpl, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val strings = target as AndroidAppStrings
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(
                        strings.get(R.string.add_memory_move_to, i), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
