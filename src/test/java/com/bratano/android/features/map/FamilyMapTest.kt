package com.bratano.android.features.map

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.network.MockBrataNoApi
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
    fun smoke() {
        val snapshot = runBlocking { MockBrataNoApi(emptyMap()).fetchMapSnapshot(null) }
        val opened = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                FamilyMap(
                    MapTileProvider("t", "https://example/style", "a"), "Family map", snapshot.momentPins, snapshot.center,
                    snapshot.savedPlaces, {}, null, null, {}, {}, null, {}, Modifier.fillMaxSize(),
                ) { map, moves, idles ->
                    MomentMapOverlay(snapshot.momentPins, map, moves, idles, {}, { opened += it.id }, Modifier.fillMaxSize())
                }
            }
        }
        compose.waitForIdle()
        println(compose.onRoot().printToString())
        compose.onAllNodesWithContentDescription("First picnic", substring = true)[0].performClick()
        assertEquals(listOf("moment-park"), opened)
    }
}
