package com.bratano.android.features.map

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.DeepLink
import com.bratano.android.MainActivity
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMeSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapHomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The signed-in hub over the mock data, its repositories on in-memory caches. */
    private fun start(deepLink: DeepLink? = null): ComponentActivity {
        val api = MockBrataNoApi(emptyMap())
        val strings = AndroidAppStrings(context)
        val collections = InMemoryCollectionsSnapshotCache()
        val map = InMemoryMapSnapshotCache()
        val pages = InMemoryMomentExplorerPageCache()
        val places = InMemoryPlaceDetailCache()
        // setup() drives the activity through create, start and resume before any content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                MapHomeScreen(
                    MapHomeRepository(api, strings, collections, map),
                    MomentExplorerRepository(api, strings, pages),
                    MomentDetailRepository(api, strings, InMemoryMomentDetailCache(), collections, pages, map, places),
                    AddMemoryRepository(api, strings, null, null, null),
                    AlbumsRepository(api, strings, collections),
                    PlaceDetailRepository(api, strings, places),
                    ProfileRepository(api, strings, InMemoryMeSnapshotCache(), collections),
                    SharingRepository(api),
                    CatchUpRepository(api),
                    { null },
                    "Rivera Family", 0, "token", "Rivera Family", deepLink, {}, true,
                    NoOpAnalyticsService, MapViewTracker(),
                    onSignOut = {},
                )
            }
        }
        // Lets the first composition and its loads settle, so each test starts from a shown map.
        compose.waitForIdle()
        return activity
    }

    @Test
    fun signedInStartShowsTheFamilyMapWithItsMoments() {
        start()
        compose.onNodeWithText("My Album").assertExists()
        compose.onNodeWithContentDescription("First picnic, 4 moments").assertExists()
        compose.onNodeWithContentDescription("Ocean day, 2 moments").assertExists()
        compose.onNodeWithContentDescription("Tiny explorer, 1 moment").assertExists()
        // This is the sum of the three pins: 4 + 2 + 1 = 7.
        compose.onNodeWithText("7 moments").assertExists()
    }

    @Test
    fun theUnseenPillStartsCatchUpOnTheMockData() {
        start()
        compose.onNodeWithText("3 new").performClick()
        compose.waitForIdle()
        // The pill counted 3 unseen moments, so catch-up opens on the first of those 3.
        compose.onNodeWithText("1 of 3").assertExists()
        compose.onNodeWithText("Sep 9, 2026 · Golden Gate Park").assertExists()
    }

    @Test
    fun tappingAPinSelectsItsMomentAndOpensItsPlace() {
        start()
        // More than one node carries exactly this description, so the first one is tapped.
        compose.onAllNodesWithContentDescription("Ocean day")[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Ocean Beach").assertExists()
    }

    @Test
    fun locateMeWithThePermissionDeniedSaysSo() {
        val activity = start()
        compose.onNodeWithContentDescription("Use my location").performClick()
        compose.waitForIdle()
        // Robolectric records the request the tap made. Answering every permission with DENIED
        // acts as the user refusing.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        compose.waitForIdle()
        compose.onNodeWithText(
            "Location access is off. Turn on location access in Settings to show where you are.",
        ).assertExists()
    }

    @Test
    fun aPlaceSearchListsItsResults() {
        start()
        compose.onNodeWithContentDescription("Search places").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Beach")
        // Moves the test clock 400 ms so that any delay before the search runs has passed.
        compose.mainClock.advanceTimeBy(400)
        compose.waitForIdle()
        compose.onNodeWithText("Beach Place").assertExists()
        compose.onNodeWithText("Nearby result").assertExists()
    }

    @Test
    fun aDeepLinkToAnUnknownAlbumSaysItIsNotAvailable() {
        // "gone" names no album in the mock data, so the link cannot be opened.
        start(DeepLink.Album("gone"))
        compose.onNodeWithText("Link could not be opened").assertExists()
        compose.onNodeWithText("That album is not available.").assertExists()
    }

    @Test
    fun aSavedPlaceOpensOverThePlacesListAndBackReturnsToTheListThenTheMap() {
        val activity = start()
        openPlaces()
        compose.onNodeWithContentDescription("Open Golden Gate Park").performClick()
        // The detail stands over the list, so its own button takes the tap: the place plays from its first moment.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("First picnic").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Watch timeline").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("1 of 1").assertExists()
        // runOnIdle presses back on the main thread once the UI is idle. This first press closes
        // only the detail.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("Watch timeline").assertDoesNotExist()
        compose.onNodeWithContentDescription("Open Golden Gate Park").assertExists()
        // The second press closes the list and returns to the map.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("Places").assertDoesNotExist()
        compose.onNodeWithText("7 moments").assertExists()
    }

    @Test
    fun viewOnMapClosesThePlacesListAndShowsThatPlaceOnTheMap() {
        val activity = start()
        openPlaces()
        // Taps the second place in the list. The camera check below expects that place's
        // coordinates.
        compose.onAllNodesWithText("View on map")[1].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Places").assertDoesNotExist()
        compose.onNodeWithText("Remove place").assertExists()
        // The equality is exact: the camera must be moved onto the place's own coordinates, not
        // just near them.
        assertEquals(LatLng(37.7331, -122.5030), cameraTarget(activity))
    }

    @Test
    fun locateMeOnTheMockDataCentresTheMapOnTheMockLocation() {
        // The grant is made before the activity starts, so MainActivity already holds fine
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // This is the real entry point, so onboarding has to be walked through first.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (step in listOf("Use mock data", "Finish")) {
            // Each step appears only after the previous one's work finishes, so the test waits up
            // to 10 s for it.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(step).fetchSemanticsNodes().isNotEmpty() }
            // Finish needs a name typed into the only text field.
            if (step == "Finish") compose.onNode(hasSetTextAction()).performTextInput("Ana")
            compose.onNodeWithText(step).performClick()
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Use my location").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Use my location").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Your location is not available.").assertDoesNotExist()
        assertEquals(LatLng(37.7694, -122.4862), cameraTarget(activity))
    }

    private fun openPlaces() {
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Places").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("View on map").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Where the family map's camera points. */
    private fun cameraTarget(activity: Activity): LatLng? {
        // Searches the view tree depth first and returns the first MapView it finds.
        fun find(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        var target: LatLng? = null
        // The !! fails the test when no MapView is shown. The callback may run later, so target is
        // read only after waitForIdle.
        find(activity.window.decorView)!!.getMapAsync { target = it.cameraPosition.target }
        compose.waitForIdle()
        return target
    }
}
