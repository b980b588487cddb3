/*
 * Builds a callback that takes a tapped map coordinate and forwards it to dropPin, together with
 * the captured scope and the caller-owned picker states. It keeps no state of its own, so each tap
 * makes a separate call.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.PlaceSearchResult

import com.bratano.android.core.model.Coordinate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Drops the pin at the tapped coordinate. */
internal class MapLocationPickerMapLocationPickerDialogClosure5x2x1x3x1(
    private val scope: CoroutineScope,
    private val resolveJob: MutableState<Job?>,
    private val results: MutableState<List<PlaceSearchResult>>,
    private val pick: MutableState<MapLocationPick?>,
    private val isResolving: MutableState<Boolean>,
    private val source: MapLocationPickerSource,
    private val suppressedQuery: MutableState<String>,
    private val query: MutableState<String>
) : (Coordinate) -> Unit {
    override fun invoke(coordinate: Coordinate) {
        // No location access check or location source is involved here, because the coordinate
        // comes straight from the tap.
        dropPin(
            scope = scope,
            resolveJob = resolveJob,
            results = results,
            pick = pick,
            isResolving = isResolving,
            source = source,
            suppressedQuery = suppressedQuery,
            query = query,
            coordinate = coordinate,
        )
    }
}
