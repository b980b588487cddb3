/*
 * Reads the grid's current layout and returns the highest visible item index, or null when none
 * are visible, together with the total item count.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

class VisibleIndexAndTotal(
    private val state: LazyStaggeredGridState,
) : () -> Pair<Int?, Int> {
    override fun invoke(): Pair<Int?, Int> =
        with(state.layoutInfo) {
            val lastVisibleIndex = visibleItemsInfo.maxOfOrNull { it.index }
            lastVisibleIndex to totalItemsCount
        }
}
