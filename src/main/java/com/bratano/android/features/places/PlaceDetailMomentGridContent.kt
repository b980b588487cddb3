/*
 * Builds a grid item that shows the layout picker, adding 8 dp of bottom padding only when
 * showLoadMoreIndicator is set.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.MomentListLayoutPicker

fun placeDetailMomentGridContent(
    layout: MomentListLayout,
    onLayoutChange: (MomentListLayout) -> Unit,
    modifier: Modifier,
    showLoadMoreIndicator: Boolean,
): @Composable LazyStaggeredGridItemScope.() -> Unit = {
    MomentListLayoutPicker(
        layout,
        onLayoutChange,
        modifier.padding(bottom = if (showLoadMoreIndicator) 8.dp else 0.dp),
    )
}
