/*
 * Robolectric UI tests that drive both sharing sheets against MockBrataNoApi. Each test checks the
 * screen text and also what the mock API reports afterwards. JUnit creates a new instance per
 * test, so each test starts with a fresh repository and no links. Nodes are found by their English
 * texts, so the tests depend on the default strings.
 */
package com.bratano.android.features.sharing

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bratano.android.DeepLink
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.parseDeepLink
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareLinkSheetsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val repository = SharingRepository(MockBrataNoApi(emptyMap()))

    private fun show(content: @Composable () -> Unit) {
        // Robolectric builds and sets up a bare activity, and the empty compose rule then finds
        // whatever content is set on it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { BrataNoTheme { content() } }
    }

    @Test
    fun aMomentLinkIsCreatedListedAndStopped() {
        show { ShareLinkSheet(ShareTarget.Group(listOf("moment-park"), ShareLinkKind.MOMENT), repository) {} }

        // The name field is the node that accepts text input and shows the Title label.
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Picnic")
        compose.onNodeWithText("Create link").performClick()
        compose.waitForIdle()
        // single() also asserts that exactly one link was created.
        val link = runBlocking { repository.api.fetchManagedShareLinks() }.single()
        compose.onNodeWithText("https://albums.example/s/${link.id}").assertExists()
        compose.onNodeWithText("Active links").assertExists()

        compose.onNodeWithText("Stop sharing").performClick()
        compose.waitForIdle()
        // The heading is gone once the revoked link leaves the active list.
        compose.onNodeWithText("Active links").assertDoesNotExist()
        // The mock keeps the revoked link with status TURNED_OFF rather than deleting it.
        assertEquals(ShareLinkStatus.TURNED_OFF, runBlocking { repository.api.fetchManagedShareLinks() }.single().status)
    }

    @Test
    fun aGroupsWorkingLinksAreListedWhenTheSheetOpens() {
        // The link is created before the sheet opens, so it can only appear through the sheet's
        // initial load.
        runBlocking { repository.api.createMomentGroupShareLink(listOf("moment-park"), "Picnic", ShareLinkKind.MOMENT) }
        show { ShareLinkSheet(ShareTarget.Group(listOf("moment-park"), ShareLinkKind.MOMENT), repository) {} }

        compose.onNodeWithText("Active links").assertExists()
        compose.onNodeWithText("Picnic").assertExists()
    }

    @Test
    fun anAlbumInviteLinkOpensAsAnInviteThatJoinsTheAlbum() {
        show { AlbumInviteSheet(repository, "mock-journey", "California Days") {} }

        compose.onNodeWithText("Create invite link").performClick()
        compose.waitForIdle()
        // Matched as a substring, since the phrase sits inside a longer status line.
        compose.onNodeWithText("No one joined yet", substring = true).assertExists()
        val url = "https://albums.example/a/MockInviteToken1234567890123456"
        compose.onNodeWithText(url).assertExists()

        // The cast fails the test if the invite URL does not parse as an album-invite deep link.
        val invite = parseDeepLink(url) as DeepLink.AlbumInvite
        val accepted = runBlocking { repository.api.acceptAlbumInvite(invite.token) }
        assertTrue(accepted.joined)
        // Accepting the invite joins the same collection the invite was created for.
        assertEquals("mock-journey", accepted.collectionId)
    }
}
