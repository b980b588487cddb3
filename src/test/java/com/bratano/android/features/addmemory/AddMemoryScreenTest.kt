/*
 * Drives AddMemoryScreen through Compose UI tests on Robolectric, against a MockBrataNoApi whose
 * changes are then read back directly. The first two tests host the screen alone in a plain
 * activity, with a repository built on that mock. The third launches MainActivity, goes through
 * its mock-data onboarding and adds a moment from the map home. Nodes are found by visible text
 * and content descriptions, so the tests depend on those exact resource strings.
 */
package com.bratano.android.features.addmemory

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.bratano.android.MainActivity
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddMemoryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val api = MockBrataNoApi(emptyMap())
    /**
     * The repository wraps the same mock that the assertions query, so a save made through the
     * screen shows up in later api calls.
     */
    private val repository = AddMemoryRepository(api, AndroidAppStrings(RuntimeEnvironment.getApplication()))

    @Test
    fun textOnlyMemoryWithAnInlineAlbumIsSavedAtOnce() {
        // Collections are fetched up front because the screen takes the album list and the family
        // id as arguments.
        val collections = runBlocking { api.fetchCollections() }
        // The first trailing callback increments this, and the test treats that as save
        // completion.
        var saved = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                AddMemoryScreen(
                    repository, collections.collections, collections.familyId, true, true, NoOpAnalyticsService, null,
                    { saved++ }, {}, {},
                )
            }
        }

        compose.onNodeWithText("Continue without photos").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Title of moment 1").performTextInput("Beach day")
        compose.onNodeWithText("Next: albums").performScrollTo().performClick()
        compose.onNodeWithText("Create an album for moment 1").performScrollTo().performClick()
        compose.onNodeWithText("Album name").performTextInput("Summer")
        compose.onNodeWithText("Create").performClick()
        // The inline album is created asynchronously, so the test waits for its name to appear
        // before saving.
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Summer")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // Saving is asynchronous too, and waiting on the counter keeps the api checks below from
        // racing the save.
        compose.waitUntil(5_000) { saved == 1 }

        // A page size of 50 leaves room for the new moment alongside the seeded ones.
        val moment = runBlocking { api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 50, true) }
            .moments.first { it.title == "Beach day" }
        val albumId = runBlocking { api.fetchCollections() }.collections.first { it.name == "Summer" }.id
        // The new album's id must be among the moment's collections, which shows the inline album
        // was linked on save.
        assertTrue(albumId in runBlocking { api.fetchMomentDetail(moment.id) }.collectionIds)
        assertEquals(1, saved)
    }

    @Test
    fun placeTypedWithoutAFittingResultIsFoundOnTheMap() {
        val collections = runBlocking { api.fetchCollections() }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                AddMemoryScreen(repository, collections.collections, collections.familyId, true, true, NoOpAnalyticsService, null, {}, {}, {})
            }
        }

        compose.onNodeWithText("Continue without photos").performScrollTo().performClick()
        compose.onNodeWithText("Find on map").assertExists()
        // The Place field is matched by its label text together with its ability to accept text
        // input.
        compose.onNode(hasSetTextAction() and hasText("Place")).performTextInput("Zoo")
        compose.onNodeWithText("None of these? Find it on the map").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Search places")).performTextInput("zoo")
        // The wait covers the asynchronous place search in the map picker.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("★ San Francisco Zoo")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("★ San Francisco Zoo").performClick()
        compose.onNodeWithText("Use this location").performClick()
        // After a location is chosen, the Place field holds the picked place's name and the map
        // entry is still offered.
        compose.onNode(hasSetTextAction() and hasText("San Francisco Zoo")).assertExists()
        compose.onNodeWithText("Find on map").assertExists()
    }

    @Test
    fun textOnlyMemoryAddedFromTheMapHomeShowsOnTheMap() {
        // Launching the full app means navigation, onboarding and the mock-data choice are
        // exercised too.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each step waits for its text to exist before scrolling to it and clicking it, because
        // screens load asynchronously.
        fun tap(text: String) {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(text).performScrollTo().performClick()
        }
        tap("Use mock data")
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Ana")
        tap("Finish")
        // The home shows seven moments for the mock data, so the later count of eight proves the
        // new moment was added.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("7 moments")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("New moment").performClick()
        tap("Continue without photos")
        compose.onNodeWithContentDescription("Title of moment 1").performTextInput("Beach walk")
        compose.onNode(hasSetTextAction() and hasText("Place")).performTextInput("Zoo")
        // Picking a place suggestion instead of the map picker gives the moment a location, so it
        // can show on the map.
        tap("San Francisco Zoo · In this album")
        tap("Next: albums")
        tap("Save")

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("8 moments")).fetchSemanticsNodes().isNotEmpty() }
        // A node described with the new title and one moment shows that the moment reached the
        // map.
        compose.onNodeWithContentDescription("Beach walk, 1 moment").assertExists()
    }
}
