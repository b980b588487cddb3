/*
 * Exercises the managed-links screen in Compose. Before each test, two selection links are created
 * through the mock api, and the screen must report both as working. The tests then stop one link
 * or all of them through the buttons. They compare what is shown with the statuses the api reports
 * afterwards.
 */
package com.bratano.android.features.sharing

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.network.MockBrataNoApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedLinksScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A new test instance per test gives each test an empty mock, so the count of two checked in
     * setup holds.
     */
    private val repository = SharingRepository(MockBrataNoApi(emptyMap()))

    @Before
    fun showTwoWorkingLinks() {
        runBlocking {
            repository.api.createMomentGroupShareLink(listOf("moment-park"), "Picnic", ShareLinkKind.SELECTION)
            repository.api.createMomentGroupShareLink(listOf("moment-beach"), "Beach", ShareLinkKind.SELECTION)
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme { SharedLinksScreen(repository, true) {} }
        }
        compose.onNodeWithText("Working links: 2").assertExists()
    }

    /**
     * Maps each link title to its status as the api now reports it, blocking until the fetch
     * returns.
     */
    private fun statuses() = runBlocking { repository.api.fetchManagedShareLinks() }.associate { it.title to it.status }

    @Test
    fun stoppingOneLinkKeepsTheOther() {
        // The newest link comes first.
        compose.onAllNodesWithText("Stop sharing")[0].performClick()
        // Lets the revoke coroutine finish and the screen recompose before the assertions.
        compose.waitForIdle()

        compose.onNodeWithText("Picnic").assertExists()
        // The first Stop sharing button belonged to the link created second, so that one is gone
        // while the first one stays.
        compose.onAllNodes(hasText("Beach")).assertCountEquals(0)
        assertEquals(mapOf("Picnic" to ShareLinkStatus.ACTIVE, "Beach" to ShareLinkStatus.TURNED_OFF), statuses())
    }

    @Test
    fun turningAllOffLeavesNoWorkingLink() {
        compose.onNodeWithText("Turn off all").performClick()
        compose.onNodeWithText("Everyone with these links will lose access.").assertExists()
        // Once the dialog is open, two nodes carry this text; clicking the second match is what
        // confirms turning every link off.
        compose.onAllNodesWithText("Turn off all")[1].performClick()
        compose.waitForIdle()

        compose.onNodeWithText("No links are working now.").assertExists()
        compose.onNodeWithText("Ended links").assertExists()
        assertEquals(setOf(ShareLinkStatus.TURNED_OFF), statuses().values.toSet())
    }
}
