package com.bratano.android.features.places

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.Coordinate

import kotlinx.coroutines.CoroutineScope

/** Drops the pin at the tapped coordinate. */
internal class MapLocationPickerMapLocationPickerDialogClosure5x2x1x3x1(
    private val scope: CoroutineScope,
    private val resolveJob: MutableState<*>,
    private val results: MutableState<*>,
    private val pick: MutableState<*>,
    private val isResolving: MutableState<*>,
    private val source: MapLocationPickerSource,
    private val suppressedQuery: MutableState<*>,
    private val query: MutableState<*>
) : (Coordinate) -> Unit {
    override fun invoke(coordinate: Coordinate) {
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
