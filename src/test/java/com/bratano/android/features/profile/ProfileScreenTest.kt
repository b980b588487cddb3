/*
 * Compose tests for ProfileScreen over MockBrataNoApi with in-memory me and collections caches.
 * show waits until scrollable content exists because the profile loads asynchronously, and
 * scrollTo brings a target into view before it is clicked. One test adds a person through the
 * dialog and date picker, then finds the new name in the list. The other makes account deletion
 * fail with a family-has-members error and checks that the dialog stays open with the server's
 * message and no sign-out happens.
 */
package com.bratano.android.features.profile

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMeSnapshotCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val mock = MockBrataNoApi(emptyMap())
    /**
     * Counts calls to the callback handed to ProfileScreen as its fourth argument; a refused
     * deletion must leave it at zero.
     */
    private var signOuts = 0

    private fun show(api: BrataNoApi = mock) {
        val repository = ProfileRepository(
            api, AndroidAppStrings(ApplicationProvider.getApplicationContext()), InMemoryMeSnapshotCache(), InMemoryCollectionsSnapshotCache(),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BrataNoTheme { ProfileScreen(repository, "token", true, { signOuts++ }, {}) } }
        // Waiting for a scrollable node gives the asynchronous load time to render the profile
        // before any scrolling.
        compose.waitUntil(5_000) { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun scrollTo(matcher: SemanticsMatcher) {
        compose.onNode(hasScrollAction()).performScrollToNode(matcher)
    }

    @Test
    fun addedPersonShowsInThePeopleList() {
        show()
        // Requiring a click action selects the button rather than any other node reading "Add
        // person".
        val addPerson = hasText("Add person") and hasClickAction()
        scrollTo(addPerson)
        compose.onNode(addPerson).performClick()

        compose.onNode(hasSetTextAction()).performTextInput("Leo")
        compose.onNodeWithText("Birthday").performClick()
        // Substring matching finds the today entry in the date picker whatever else its label
        // contains.
        compose.onNode(hasText("Today", substring = true) and hasClickAction()).performClick()
        compose.onNodeWithText("OK").performClick()
        compose.onNode(hasText("Add") and hasClickAction()).performClick()
        // The test waits for the "Add a person" text to disappear before looking for the new name
        // in the list.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Add a person")).fetchSemanticsNodes().isEmpty() }

        scrollTo(hasText("Leo"))
        compose.onNodeWithText("Leo").assertExists()
    }

    @Test
    fun deletingTheAccountOfAFamilyWithMembersShowsTheRefusal() {
        // Only requestAccountDeletion is overridden, throwing a 409 with FAMILY_HAS_MEMBERS; every
        // other call goes to the mock.
        show(object : BrataNoApi by mock {
            override suspend fun requestAccountDeletion() =
                throw MobileApiException.Api(409, MobileApiErrorCode.FAMILY_HAS_MEMBERS, "Transfer the family to another member first.")
        })
        val deleteAccount = hasText("Delete account") and hasClickAction()
        scrollTo(deleteAccount)
        compose.onNode(deleteAccount).performClick()
        // The confirm button is found by its content description.
        compose.onNode(hasContentDescription("Confirm account deletion")).performClick()

        compose.waitUntil(5_000) {
            compose.onAllNodes(hasText("Transfer the family to another member first.")).fetchSemanticsNodes().isNotEmpty()
        }
        // The confirmation dialog is still showing next to the refusal, and the sign-out callback
        // was never called.
        compose.onNodeWithText("Delete your account?").assertExists()
        assertEquals(0, signOuts)
    }
}
