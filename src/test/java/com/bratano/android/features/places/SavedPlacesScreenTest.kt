/*
 * One Compose test walks SavedPlacesScreen through renaming and then deleting a saved place,
 * starting from the mock's two saved places. After each action it checks the visible list and the
 * latest list passed to the change callback. At the end it also reads the mock api's saved places,
 * so the screen, its callback and the backend must all agree.
 */
package com.bratano.android.features.places

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SavedPlacesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun renameAndRemoveASavedPlace() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = MockBrataNoApi(emptyMap())
        val repository = MapHomeRepository(api, AndroidAppStrings(context), InMemoryCollectionsSnapshotCache(), InMemoryMapSnapshotCache())
        val changes = mutableListOf<List<SavedPlacePin>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The lambda in fifth position collects every list the screen reports after a change;
            // only the most recent one is checked.
            BrataNoTheme { SavedPlacesScreen(repository, null, true, true, { changes += it }, null, {}, {}) }
        }

        compose.waitUntilExactlyOneExists(hasText("San Francisco Zoo"))
        // The rename button is found by its per-place content description, and the dialog's only
        // text field then has its whole content replaced.
        compose.onNodeWithContentDescription("Rename San Francisco Zoo").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("City Zoo")
        compose.onNodeWithText("Save place").performClick()
        compose.waitUntilExactlyOneExists(hasText("City Zoo"))
        // The renamed place keeps its second position in the reported list.
        assertEquals(listOf("Golden Gate Park", "City Zoo"), changes.last().map { it.name })

        compose.onNodeWithContentDescription("Delete Golden Gate Park").performClick()
        // The row's delete button also mentions "Delete", so the match is limited to a node inside
        // a dialog to hit the confirmation button.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntilDoesNotExist(hasText("Golden Gate Park"))
        assertEquals(listOf("City Zoo"), changes.last().map { it.name })
        // Reading from the mock confirms the removal reached the api, not just the screen's own
        // state.
        assertEquals(listOf("City Zoo"), runBlocking { api.fetchSavedPlaces() }.map { it.name })
    }
}
