/*
 * Chooses what fills the history screen body by testing the state in a fixed order: no family
 * chosen, a count of zero, loading, a message, no plan, no assets, and finally a grid of the
 * assets. Every branch except the empty no-plan branch applies the scaffold's inner padding. The
 * selection state, the count and the strings are handed unchanged to the grid items.
 */
package com.bratano.android.features.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.unit.LayoutDirection

class LocationAwareGridBody(private val familySelected: Boolean, private val strings: AndroidAppStrings, private val count: Int, private val loading: Boolean, private val message: String?, private val plan: PhotoHistoryPlan?, private val assets: List<PhotoHistoryAsset>, private val selectedIds: MutableState<Set<String>>) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The first true condition wins, so a missing family hides loading and messages, and a
        // count of 0 is reported even while loading.
        when {
            !familySelected -> {
                SelectionMessage(
                    strings.get(R.string.history_choose_family_first),
                    innerPadding,
                )
            }

            count == 0 -> {
                SelectionMessage(
                    strings.get(R.string.history_already_selected),
                    innerPadding,
                )
            }

            loading -> {
                // Centered box holding a progress indicator
                val modifier = Modifier.fillMaxSize().padding(innerPadding)
                Box(modifier, contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            message != null -> {
                SelectionMessage(
                    message,
                    innerPadding,
                )
            }

            // If the plan is still null and nothing is loading or to report, the body draws
            // nothing at all.
            plan == null -> {
            }

            assets.isEmpty() -> {
                SelectionMessage(
                    strings.get(R.string.history_no_new_media),
                    innerPadding,
                )
            }

            else -> {
                // The adaptive grid fits as many columns of at least 104 dp as the width allows.
                // For example, a 360 dp body minus 8 dp of padding on each side leaves 344 dp,
                // which holds 3 columns with 4 dp gaps.
                val columns = GridCells.Adaptive(104.dp)
                val modifier = Modifier.fillMaxSize().padding(innerPadding)
                val contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp)
                val horizontalArrangement = Arrangement.spacedBy(4.dp)
                val verticalArrangement = Arrangement.spacedBy(4.dp)
                LazyVerticalGrid(
                    columns,
                    modifier,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    horizontalArrangement = horizontalArrangement,
                ) {
                        // This is the same count tested above, so it is never 0 on this path.
                        locationAwareMediaGridItems(assets, count, selectedIds, strings)
                }
            }
        }
    }
}
