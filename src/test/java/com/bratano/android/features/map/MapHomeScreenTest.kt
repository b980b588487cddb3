package com.bratano.android.features.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.DeepLink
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        compose.onNodeWithText("7 moments").assertExists()
    }

    @Test
    fun theUnseenPillStartsCatchUpOnTheMockData() {
        start()
        compose.onNodeWithText("3 new").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("1 of 3").assertExists()
        compose.onNodeWithText("Sep 9, 2026 · Golden Gate Park").assertExists()
    }

    @Test
    fun tappingAPinSelectsItsMomentAndOpensItsPlace() {
        start()
        compose.onAllNodesWithContentDescription("Ocean day")[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Ocean Beach").assertExists()
    }

    @Test
    fun locateMeWithThePermissionDeniedSaysSo() {
        val activity = start()
        compose.onNodeWithContentDescription("Use my location").performClick()
        compose.waitForIdle()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        compose.waitForIdle()
        compose.onNodeWithText(
            "Location permission denied. Allow location access in Settings to use your current location.",
        ).assertExists()
    }

    @Test
    fun aPlaceSearchListsItsResults() {
        start()
        compose.onNodeWithContentDescription("Search places").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Beach")
        compose.mainClock.advanceTimeBy(400)
        compose.waitForIdle()
        compose.onNodeWithText("Beach Place").assertExists()
        compose.onNodeWithText("Nearby result").assertExists()
    }

    @Test
    fun aDeepLinkToAnUnknownAlbumSaysItIsNotAvailable() {
        start(DeepLink.Album("gone"))
        compose.onNodeWithText("That album is not available.").assertExists()
    }
}
