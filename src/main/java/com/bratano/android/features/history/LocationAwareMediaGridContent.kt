/*
 * Holds the arguments of one LocationAwareMediaGrid call and passes them back in the grid's own
 * parameter order, which differs from this constructor's order.
 */
package com.bratano.android.features.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater

/** Restart body of [LocationAwareMediaGrid]: draws it again with the captured arguments. */
class LocationAwareMediaGridContent(private val count: Int, private val plan: PhotoHistoryPlan?, private val message: String?, private val onClick: () -> Unit, private val onChange: (PhotoHistoryBatch) -> Unit, private val familySelected: Boolean, private val loading: Boolean) {
    @Composable
    operator fun invoke() {
        // The two Boolean arguments are separated here, so swapping them would still compile but
        // would invert the behaviour.
        LocationAwareMediaGrid(
            plan,
            loading,
            message,
            familySelected,
            count,
            onClick,
            onChange,
        )
    }
}
