/*
 * Builds a suspend block that, each time it runs, reads the current location access and may start
 * the locate routine on the captured scope. It never asks for permission, so when access is
 * missing it does nothing. An initial coordinate, if one was given, also turns the automatic
 * locate off.
 */
package com.bratano.android.features.places

import android.content.Context

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.PlaceSearchResult

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.currentLocationAccess
import com.bratano.android.features.map.LocationAccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Locates the user on open when no initial coordinate was given and location access is already granted. */
internal class MapLocationPickerMapLocationPickerDialogClosure2x1(
    private val context: Context,
    private val initialCoordinate: Coordinate?,
    private val scope: CoroutineScope,
    private val locationState: MutableState<CurrentLocationState>,
    private val locationSource: CurrentLocationSource,
    private val resolveJob: MutableState<Job?>,
    private val results: MutableState<List<PlaceSearchResult>>,
    private val pick: MutableState<MapLocationPick?>,
    private val isResolving: MutableState<Boolean>,
    private val source: MapLocationPickerSource,
    private val suppressedQuery: MutableState<String>,
    private val query: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val access = context.currentLocationAccess()
        // Both conditions must hold. With a non-null initial coordinate it skips locating whatever
        // the access level. With a null coordinate and NONE it also skips. Only a null coordinate
        // with any other level reaches the locate call.
        if (initialCoordinate == null && access != LocationAccess.NONE) {
            scope.mapLocationPickerDialogLocate(
                locationState = locationState,
                locationSource = locationSource,
                resolveJob = resolveJob,
                results = results,
                pick = pick,
                isResolving = isResolving,
                source = source,
                suppressedQuery = suppressedQuery,
                query = query,
                access = access,
            )
        }
    }
}
