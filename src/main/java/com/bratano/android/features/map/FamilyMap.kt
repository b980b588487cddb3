/*
 * Wraps a MapLibre MapView in AndroidView, creating it once and tying it to the lifecycle owner
 * through an observer. Failure, click, camera-move and idle listeners are made once per view and
 * read the latest callbacks through updatedState holders. The map arrives asynchronously in
 * mapState, which keys the effects that load the style, frame the pins and move the camera.
 * MapMarkerLayout places children tagged with mapMarker at screen points projected from their
 * coordinates, and places them again on every camera move. The rest are markers, cards, controls
 * and small helpers for clusters, albums and tile status.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import com.bratano.android.R
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.designsystem.FloatingSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.roundToInt
import org.maplibre.android.MapLibre
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * The family map: a MapLibre view in the tile provider's style, framed on [pins] (or [center] without pins) unless
 * a [cameraSnapshot] is kept, moving to [selectedCoordinate] and [cameraTarget] when they change. Saved places are
 * marked on it; [content] draws over it with the map and its camera move and idle counts, and children placed with
 * [mapMarker] stand at their coordinates.
 */
@Composable
fun FamilyMap(
    tileProvider: MapTileProvider,
    contentDescription: String,
    pins: List<MomentPin>,
    center: Coordinate?,
    savedPlaces: List<SavedPlacePin>,
    onSavedPlaceClick: (SavedPlacePin) -> Unit,
    selectedCoordinate: Coordinate?,
    cameraTarget: Coordinate?,
    onMapClick: (Coordinate) -> Unit,
    onRenderStateChanged: (MapRenderState) -> Unit,
    cameraSnapshot: MapCameraSnapshot?,
    onCameraSnapshotChanged: (MapCameraSnapshot) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (MapLibreMap, MutableIntState, MutableIntState) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // No key, so one view for the life of this composition. MapLibre.getInstance runs before the
    // view is built because MapLibre must be initialised first. onCreate gets no saved state.
    val mapView = remember {
        MapLibre.getInstance(context)
        MapView(context).apply { onCreate(null) }
    }
    // Shared by the failure listener, the getMapAsync callback and the dispose handle.
    val disposed = remember { AtomicReference<Boolean?>(false) }
    // mapRef is a plain reference the listeners can read. mapState is snapshot state, so the map
    // arriving recomposes this composable.
    val mapRef = remember { AtomicReference<MapLibreMap?>(null) }
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    // The move count is read during marker layout, so each camera move places the markers again.
    // Both counts are also handed to content.
    val cameraMoveCount = remember { mutableIntStateOf(0) }
    val cameraIdleCount = remember { mutableIntStateOf(0) }
    val cameraUpdateCount = remember { mutableIntStateOf(0) }
    val cameraApplied = remember { mutableStateOf(false) }
    // Without a center, the map falls back to the default center.
    val home = center ?: MapSnapshot.DEFAULT_MAP_CENTER
    // The kept camera's center when there is one, otherwise home. It is handed to the
    // accessibility tap action.
    val tapCoordinateState = updatedState(cameraSnapshot?.center ?: home)
    // Listeners are registered only once, so they read these holders and always reach the latest
    // callbacks.
    val onMapClickState = updatedState(onMapClick)
    val renderStateCallback = updatedState(onRenderStateChanged)
    val snapshotCallback = updatedState(onCameraSnapshotChanged)

    // Keyed on owner and view, so a new lifecycle owner gets its own observer. The handle on the
    // last line is the dispose result.
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = FamilyMapLambda7(mapView, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        FamilyMapDisposeHandle(0, lifecycleOwner, observer, mapView)
    }
    // Runs once per view. The failure listener is added directly, while the click, move and idle
    // listeners are handed to the getMapAsync callback together with mapRef and mapState.
    DisposableEffect(mapView) {
        val failureListener = FamilyMapLambda2(disposed, renderStateCallback)
        val clickListener = FamilyMapLambda3(onMapClickState)
        val moveListener = FamilyMapLambda4(cameraMoveCount)
        val idleListener = FamilyMapLambda5(cameraIdleCount, cameraUpdateCount, mapRef, cameraApplied, snapshotCallback)
        mapView.addOnDidFailLoadingMapListener(failureListener)
        mapView.getMapAsync(FamilyMapLambda6(disposed, clickListener, moveListener, idleListener, mapRef, mapState))
        FamilyMapFamilyMapLambdaInlinedOnDisposeClosure17x0x1(
            disposed, mapView, failureListener, mapRef, clickListener, moveListener, idleListener, mapState,
        )
    }
    // Read from state, so every effect keyed on map restarts once the map arrives.
    val map = mapState.value
    // Restarts when the map or the tile provider changes.
    LaunchedEffect(map, tileProvider) {
        FamilyMapFamilyMapClosure4x1(tileProvider, mapState, renderStateCallback, 0).invoke(this)
    }
    // A new pins list whose coordinates are all equal gives an equal framing list, which does not
    // restart the framing effect.
    val framing = remember(pins) { pins.map(MomentPin::coordinate) }
    // cameraSnapshot is not a key, so it is only read when framing starts. Framing restarts when
    // the map, the pin coordinates or home change.
    LaunchedEffect(map, framing, home) {
        FamilyMapEffectJob(0, cameraSnapshot, framing, home, mapState, cameraApplied).run(this)
    }
    // Two separate effects, so a new selection does not replay the camera-target move, and a new
    // target does not replay the selection.
    LaunchedEffect(map, selectedCoordinate) {
        FamilyMapZoomJob(0, selectedCoordinate, mapState).run(this)
    }
    LaunchedEffect(map, cameraTarget) {
        FamilyMapZoomJob(1, cameraTarget, mapState).run(this)
    }

    val tapLabel = stringResource(R.string.map_choose_place_a11y)
    Box(modifier = modifier) {
        // The factory returns the remembered view, so recomposition reuses it.
        // clearAndSetSemantics replaces whatever the view itself reports with the description and
        // the tap action.
        AndroidView(
            factory = { mapView },
            modifier = Modifier
                .fillMaxSize()
                .clearAndSetSemantics(
                    @Suppress("UNCHECKED_CAST")
                    (FamilyMapLambda10(contentDescription, tapLabel, onMapClickState, tapCoordinateState, 0.toByte()) as SemanticsPropertyReceiver.() -> Unit),
                ),
        )
        // Markers are laid out only once the map exists, because placing them needs its
        // projection.
        if (map != null) {
            MapMarkerLayout(map, cameraMoveCount) {
                // Saved places are placed before content, so content's children draw above the
                // saved-place markers.
                savedPlaces.forEach { place ->
                    NearbyPlaceMarker(
                        place.name,
                        true,
                        { onSavedPlaceClick(place) },
                        Modifier.mapMarker(place.coordinate, MapMarkerAnchor.BOTTOM),
                    )
                }
                content(map, cameraMoveCount, cameraIdleCount)
            }
        }
    }
}

