/*
 * Stores the sixteen values for MapTopControls and runs that composable when called with a
 * Composer: invoke builds a composable lambda over the stored values and composeWith invokes it
 * through its (Composer, Int) form with a fixed changed value. The query string, status text and
 * flags are fixed at construction, so each call renders those same values.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class MapHomeScreenKtExternalSyntheticLambda118 public constructor(
    private val content: MapHomeContent,
    private val isSearchActive: Boolean,
    private val isLocationEnabled: Boolean,
    private val query: String,
    private val searchState: MapPlaceSearchState,
    private val currentLocationState: CurrentLocationState,
    private val statusText: String,
    private val onMenuClick: () -> Unit,
    private val onQueryChange: (String) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onClearSearch: () -> Unit,
    private val onSearchExpandedChange: (Boolean) -> Unit,
    private val onLocationToggle: (Boolean) -> Unit,
    private val onLocateClick: () -> Unit,
    private val onRefreshClick: () -> Unit,
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composeWith(composer, 113246217) {
            // Positional order must match MapTopControls; onQueryChange and onSearch share the
            // (String) -> Unit type, as do several () -> Unit callbacks, so a swap compiles
            // silently.
            MapTopControls(
                content, isSearchActive, isLocationEnabled, query, searchState, currentLocationState, statusText,
                onMenuClick, onQueryChange, onSearch, onClearSearch, onSearchExpandedChange, onLocationToggle,
                onLocateClick, onRefreshClick, modifier,
            )
        }
    }
}

// Calls a composable lambda through the (Composer, Int) form the Compose compiler gives it.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
