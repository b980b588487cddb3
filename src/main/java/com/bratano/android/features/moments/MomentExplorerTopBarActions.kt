/*
 * Builds the moment explorer's top-bar actions: selection and share buttons when sharing is
 * allowed, a filter button with a count badge, and a refresh action. The isSelecting flag switches
 * between a single Select button and a Clear plus Share pair. Every callback goes straight to a
 * button, so the caller owns all state changes.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.R
import com.bratano.android.ui.PageRefreshAction
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

class MomentExplorerTopBarActions(
    private val canShare: Boolean,
    private val isSelecting: Boolean,
    private val onClearSelection: () -> Unit,
    private val onShare: () -> Unit,
    private val selectedCount: Int,
    private val isPreparingShare: Boolean,
    private val onSelect: () -> Unit,
    private val activeFilterCount: Int,
    private val onFilterClick: () -> Unit,
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
                // When canShare is false, no selection controls appear at all, even if isSelecting
                // is true.
                if (canShare) {
                    if (isSelecting) {
                        TextButton(onClick = onClearSelection) {
                            Text(stringResource(R.string.common_clear))
                        }
                        // Share is enabled only with at least one selected item and no share being
                        // prepared. With 2 selected while preparing, it stays disabled, so a tap
                        // cannot start a second share.
                        TextButton(
                            onClick = onShare,
                            enabled = selectedCount > 0 && !isPreparingShare,
                        ) {
                            MomentExplorerShareText(selectedCount, isPreparingShare)
                        }
                    } else {
                        TextButton(onClick = onSelect) {
                            Text(stringResource(R.string.moments_select))
                        }
                    }
                }
                // Both strings are resolved here because stringResource is composable and cannot
                // be called inside the semantics block.
                val filtersDescription = stringResource(R.string.moments_filter_title)
                // activeFilterCount is passed twice: once to choose the plural form and once as
                // the format argument.
                val filterCount = pluralStringResource(
                    R.plurals.moments_active_filters,
                    activeFilterCount,
                    activeFilterCount,
                )
                TextButton(
                    onClick = onFilterClick,
                    modifier =
                        Modifier.semantics {
                            contentDescription = filtersDescription
                            stateDescription = filterCount
                        },
                ) {
                    // The badge shows only for a count above zero. The icon has a null description
                    // because the button's semantics already carries the filter description.
                    BadgedBox(
                        badge = {
                            if (activeFilterCount > 0) {
                                Badge { Text("$activeFilterCount") }
                            }
                        },
                    ) {
                        Icon(Icons.Filled.FilterList, contentDescription = null)
                    }
                }
                // The refresh action always shows, whether or not sharing or selecting is active.
                PageRefreshAction(
                    isRefreshing = isRefreshing,
                    onRefresh = onRefresh,
                    contentDescription = stringResource(R.string.moments_refresh),
                )
    }
}