/** A state holding the latest [value], for listeners registered once. */
@Composable
private fun <T> updatedState(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }

/**
 * Lays children over the map: a child with [mapMarker] stands at its coordinate (centred, or with its bottom edge on
 * it), any other fills the map. Moving the camera lays them out again.
 */
@Composable
private fun MapMarkerLayout(map: MapLibreMap, cameraMoveCount: MutableIntState, content: @Composable () -> Unit) {
    Layout(content = content, modifier = Modifier.fillMaxSize()) { measurables, constraints ->
        cameraMoveCount.intValue
        // Markers are measured without minimum sizes so they keep their own size. Other children
        // get the full constraints and fill the map.
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { measurable ->
            val marker = measurable.parentData as? MapMarkerParentData
            marker to measurable.measure(if (marker == null) constraints else loose)
        }
        // Takes the largest allowed size, which relies on fillMaxSize giving bounded constraints.
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEach { (marker, placeable) ->
                if (marker == null) {
                    placeable.place(0, 0)
                } else {
                    // A screen pixel point in the map view. The layout and the view both fill the
                    // same Box, so they share an origin.
                    val point = map.projection.toScreenLocation(LatLng(marker.coordinate.latitude, marker.coordinate.longitude))
                    // A marker 40 px tall over a point at y = 300 gets its top at 260 with BOTTOM
                    // and at 280 with CENTER. A marker 30 px wide over x = 100 starts at 85.
                    val top = if (marker.anchor == MapMarkerAnchor.BOTTOM) point.y - placeable.height else point.y - placeable.height / 2f
                    placeable.place((point.x - placeable.width / 2f).roundToInt(), top.roundToInt())
                }
            }
        }
    }
}

