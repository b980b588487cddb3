/*
 * Compose tests for MapLocationPickerDialog, fed by the mock-backed place picker source from
 * MapHomeRepository. One test searches, picks a starred result and checks the coordinate and name
 * handed to the pick callback. The other starts from a preset coordinate with requireName set and
 * checks that saving stays disabled until a name is typed. Picks are collected in a list, so
 * single() also proves the callback fired exactly once.
 */
package com.bratano.android.features.places

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.i18n.AndroidAppStrings
import org.junit.Assert.assertEquals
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
class MapLocationPickerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickerReturnsTheChosenCoordinate() {
        val picked = mutableListOf<MapLocationPick>()
        val source = pickerSource()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                MapLocationPickerDialog("Add place", source, {}, { picked += it }, "Save place", true, null)
            }
        }

        // Typing "zoo" into the dialog's only text field starts a search whose results arrive
        // asynchronously, so the test waits for exactly one matching row before clicking it.
        compose.onNode(hasSetTextAction()).performTextInput("zoo")
        compose.waitUntilExactlyOneExists(hasText("★ San Francisco Zoo"))
        compose.onNodeWithText("★ San Francisco Zoo").performClick()
        compose.onNodeWithText("Save place").performClick()
        // The row text carries a ★ prefix, but the pick hands back the plain place name together
        // with the result's coordinate.
        assertEquals(Coordinate(37.7331, -122.5030), picked.single().coordinate)
        assertEquals("San Francisco Zoo", picked.single().name)
    }

    @Test
    fun aPlaceToSaveNeedsANameBeforeItCanBeSaved() {
        val picked = mutableListOf<MapLocationPick>()
        val source = pickerSource()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                MapLocationPickerDialog(
                    "Add place", source, {}, { picked += it }, "Save place", true, Coordinate(37.7, -122.4),
                    requireName = true,
                )
            }
        }

        compose.onNodeWithText("Save place").assertIsNotEnabled()
        // Tapping the name field brings up the "Name this place" text before anything is typed.
        compose.onNodeWithText("Place name").performClick()
        compose.onNodeWithText("Name this place").assertExists()
        compose.onNodeWithText("Place name").performTextInput("Grandma's porch")
        // Once a name is typed, saving is enabled, and the name, apostrophe included, reaches the
        // callback unchanged.
        compose.onNodeWithText("Save place").assertIsEnabled().performClick()
        assertEquals("Grandma's porch", picked.single().name)
    }

    /**
     * Builds a MapHomeRepository over a fresh mock with in-memory caches and returns its picker
     * source, so the two tests share no state.
     */
    private fun pickerSource(): MapLocationPickerSource {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return MapHomeRepository(
            MockBrataNoApi(emptyMap()), AndroidAppStrings(context), InMemoryCollectionsSnapshotCache(), InMemoryMapSnapshotCache(),
        ).placePickerSource()
    }
}
