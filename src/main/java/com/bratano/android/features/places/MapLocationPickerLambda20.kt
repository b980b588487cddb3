/*
 * Builds a no-argument callback that, when run, reads the current location access level from the
 * context and branches on it. With no access, it sends a runtime permission request through the
 * given launcher. With any other level, it starts the locate routine on the captured coroutine
 * scope. It passes along every mutable state it was built with, plus the access level it just
 * read. The caller owns all of these states; this class only forwards them, and the same kinds of
 * state go to the other picker callbacks.
 */
package com.bratano.android.features.places

import android.Manifest
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.PlaceSearchResult

import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.currentLocationAccess
import com.bratano.android.features.map.LocationAccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Asks for location permission when none is granted, otherwise locates the user right away. */
internal class MapLocationPickerLambda20(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val locationState: MutableState<CurrentLocationState>,
    private val resolveJob: MutableState<Job?>,
    private val results: MutableState<List<PlaceSearchResult>>,
    private val pick: MutableState<MapLocationPick?>,
    private val isResolving: MutableState<Boolean>,
    private val suppressedQuery: MutableState<String>,
    private val query: MutableState<String>,
    private val locationSource: CurrentLocationSource,
    private val source: MapLocationPickerSource,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // The access level is read once and used both to choose the branch and as the `access`
        // argument, so the locate routine gets the same level that was checked.
        val access = context.currentLocationAccess()
        if (access == LocationAccess.NONE) {
            // Both fine and coarse are requested together. The launcher's callback receives the
            // resulting permission-to-granted map, so this branch never starts locating itself.
            launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
            )
        } else {
            // Any level other than NONE gets here, so locating may run with only partial access.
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
