package com.bratano.android.features.places

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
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

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MapLocationPickerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickerReturnsTheChosenCoordinate() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = MapHomeRepository(
            MockBrataNoApi(emptyMap()), AndroidAppStrings(context), InMemoryCollectionsSnapshotCache(), InMemoryMapSnapshotCache(),
        )
        val picked = mutableListOf<MapLocationPick>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                MapLocationPickerDialog("Add place", repository.placePickerSource(), {}, { picked += it }, "Save place", true, null)
            }
        }

        compose.onNode(hasSetTextAction()).performTextInput("zoo")
        compose.waitUntilExactlyOneExists(hasText("★ San Francisco Zoo"))
        compose.onNodeWithText("★ San Francisco Zoo").performClick()
        compose.onNodeWithText("Save place").performClick()
        assertEquals(Coordinate(37.7331, -122.5030), picked.single().coordinate)
        assertEquals("San Francisco Zoo", picked.single().name)
    }
}
