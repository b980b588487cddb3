package com.bratano.android.features.places

import android.Manifest
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.currentLocationAccess
import com.bratano.android.features.map.LocationAccess

import kotlinx.coroutines.CoroutineScope

/** Asks for location permission when none is granted, otherwise locates the user right away. */
internal class MapLocationPickerLambda20(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val locationState: MutableState<*>,
    private val resolveJob: MutableState<*>,
    private val results: MutableState<*>,
    private val pick: MutableState<*>,
    private val isResolving: MutableState<*>,
    private val suppressedQuery: MutableState<*>,
    private val query: MutableState<*>,
    private val locationSource: CurrentLocationSource,
    private val source: MapLocationPickerSource,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val access = context.currentLocationAccess()
        if (access == LocationAccess.NONE) {
            launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
            )
        } else {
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
