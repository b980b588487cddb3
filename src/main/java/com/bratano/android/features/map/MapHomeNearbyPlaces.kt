/*
 * Bumps a refresh counter on every finished upload and loads places around the map viewport. The
 * collector marks only the upload recorded as the first moment as a success: it clears that id,
 * logs analytics, shows a notice and removes it after five seconds. refreshNearbyPlaces turns the
 * viewport into a request, hides the list when zoomed out, and otherwise stores Ready or Failed.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.uploads.MomentUploadCompletion
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MapHomeUploadCompletionCollector(
    private val analytics: AnalyticsService,
    private val strings: AndroidAppStrings,
    private val coroutineScope: CoroutineScope,
    private val localRefreshKey: MutableIntState,
    private val firstMomentJobId: MutableState<String?>,
    private val actionNotice: MutableState<String?>
) : FlowCollector<MomentUploadCompletion> {
    override suspend fun emit(value: MomentUploadCompletion) {
        // Bumped for every completion, matching or not, so anything keyed on it reloads.
        localRefreshKey.intValue += 1
        if (value.jobId != firstMomentJobId.value) return
        // Cleared first so a repeated completion for the same job shows no second notice.
        firstMomentJobId.value = null
        analytics.track(AnalyticsEvent.FirstMomentSuccessViewed)
        actionNotice.value = strings.get(R.string.map_first_success)
        coroutineScope.launch {
            kotlinx.coroutines.delay(5_000)
            // Clears only when the notice still has this text, so a newer notice stays.
            if (actionNotice.value == strings.get(R.string.map_first_success)) {
                actionNotice.value = null
            }
        }
    }
}

internal suspend fun refreshNearbyPlaces(
    repository: MapHomeRepository,
    nearbyViewport: MutableState<MapViewport?>,
    nearbyState: MutableState<NearbyPlacesState>
) {
    // With no viewport yet, the state is left as it is.
    val viewport = nearbyViewport.value ?: return
    val request = nearbyPlacesRequest(viewport)
    if (request == null) {
        nearbyState.value = NearbyPlacesState.Hidden
        return
    }
    nearbyState.value = loadNearbyPlaces(request, repository::fetchNearbyPlaces)
}

/** What to ask for around [viewport]: places within its half-height (at most 2 km), none once zoomed out past ~5 km. */
internal fun nearbyPlacesRequest(viewport: MapViewport): NearbyPlacesRequest? {
    if (viewport.latitudeDelta > 0.05) return null
    // The radius is half the height in metres. Example: a delta of 0.02 gives 0.01 × 111320 =
    // 1113.2 m, and 0.05 gives 2783 m, which is capped to 2000.
    val radiusMeters = minOf(viewport.latitudeDelta / 2.0 * 111_320.0, 2_000.0)
    val center = viewport.center
    // The key uses a US locale so it always has a dot decimal. Example: "48.1234,11.5678,1113".
    val key = "%.4f,%.4f,%.0f".format(java.util.Locale.US, center.latitude, center.longitude, radiusMeters)
    return NearbyPlacesRequest(key, center, radiusMeters)
}

/** The places [fetch] finds for [request], or Failed when it throws. */
internal suspend fun loadNearbyPlaces(
    request: NearbyPlacesRequest,
    fetch: suspend (NearbyPlacesRequest) -> List<NearbyPlaceResult>,
): NearbyPlacesState = try {
    NearbyPlacesState.Ready(request, fetch(request))
} catch (error: kotlin.coroutines.cancellation.CancellationException) {
    throw error
} catch (_: Exception) {
    NearbyPlacesState.Failed(request)
}
