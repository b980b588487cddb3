package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.database.AddMemoryPreparedImageSnapshot
import com.bratano.android.core.model.Coordinate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
/* Imports of the commented-out bodies below
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.FilePreparedImageCheckpointStore
import com.bratano.android.features.addmemory.PreparedImageDraft
import com.bratano.android.features.addmemory.opaqueFileKey
*/
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap

/**
 * Camera job chosen by mode. Only mode 0 reads its arguments; any other mode returns Unit without
 * touching them.
 */
class FamilyMapEffectJob(
    private val mode: Int,
    snapshot: Any? = null,
    framingCoordinates: Any? = null,
    homeCoordinate: Any? = null,
    mapState: Any? = null,
    appliedState: Any? = null
) {
    private val snapshot = snapshot
    private val framingCoordinates = framingCoordinates
    private val homeCoordinate = homeCoordinate
    private val mapState = mapState
    private val appliedState = appliedState

    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val appliedState = appliedState as MutableState<Boolean>
                val currentMap = (mapState as MutableState<MapLibreMap?>).value
                // With no map yet, nothing changes and appliedState stays false, so the saved
                // camera is still restored once the map appears.
                if (currentMap == null) return Unit
                // The saved camera is restored at most once. The flag is set even when the
                // snapshot is null, so every later run frames the coordinates instead.
                if (!appliedState.value) {
                    appliedState.value = true
                    val snapshot = snapshot as MapCameraSnapshot?
                    if (snapshot != null) {
                        val coordinate = snapshot.center
                        val update = CameraUpdateFactory.newLatLngZoom(
                            LatLng(coordinate.latitude, coordinate.longitude),
                            snapshot.zoom
                        )
                        currentMap.moveCamera(update)
                        return Unit
                    }
                }
                val coordinates = framingCoordinates as List<Coordinate>
                val home = homeCoordinate as Coordinate
                // Small sets get extra vertical room; a single place is shown below the frame's centre.
                val isCompact = coordinates.size <= 12
                val first = coordinates.firstOrNull()
                val region = if (first == null) {
                    // With no places, a 0.12° square around home is shown.
                    MapCameraFraming.Region(home, 0.12, 0.12)
                } else if (coordinates.size == 1) {
                    if (isCompact) {
                        // The centre moves 0.0108° north inside a 0.06° span, so the place sits
                        // 0.0192° above the bottom edge, about a third of the way up.
                        MapCameraFraming.Region(
                            Coordinate(first.latitude + 0.010799999999999999, first.longitude),
                            0.06,
                            0.01
                        )
                    } else {
                        MapCameraFraming.Region(first, 0.05, 0.05)
                    }
                } else {
                    // There are at least two coordinates here, so the trimmed ranges are never
                    // empty.
                    val latitudes = trimmed(coordinates.map { it.latitude })
                    val longitudes = trimmed(coordinates.map { it.longitude })
                    val latitudeSpan = latitudes.endInclusive - latitudes.start
                    MapCameraFraming.Region(
                        Coordinate(
                            (latitudes.endInclusive + latitudes.start) / 2.0,
                            (longitudes.endInclusive + longitudes.start) / 2.0
                        ),
                        if (isCompact) {
                            // Compact sets are scaled by 2.5 instead of 1.4. A 0.2° span becomes
                            // 0.5° rather than 0.28°, and identical latitudes give 0.025° rather
                            // than 0.01°. Both results are capped at 60°.
                            min(60.0, max(0.01, latitudeSpan) / 0.4)
                        } else {
                            min(60.0, max(0.01, latitudeSpan * 1.4))
                        },
                        min(60.0, max(0.01, (longitudes.endInclusive - longitudes.start) * 1.4))
                    )
                }
                val center = region.center
                val lat = region.latitudeDelta / 2.0
                // Latitudes are kept within the Web Mercator limit.
                val maxLat = min(85.0511, center.latitude + lat)
                val lon = region.longitudeDelta / 2.0
                val maxLon = center.longitude + lon
                val minLat = max(-85.0511, center.latitude - lat)
                val minLon = center.longitude - lon
                // The arguments are north, east, south and west, with no padding on any side.
                val update = CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.from(maxLat, maxLon, minLat, minLon),
                    0, 0, 0, 0
                )
                currentMap.moveCamera(update)
                return Unit
            }

            // Compose's bring-into-view responder and material3's date-input formatting, merged in here by R8:
            // library internals the app cannot reach, which the libraries run from their own copies of this lambda.
            1, 2 -> return Unit

            // Reading prepared images back, merged in here by R8; left out: written for another image-store shape; FilePreparedImageCheckpointStore does this job.
            else -> return Unit
            /*
            else -> {
                val snapshots = framingCoordinates as List<AddMemoryPreparedImageSnapshot>
                val familyId = homeCoordinate as String
                require(familyId.isNotBlank()) { "Family ID is required." }
                if (snapshots.isEmpty()) return emptyList<PreparedImageDraft>()
                val mediaBySourceId = (mapState as List<AddMemorySelectedMedia>).associateBy { it.uri }
                val store = appliedState as FilePreparedImageCheckpointStore
                val directory = File(store.rootDirectory, opaqueFileKey(familyId))
                return runCatching {
                    snapshots.map { snapshot ->
                        val media = requireNotNull(mediaBySourceId[snapshot.sourceId])
                        val fileKey = opaqueFileKey(snapshot.sourceId)
                        val thumbnail = File(directory, "$fileKey.thumb.jpg").readBytes()
                            .takeIf { it.isNotEmpty() }
                            ?: throw IllegalStateException("Prepared thumbnail is empty.")
                        val medium = if (snapshot.hasMedium) {
                            File(directory, "$fileKey.medium.webp").readBytes()
                                .takeIf { it.isNotEmpty() }
                                ?: throw IllegalStateException("Prepared medium image is empty.")
                        } else {
                            null
                        }
                        val playback = if (snapshot.hasPlayback) {
                            File(directory, "$fileKey.playback.mp4")
                                .takeIf { it.isFile && it.length() > 0L }
                                ?: throw IllegalStateException("Prepared playback video is empty.")
                        } else {
                            null
                        }
                        PreparedImageDraft(
                            snapshot.mediaId,
                            media,
                            snapshot.originalExtension,
                            thumbnail,
                            medium,
                            playback
                        )
                    }
                }.getOrNull()
            }
            */
        }
    }
}

/** The span of [values] without their outer tenth on each side once there are ten or more, so strays don't widen the frame. */
private fun trimmed(values: List<Double>): ClosedFloatingPointRange<Double> {
    // A list with fewer than ten values keeps its full range. With 20 values, the cut is 2, so the
    // range runs from sorted[2] to sorted[17]. An empty list throws.
    val sorted = values.sorted()
    val cut = if (sorted.size >= 10) sorted.size / 10 else 0
    return sorted[cut]..sorted[sorted.size - 1 - cut]
}
