/*
 * Drives the public page of one shared link in Compose under Robolectric, with a SharingRepository
 * over a MockBrataNoApi, so the titles and ids asserted here are the mock's own. One test checks
 * that the moments are listed and that tapping a video hands the media list and its index to the
 * open callback. The other opens the page on a single moment and checks the report email it
 * starts.
 */
package com.bratano.android.features.sharing

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.support.LocalReporterId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedLinkPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theViewerShowsTheLinksMomentsAndOpensOnesMedia() {
        var opened: Pair<List<SharedMedia>, Int>? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrataNoTheme {
                SharedLinkPage(SharedLinkRoute("park-days", null, null), SharingRepository(MockBrataNoApi(emptyMap())), null,
                    { media, index -> opened = media to index }, {})
            }
        }

        compose.onNodeWithText("Park days").assertExists()
        compose.onNodeWithText("Shared by Alex").assertExists()
        compose.onNodeWithText("Swings at Dolores Park").assertExists()
        compose.onNodeWithText("Picnic at Crissy Field").performClick()
        // The video control starts below the visible rows, so the scrollable node is scrolled
        // until that control is composed, and only then clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Play video 2"))
        compose.onNodeWithContentDescription("Play video 2").performClick()

        // Looking the id up through the passed index checks that the list and the index agree on
        // the tapped video, not just that the video is in the list.
        assertEquals("mock-shared-video", opened!!.first[opened!!.second].id)
    }

    @Test
    fun aSharedMomentIsReportedByEmailWithItsReferenceAndReporter() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The reporter id is provided in upper case, and the email is expected to carry it in
            // lower case.
            CompositionLocalProvider(LocalReporterId provides "U1") {
                BrataNoTheme {
                    SharedLinkPage(SharedLinkRoute("park-days", "swings", null), SharingRepository(MockBrataNoApi(emptyMap())), null, { _, _ -> }, {})
                }
            }
        }

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Report this shared photo"))
        compose.onNodeWithText("Report this shared photo").performClick()

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail data is percent-encoded, so it is decoded before searching for the reference
        // built from the route's two ids.
        assertTrue(Uri.decode(mail.data.toString()).contains("Reference: park-days/swings"))
        assertTrue(Uri.decode(mail.data.toString()).contains("Reported by: u1"))
    }
}
