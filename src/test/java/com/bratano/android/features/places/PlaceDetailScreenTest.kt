/*
 * A Compose test checks that PlaceDetailScreen pages its moment list as the user scrolls. It adds
 * forty moments at "place-park" to the mock and wires PlaceDetailRepository and
 * MomentDetailRepository to one shared place cache. It then shows the screen and scrolls until the
 * mock's own park moment, which only arrives with the next page, can be reached.
 */
package com.bratano.android.features.places

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * waitUntilExactlyOneExists is experimental test API, hence the opt-in.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PlaceDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun placeDetailLoadsMoreAtTheEndOfItsList() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val strings = AndroidAppStrings(context)
        val api = MockBrataNoApi(emptyMap())
        // Forty more moments at the park: more than one page of it.
        runBlocking {
            // The titles run from "Visit 1" to "Visit 40", each dated one day after the previous,
            // starting from 2024-01-01.
            repeat(40) { index ->
                api.createMoment(
                    NewMomentDraft(
                        "Visit ${index + 1}", null, LocalDate.of(2024, 1, 1).plusDays(index.toLong()), "UTC",
                        listOf("mock-default"), "place-park", "Golden Gate Park", null, PlaceLocationMetadata(),
                    ),
                )
            }
        }
        // The same cache instance goes to both repositories, so they work on the same cached place
        // data.
        val placeCache = InMemoryPlaceDetailCache()
        val repository = PlaceDetailRepository(api, strings, placeCache)
        val momentRepository = MomentDetailRepository(
            api, strings, InMemoryMomentDetailCache(), InMemoryCollectionsSnapshotCache(), InMemoryMomentExplorerPageCache(),
            InMemoryMapSnapshotCache(), placeCache,
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                PlaceDetailScreen(
                    repository, momentRepository, AddMemoryRepository(api, strings), "place-park", "mock-default", null,
                    null, true, SharingRepository(api), onBack = {},
                )
            }
        }

        // "Visit 40" belongs to the first page, so its appearance shows the initial load has
        // rendered.
        compose.waitUntilExactlyOneExists(hasText("Visit 40"))
        // The first page ends at Visit 11; reaching it asks for the next one, which ends at the first picnic.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(32)
        // The next page arrives asynchronously. performScrollToKey throws while no item has the
        // key "moment-park", and runCatching turns that into a retry until the item exists.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToKey("moment-park") }.isSuccess }
        compose.onNodeWithText("First picnic").assertExists()
    }
}
