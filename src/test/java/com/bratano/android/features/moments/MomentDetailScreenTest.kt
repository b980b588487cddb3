package com.bratano.android.features.moments

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.waitUntilExactlyOneExists
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The explorer of the default album over [api], with the moment detail it opens. */
    private fun show(api: BrataNoApi = MockBrataNoApi(emptyMap())): ComponentActivity {
        val strings = AndroidAppStrings(context)
        val explorerCache = InMemoryMomentExplorerPageCache()
        val explorer = MomentExplorerRepository(api, strings, explorerCache)
        val detail = MomentDetailRepository(
            api, strings, InMemoryMomentDetailCache(), InMemoryCollectionsSnapshotCache(), explorerCache,
            InMemoryMapSnapshotCache(), InMemoryPlaceDetailCache(),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                MomentExplorerScreen(
                    explorer, detail, null, "mock-default", "Family", 0, null, null, null, "", true, null, {},
                    rememberMomentListLayoutStore(), {},
                )
            }
        }
        compose.waitForIdle()
        return activity
    }

    private fun editTitle(from: String, to: String) {
        compose.onNodeWithText(from).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Edit moment").performClick()
        compose.onNode(hasSetTextAction() and hasText(from)).performTextReplacement(to)
        compose.onNodeWithText("Save").performClick()
        compose.waitForIdle()
    }

    /**
     * MockBrataNoApi keeps an edit in its moment detail only; this one lists moments under their edited
     * titles as the backend does.
     */
    private class EditsListedApi(private val mock: BrataNoApi = MockBrataNoApi(emptyMap())) : BrataNoApi by mock {
        override suspend fun fetchMomentExplorerPage(
            collectionId: String?, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, revalidate: Boolean,
        ): MomentExplorerPage {
            val page = mock.fetchMomentExplorerPage(collectionId, filters, cursor, pageSize, revalidate)
            return page.copy(moments = page.moments.map { it.copy(title = mock.fetchMomentDetail(it.id).title) })
        }
    }

    @Test
    fun editShowsInTheDetailAndTheList() {
        val activity = show(EditsListedApi())
        editTitle("First picnic", "Picnic by the lake")
        compose.onNodeWithText("Edit moment").assertExists()
        compose.onAllNodesWithText("Picnic by the lake")[0].assertExists()
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("Picnic by the lake").assertExists()
        compose.onNodeWithText("First picnic").assertDoesNotExist()
    }

    @Test
    fun aPlaceChosenInTheEditShowsInTheDetail() {
        show()
        compose.onNodeWithText("Ocean day").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Edit moment").performClick()
        compose.onNodeWithText("Change place").performClick()
        compose.onNode(hasSetTextAction() and hasText("Search places")).performTextInput("zoo")
        compose.waitUntilExactlyOneExists(hasText("★ San Francisco Zoo"))
        compose.onNodeWithText("★ San Francisco Zoo").performClick()
        compose.onNodeWithText("Use this location").performClick()
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Aug 12, 2026, San Francisco Zoo").assertExists()
    }

    @Test
    fun deletingReturnsToTheListWithoutTheMoment() {
        show()
        compose.onNodeWithText("Ocean day").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Delete moment").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("First picnic").assertExists()
        compose.onNodeWithText("Ocean day").assertDoesNotExist()
    }

    @Test
    fun failedEditShowsItsMessage() {
        val mock = MockBrataNoApi(emptyMap())
        show(object : BrataNoApi by mock {
            override suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): MomentDetail =
                throw IllegalStateException("The title could not be saved.")
        })
        editTitle("First picnic", "Picnic by the lake")
        compose.onNodeWithText("The title could not be saved.").assertExists()
        compose.onNodeWithText("Save").assertExists()
    }
}
