/*
 * Draws moment pins as a Compose layer over a MapLibre map. On each composition the pins are
 * projected to screen points and grouped, and MomentMapPresentation assigns callout rectangles to
 * groups. The result is drawn in three layers: leader lines on a Canvas, one thumbnail pin per
 * group, then callout cards on top. Reading the two camera counters subscribes the overlay to
 * camera changes, so every move or idle bump recomposes it and projects the pins again. Keys on
 * the group id tie each pin's and each callout's composition to its group across recompositions.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentPin
import kotlin.math.roundToInt
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * The moments on the map: pins close together on screen form one group with a round thumbnail on its lead pin; the
 * first groups also get a callout card, above the pin or in free space with a leader line. Opening a group on one
 * place opens its moment ([onOpen]), a group spread over places frames them ([onFrame]). Follows the camera.
 */
@Composable
fun MomentMapOverlay(
    pins: List<MomentPin>,
    map: MapLibreMap,
    cameraMoveCount: MutableIntState,
    cameraIdleCount: MutableIntState,
    onFrame: (List<Coordinate>) -> Unit,
    onOpen: (MomentPin) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val colors = LocalBrataNoColors.current
    // These values are read only so that the states are registered with this composition; any
    // change recomposes and repeats the projection below.
    cameraMoveCount.intValue
    cameraIdleCount.intValue
    BoxWithConstraints(modifier = modifier) {
        // The bounds are in pixels from the constraints, the same units as the map projection's
        // screen points.
        val bounds = MapScreenRect(0f, 0f, constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
        // The grouping radius is PIN_SIZE in dp converted to pixels, so groups cover the same
        // visual distance on every density.
        val anchored = clusterPins(pins, map, PIN_SIZE * density.density)
        val plan = MomentMapPresentation.layout(anchored, bounds, density.density)
        val anchors = anchored.associate { (cluster, point) -> cluster.id to point }
        // zip pairs groups and rectangles by position and stops at the shorter list, so only
        // groups that received a rectangle get a callout.
        val callouts = plan.clusters.zip(plan.callouts) { cluster, rect -> MomentMapCallout(cluster, rect) }
        Canvas(modifier = Modifier.fillMaxSize()) {
            callouts.forEach { callout ->
                val anchor = anchors.getValue(callout.cluster.id)
                // A callout sitting exactly at its default spot above the anchor needs no leader
                // line. Any other placement gets a 1.5dp line from the card's center to the pin.
                if (callout.rect != MomentMapPresentation.above(anchor, density.density)) {
                    val center = callout.rect.center
                    drawLine(colors.textSecondary, Offset(center.x, center.y), Offset(anchor.x, anchor.y), 1.5.dp.toPx())
                }
            }
        }
        anchored.forEach { (cluster, point) ->
            key(cluster.id) {
                // The last argument 1 selects MomentThumbPin. Variant 0 of MomentMapOverlayLambda3
                // shifts the pin 18dp left and 18dp up from its point.
                MomentMapOverlayLambda11(
                    cluster,
                    MomentMapOverlayLambda2(cluster, onFrame, onOpen, 1),
                    Modifier.offset(MomentMapOverlayLambda3(point, density, 0)),
                    0,
                    1,
                )()
            }
        }
        callouts.forEach { callout ->
            val anchor = anchors.getValue(callout.cluster.id)
            val rect = callout.rect
            key("callout:" + callout.cluster.id) {
                // Selector 0 renders MomentCalloutCard. A callout at its default spot is placed
                // with variant 1 of MomentMapOverlayLambda3, which shifts it 60dp left and 65dp up
                // from the anchor. Any other rectangle is placed at its rounded top-left pixel.
                MomentMapOverlayLambda11(
                    callout.cluster,
                    MomentMapOverlayLambda2(callout.cluster, onFrame, onOpen, 0),
                    if (rect == MomentMapPresentation.above(anchor, density.density)) {
                        Modifier.offset(MomentMapOverlayLambda3(anchor, density, 1))
                    } else {
                        Modifier.offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
                    },
                    0,
                    0,
                )()
            }
        }
    }
}

/** Groups the pins whose screen points are within [radius] of a group's lead, newest and new-marked pins leading. */
private fun clusterPins(pins: List<MomentPin>, map: MapLibreMap, radius: Float): List<Pair<MomentMapCluster, MapScreenPoint>> {
    val groups = ArrayList<Pair<MapScreenPoint, MutableList<MomentPin>>>()
    // Pins with hasNew come first, then newer before older, so the first pin of each group, its
    // lead, is the highest-ranked one.
    pins.sortedWith(compareByDescending<MomentPin> { it.hasNew }.thenByDescending { it.occurredAt }).forEach { pin ->
        val screen = map.projection.toScreenLocation(LatLng(pin.coordinate.latitude, pin.coordinate.longitude))
        val point = MapScreenPoint(screen.x, screen.y)
        // A pin joins the first group whose lead point is within the radius; other members are not
        // compared. Example with radius 90: a lead at x=0, a pin at x=80 joins it, and a later pin
        // at x=160 starts a new group even though it is only 80 from the second pin.
        val group = groups.firstOrNull { MomentMapPresentation.distance(it.first, point) < radius }
        if (group == null) groups += point to mutableListOf(pin) else group.second += pin
    }
    // The cluster's representative is members.first(), the highest-ranked pin, and the returned
    // point is that lead's screen point.
    return groups.map { (point, members) -> MomentMapCluster(members.first(), members) to point }
}
