/*
 * Robolectric Compose tests drive the moment explorer list against MockBrataNoApi data. They cover
 * four behaviours: the without-place filter, sharing several selected moments through one link,
 * keeping the chosen layout after the activity is torn down, and cursor paging. Each test builds
 * its own activity through show, which wires a MomentExplorerRepository to an in-memory page cache
 * and waits for Compose to go idle before returning. PagedApi passes every call through to the
 * mock except fetchMomentExplorerPage. That method serves a synthetic list in page-sized slices
 * and records each cursor it receives, so the paging test can count requests.
 */
package com.bratano.android.features.moments

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MomentExplorerScreenTest {
    /**
     * createEmptyComposeRule attaches to no activity of its own, so each test sets content on a
     * Robolectric-built ComponentActivity; that is what lets chosenLayoutSurvivesARestart destroy
     * one activity and build another.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Returns the controller so a caller can drive the activity's lifecycle. The sharing test
     * passes a SharingRepository over the same api instance, so the link created on screen can be
     * read back from that api afterwards.
     */
    private fun show(api: BrataNoApi = MockBrataNoApi(emptyMap()), sharing: SharingRepository? = null): ActivityController<ComponentActivity> {
        val repository = MomentExplorerRepository(api, AndroidAppStrings(context), InMemoryMomentExplorerPageCache())
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            BrataNoTheme {
                MomentExplorerList(
                    repository, "mock-default", "Family", 0, null, "", sharing, {},
                    rememberMomentListLayoutStore(), {}, {}, 0, mutableStateOf(null),
                )
            }
        }
        // Waiting for idle lets the first composition and its pending work settle before any node
        // is queried.
        compose.waitForIdle()
        return controller
    }

    @Test
    fun filterWithoutPlaceNarrowsTheList() {
        // With the mock data, "First picnic" is listed and the count line reports exactly one
        // moment without a place.
        show()
        compose.onNodeWithText("First picnic").assertExists()
        compose.onNodeWithText("Moments without a place: 1").assertExists()
        // Opens the filter sheet, toggles the without-place option and applies it; afterwards only
        // "Tiny explorer" should remain and the moments with places should be gone.
        compose.onNodeWithContentDescription("Filters").performClick()
        compose.onNodeWithContentDescription("Without a place").performClick()
        compose.onNodeWithText("Apply").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Tiny explorer").assertExists()
        compose.onNodeWithText("First picnic").assertDoesNotExist()
        compose.onNodeWithText("Ocean day").assertDoesNotExist()
    }

    @Test
    fun selectedMomentsAreSharedByOneLink() {
        val api = MockBrataNoApi(emptyMap())
        show(api, SharingRepository(api))
        // Entering selection mode and tapping one moment turns the share button into "Share 1";
        // the sheet's "Create link" button appears asynchronously, hence the waitUntil.
        compose.onNodeWithText("Select").performClick()
        compose.onNodeWithText("Ocean day").performClick()
        compose.onNodeWithText("Share 1").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Create link").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Beach")
        compose.onNodeWithText("Create link").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Your link").fetchSemanticsNodes().isNotEmpty() }
        // The mock keeps the created link, so single() fails if no link or more than one was made,
        // and the one link must hold exactly the one selected moment.
        assertEquals(1, runBlocking { api.fetchManagedShareLinks() }.single().momentCount)
    }

    @Test
    fun chosenLayoutSurvivesARestart() {
        val first = show()
        // Switching to the List layout must mark it selected straight away.
        compose.onNodeWithText("List").performClick()
        compose.onNodeWithText("List").assertIsSelected()
        // The second show builds a new activity with a new repository, so only
        // rememberMomentListLayoutStore's stored choice can carry the List selection across.
        first.pause().stop().destroy()
        show()
        compose.onNodeWithText("List").assertIsSelected()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // The expected cursors imply a page size of 40. The first call has cursor null, start 0
        // and end = min(0 + 40, 45) = 40; since 40 < 45, the next cursor is "40".
        val api = PagedApi(count = 45)
        show(api)
        // Scrolling to index 40 reaches the end of the first page and must trigger exactly one
        // more fetch; waitForIdle lets that fetch finish before the cursors are compared.
        compose.onNode(hasScrollAction()).performScrollToIndex(40)
        compose.waitForIdle()
        assertEquals(listOf(null, "40"), api.cursors)
        // The second slice is subList(40, 45), so the last synthetic moment, "Moment 45", becomes
        // reachable.
        compose.onNode(hasScrollAction()).performScrollToIndex(45)
        compose.onNodeWithText("Moment 45").assertExists()
    }

    /** The mock's data with [count] extra moments served a page at a time. */
    private class PagedApi(count: Int, private val mock: BrataNoApi = MockBrataNoApi(emptyMap())) : BrataNoApi by mock {
        /**
         * Every cursor passed in, in call order, with null for the first page; comparing this list
         * pins how many pages the screen requested.
         */
        val cursors = mutableListOf<String?>()
        /**
         * Titles and ids are numbered from 1, so "Moment N" is the item at 0-based index N - 1.
         */
        private val moments = (1..count).map { index ->
            MomentSummary(id = "paged-$index", title = "Moment $index", occurredAt = Instant.EPOCH, timezone = "UTC")
        }

        /**
         * Ignores collectionId, filters and revalidate and treats the cursor as a decimal start
         * index. For example, cursor "40" with pageSize 40 over 45 moments returns subList(40, 45)
         * and no next cursor, because end 45 is not below 45. A null cursor starts at 0, and a
         * non-numeric cursor would throw from toInt.
         */
        override suspend fun fetchMomentExplorerPage(
            collectionId: String?, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, revalidate: Boolean,
        ): MomentExplorerPage {
            cursors += cursor
            val start = cursor?.toInt() ?: 0
            val end = minOf(start + pageSize, moments.size)
            // A next cursor is produced only while items remain past end.
            return MomentExplorerPage(moments.subList(start, end), end.takeIf { it < moments.size }?.toString(), null)
        }
    }
}
