package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentPin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapHomeRulesTest {
    @Test
    fun crowdedCalloutsAreLaidOutApartInsideTheMap() {
        val bounds = MapScreenRect(0f, 0f, 400f, 800f)
        // All four pins share one coordinate and differ only in their screen anchors, so the
        // layout works on screen points alone.
        val anchored = (0 until 4).map { index ->
            val pin = MomentPin("m$index", "Moment $index", Coordinate(0.0, 0.0), 1)
            // The anchors sit 20 px apart on one row, so callouts left at their anchors would
            // crowd each other.
            MomentMapCluster(pin, listOf(pin)) to MapScreenPoint(200f + index * 20f, 400f)
        }
        val plan = MomentMapPresentation.layout(anchored, bounds, 1f)
        assertEquals(4, plan.callouts.size)
        plan.callouts.forEachIndexed { index, rect ->
            assertTrue(rect.left >= 0f && rect.top >= 0f && rect.right <= 400f && rect.bottom <= 800f)
            plan.callouts.drop(index + 1).forEach { other ->
                assertFalse(rect.left < other.right && other.left < rect.right && rect.top < other.bottom && other.top < rect.bottom)
            }
        }
    }

    @Test
    fun locatingNeedsAGrantAndSaysWhenNoPositionCame() = runBlocking {
        val here = Coordinate(37.77, -122.42)
        // Without a grant the answer is PermissionDenied, even though a position is on offer.
        assertEquals(CurrentLocationState.PermissionDenied(), locateCurrentPosition({ here }, LocationAccess.NONE))
        // A grant that yields no position reports Unavailable and keeps the access level.
        assertEquals(CurrentLocationState.Unavailable(LocationAccess.APPROXIMATE), locateCurrentPosition({ null }, LocationAccess.APPROXIMATE))
        assertEquals(CurrentLocationState.Ready(LocationAccess.PRECISE, here), locateCurrentPosition({ here }, LocationAccess.PRECISE))
    }

    @Test
    fun nearbyPlacesAreAskedForOnlyWhenZoomedIn() {
        val center = Coordinate(37.77, -122.42)
        assertNull(nearbyPlacesRequest(MapViewport(center, 0.5, 0.5)))
        // 556.6 m is half of 0.01 degrees at 111,320 m per degree; the 0.1 tolerance absorbs
        // rounding.
        assertEquals(556.6, nearbyPlacesRequest(MapViewport(center, 0.01, 0.01))!!.radiusMeters, 0.1)
    }
}
