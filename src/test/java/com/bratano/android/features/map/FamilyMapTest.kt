package com.bratano.android.features.map

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FamilyMapTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFamilyMapShowsItsMomentsAndTappingAPinOpensThatMoment() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = MapHomeRepository(
            MockBrataNoApi(emptyMap()), AndroidAppStrings(context), InMemoryCollectionsSnapshotCache(), InMemoryMapSnapshotCache(),
        )
        val snapshot = runBlocking { repository.load(null) {} }.snapshot!!
        val opened = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                FamilyMap(
                    MapTileProvider("Tiles", "https://tiles.example/style.json", ""), "Family map", snapshot.momentPins,
                    snapshot.center, snapshot.savedPlaces, {}, null, null, {}, {}, null, {}, Modifier.fillMaxSize(),
                ) { map, moves, idles ->
                    MomentMapOverlay(snapshot.momentPins, map, moves, idles, {}, { opened += it.id }, Modifier.fillMaxSize())
                }
            }
        }
        compose.waitForIdle()

        compose.onNodeWithContentDescription("First picnic, 4 moments").assertExists()
        compose.onNodeWithContentDescription("Ocean day, 2 moments").assertExists()
        compose.onNodeWithContentDescription("Tiny explorer, 1 moment").assertExists()
        compose.onNodeWithContentDescription("San Francisco Zoo").assertExists()
        compose.onAllNodesWithContentDescription("Ocean day")[0].performClick()
        assertEquals(listOf("moment-beach"), opened)
    }
}