/** Places this child of the map at [coordinate], its centre or bottom edge on it. */
fun Modifier.mapMarker(coordinate: Coordinate, anchor: MapMarkerAnchor = MapMarkerAnchor.CENTER): Modifier =
    this.then(MapMarkerElement(MapMarkerParentData(coordinate, anchor)))

/** Blue dot of the device's position. */
@Composable
fun CurrentLocationMarker(modifier: Modifier = Modifier) {
    // A 22dp white disc, with padding leaving a 14dp blue dot inside it.
    Box(
        modifier = modifier
            .size(22.dp)
            .background(Color.White, CircleShape)
            .padding(4.dp)
            .background(Color(0xFF1A73E8), CircleShape),
    )
}

/** Pin of the place chosen on the map. */
@Composable
fun SelectedPlaceMarker(modifier: Modifier = Modifier) {
    val colors = LocalBrataNoColors.current
    // A 28dp accent disc with a 3dp white ring.
    Box(
        modifier = modifier
            .size(28.dp)
            .background(colors.accent, CircleShape)
            .border(3.dp, Color.White, CircleShape),
    )
}

/** Labelled dot of a place near the map's centre, or of a saved place. */
@Composable
fun NearbyPlaceMarker(name: String, isSaved: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalBrataNoColors.current
    // Merged semantics make a screen reader say the name once for the whole marker. The label is
    // one line at a fixed width of 96dp.
    Column(
        modifier = modifier
            .clickable(onClickLabel = name, role = Role.Button, onClick = onClick)
            .semantics(mergeDescendants = true) { contentDescription = name },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(shape = RoundedCornerShape(8.dp), color = colors.surfaceRaised, contentColor = colors.textPrimary) {
            Text(
                name,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp).width(96.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The dot is moss for a saved place and the secondary text colour otherwise.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(12.dp)
                .background(if (isSaved) colors.moss else colors.textSecondary, CircleShape)
                .border(2.dp, Color.White, CircleShape),
        )
    }
}

/** Round button over the map with the drawable [icon]; [selected] tints it with the accent. */
@Composable
fun MapCircleControl(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
) {
    val colors = LocalBrataNoColors.current
    // The label is set on the surface, so the icon has no description of its own and is not read
    // twice.
    Surface(
        onClick = onClick,
        modifier = modifier.size(44.dp).semantics { contentDescription = label },
        enabled = enabled,
        shape = CircleShape,
        color = if (selected) colors.accentSoft else colors.surfaceRaised,
        contentColor = if (selected) colors.accentText else colors.textPrimary,
        shadowElevation = 3.dp,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(22.dp))
        }
    }
}

