/*
 * Compose UI tests on Robolectric for the albums list page and the album detail screen. They use a
 * MockBrataNoApi, an AlbumsRepository over an in-memory Room cache, and a SharingRepository on the
 * same mock. Each test renders composables inside BrataNoTheme in a plain activity and drives them
 * by visible text and content descriptions. It then checks the mock's collections directly. The
 * list test holds the page state itself and passes the same state objects to the top bar, the body
 * and the create dialog, so an album created in the dialog reaches the list.
 */
package com.bratano.android.features.albums

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.RoomReadSnapshotCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.inMemoryDatabaseBuilder(context, BrataNoDatabase::class.java).build()
    private val strings = AndroidAppStrings(context)
    private val api = MockBrataNoApi(emptyMap())
    private val repository = AlbumsRepository(api, strings, RoomReadSnapshotCache(database))

    @After
    fun close() = database.close()

    /**
     * Each call builds a new activity and wraps its content in the app theme.
     */
    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { BrataNoTheme { content() } }
    }

    // The album detail of "California Days" as the albums page opens it.
    private fun showJourney(onDelete: () -> Unit = {}) {
        // The content is loaded once up front and kept in state, so the detail's update callback
        // can replace it and recompose the screen.
        val content = mutableStateOf(runBlocking { repository.load {} }!!)
        show {
            AlbumDetailScreen(repository, SharingRepository(api), content.value, "mock-journey", "California Days", true,
                { content.value = it as AlbumsContent }, {}, onDelete)
        }
    }

    @Test
    fun theListPageCreatesAnAlbum() {
        // The content starts with no snapshot, and the load effect below fills it.
        val content = mutableStateOf(AlbumsContent(null))
        val refreshing = mutableStateOf(false)
        // The load effect is keyed on refreshKey, so any change to it starts another load.
        val refreshKey = mutableIntStateOf(0)
        val dialogOpen = mutableStateOf(false)
        val name = mutableStateOf("")
        val type = mutableStateOf(CollectionType.JOURNEY)
        val error = mutableStateOf<String?>(null)
        val creating = mutableStateOf(false)
        show {
            LaunchedEffect(refreshKey.intValue) { loadAlbums(repository, content, {}, refreshing) }
            Column {
                AlbumsPageTopBar(null, {}, content, strings, creating, true, refreshing, refreshKey, dialogOpen, name, type, error)
                AlbumsBody(content.value, refreshing.value, "", {}, null, {}, {}, {}, null)
            }
            val snapshot = content.value.snapshot
            // The dialog needs a loaded snapshot, so it appears only once the content has one.
            if (dialogOpen.value && snapshot != null) {
                CreateAlbumDialog(repository, snapshot, strings, dialogOpen, name, type, error, creating, content) {}
            }
        }
        // The seeded album showing up means the load has finished.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("California Days").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("New album").performClick()
        compose.onNode(hasSetTextAction() and hasText("Album name")).performTextInput("Summer 2026")
        compose.onNodeWithText("Create").performClick()
        // waitForIdle lets the create coroutine and the recomposition that follows finish before
        // the checks.
        compose.waitForIdle()

        // Scrolling to the new name fails if it is missing, so this also checks that the list
        // shows it.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Summer 2026"))
        val created = runBlocking { api.fetchCollections() }.collections.single { it.name == "Summer 2026" }
        // The collection is looked up through the api, so the check covers the server side and not
        // only the list.
        assertEquals(CollectionType.ALBUM, created.type)
    }

    @Test
    fun theDetailRenamesThenDeletesTheAlbum() {
        var deleted = false
        // The delete callback only records that it ran.
        showJourney { deleted = true }

        compose.onNodeWithText("Rename").performClick()
        compose.onNode(hasSetTextAction() and hasText("California Days")).performTextReplacement("Road trip")
        // The confirm control is found by a content description that names the current album.
        compose.onNodeWithContentDescription("Rename California Days").performClick()
        compose.waitForIdle()
        assertEquals("Road trip", runBlocking { api.fetchCollections() }.collections.single { it.id == "mock-journey" }.name)

        // The delete control's description uses the new name, which shows the rename reached the
        // detail's content.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Delete Road trip"))
        compose.onNodeWithContentDescription("Delete Road trip").performClick()
        // A second, confirming control must be pressed before the deletion happens.
        compose.onNodeWithContentDescription("Delete Road trip?").performClick()
        compose.waitForIdle()
        assertTrue(deleted)
        assertTrue(runBlocking { api.fetchCollections() }.collections.none { it.id == "mock-journey" })
    }

    @Test
    fun grantingAccessNeedsAWellFormedEmail() {
        showJourney()

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Share with someone"))
        compose.onNodeWithText("Share with someone").performClick()
        compose.onNodeWithText("Continue to invite").performClick()
        val email = compose.onNodeWithContentDescription("Invite by email")
        email.performTextInput("grandma.example.com")
        // An address without an at sign keeps the send control disabled.
        compose.onNodeWithContentDescription("Send invite").assertIsNotEnabled()
        email.performTextReplacement("grandma@example.com")
        // Choosing Editor sets the role sent with the invite, which is checked on the stored
        // member below.
        compose.onNodeWithText("Editor").performClick()
        compose.onNodeWithContentDescription("Send invite").assertIsEnabled().performClick()
        compose.waitForIdle()

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("grandma@example.com"))
        // single also proves the album had no members before this invite.
        val member = runBlocking { api.fetchCollections() }.collections.single { it.id == "mock-journey" }.members.single()
        assertEquals("grandma@example.com" to CollectionPermission.EDITOR, member.email to member.role)
    }
}