/** Card of a group of moments on the map: its cover, title and moment count. */
@Composable
fun MomentCalloutCard(cluster: MomentMapCluster, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalBrataNoColors.current
    val lead = cluster.lead
    val count = pluralStringResource(R.plurals.common_moment_count, cluster.momentCount, cluster.momentCount)
    // A group with more than one member is titled by the lead's place name, and a single Moment by
    // its own title.
    val title = if (cluster.members.size > 1) lead.placeName else lead.title
    Surface(
        onClick = onClick,
        modifier = modifier.size(CALLOUT_WIDTH.dp, CALLOUT_HEIGHT.dp).semantics(mergeDescendants = true) {
            contentDescription = "$title, $count"
        },
        shape = RoundedCornerShape(12.dp),
        color = colors.surfaceRaised,
        contentColor = colors.textPrimary,
        shadowElevation = 4.dp,
    ) {
        Row(
            modifier = Modifier.padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MomentPhotoTile(cluster.coverUrl, true, Modifier.size(40.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
                Text(count, maxLines = 1, color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/** Round thumbnail standing on a group of moments, with its count when it holds more than one. */
@Composable
fun MomentThumbPin(cluster: MomentMapCluster, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalBrataNoColors.current
    val label = cluster.lead.title
    // The ring turns accent when the group holds new Moments. The badge in the top corner appears
    // only when momentCount is above one.
    Box(modifier = modifier.size(PIN_SIZE.dp)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .border(2.dp, if (cluster.hasNew) colors.accent else Color.White, CircleShape)
                .clickable(onClickLabel = label, role = Role.Button, onClick = onClick)
                .semantics { contentDescription = label },
        ) {
            MomentMapOverlayLambda13(cluster, 0)()
        }
        if (cluster.momentCount > 1) {
            Box(modifier = Modifier.align(Alignment.TopEnd).background(colors.accent, CircleShape)) {
                MomentMapOverlayLambda13(cluster, 1)()
            }
        }
    }
}

/** A moment's cover image, or the moments icon when it has none. */
@Composable
fun MomentPhoto(url: String?, isThumbnail: Boolean) {
    val colors = LocalBrataNoColors.current
    // With no URL, the moments icon is drawn on the soft accent, at 18dp in thumbnails and 28dp
    // otherwise.
    if (url == null) {
        Box(modifier = Modifier.fillMaxSize().background(colors.accentSoft), contentAlignment = Alignment.Center) {
            Icon(
                painterResource(R.drawable.ic_map_moments),
                contentDescription = null,
                modifier = Modifier.size(if (isThumbnail) 18.dp else 28.dp),
                tint = colors.accentText,
            )
        }
    } else {
        AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/** [MomentPhoto] in a rounded tile. */
@Composable
fun MomentPhotoTile(url: String?, isThumbnail: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        MomentPhoto(url, isThumbnail)
    }
}

/** The moments count over the map, and the new ones to catch up on after a divider when there are any. */
@Composable
fun MomentsPill(count: Int, unseenCount: Int, onClick: () -> Unit, onUnseenClick: () -> Unit) {
    val colors = LocalBrataNoColors.current
    // A count of zero shows the plain label instead of "0 moments". The unseen count is capped for
    // display: 42 shows as "42" and 150 as "99+".
    val label = if (count == 0) {
        stringResource(R.string.map_moments)
    } else {
        pluralStringResource(R.plurals.common_moment_count, count, count)
    }
    val unseenLabel = stringResource(R.string.unseen_count, if (unseenCount > 99) "99+" else unseenCount.toString())
    FloatingSurface(modifier = Modifier.height(44.dp), shape = CircleShape) {
        // The flag passed in is unseenCount > 0, which lets the pill leave out the unseen part
        // when there is nothing new.
        MapHomeScreenLambda23(onClick, label, unseenCount > 0, colors, onUnseenClick, unseenLabel, count, unseenCount)()
    }
}

/** Label of the first-moment card's button. */
val familyMapButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.map_first_add), fontWeight = FontWeight.SemiBold)
}

/** Opens a group of moments: one place opens its moment, several places frame their coordinates. */
fun openCluster(cluster: MomentMapCluster, onFrame: (List<Coordinate>) -> Unit, onOpen: (MomentPin) -> Unit) {
    // If every member lies within 0.0001 degrees of the lead on both axes, the lead opens;
    // otherwise all member coordinates are framed. For example, members 0.00005 apart open the
    // lead, while members exactly 0.0001 apart are framed. A group with no members opens the lead,
    // because all is true on an empty list.
    val coordinates = cluster.members.map(MomentPin::coordinate)
    if (coordinates.all { coordinatesRepresentSamePlace(it, cluster.lead.coordinate) }) {
        onOpen(cluster.lead)
    } else {
        onFrame(coordinates)
    }
}

/** True when two coordinates are within about ten metres of each other. */
fun coordinatesRepresentSamePlace(first: Coordinate, second: Coordinate): Boolean =
    abs(first.latitude - second.latitude) < 0.0001 && abs(first.longitude - second.longitude) < 0.0001

/** Where the camera should go for a location state: the position once it is known. */
fun getCameraTarget(state: CurrentLocationState?): Coordinate? = (state as? CurrentLocationState.Ready)?.coordinate

/** The album the map shows, when it is among the loaded ones; the default album while none is chosen. */
fun selectedCollection(content: MapHomeContent): FamilyCollection? =
    content.collections?.collections?.firstOrNull { it.id == content.selectedCollectionId } ?: content.collections?.defaultCollection

/** What the map says about its tiles: nothing once drawn, the failure when the style could not load. */
fun mapTilesStatusMessage(renderState: MapRenderState, strings: AndroidAppStrings): String? = when (renderState) {
    is MapRenderState.Failed -> strings.get(R.string.map_tiles_failed)
    else -> null
}

/**
 * Sizes in dp, kept as floats. MomentThumbPin uses PIN_SIZE, and MomentCalloutCard uses the
 * callout width and height.
 */
internal const val PIN_SIZE = 36f
internal const val CALLOUT_WIDTH = 120f
internal const val CALLOUT_HEIGHT = 56f
