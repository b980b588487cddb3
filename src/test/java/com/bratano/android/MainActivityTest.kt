/*
 * Drives MainActivity under Robolectric with an empty Compose rule, so each test builds its own
 * activity and finds screens by their visible text. launch builds and resumes an activity, with a
 * VIEW intent when a url is given, and waitForText polls the semantics tree for up to ten seconds.
 * The invite test signs in through onboardOnMockData first and only then hands the running
 * activity the link.
 */
package com.bratano.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launch(url: String? = null) =
        Robolectric.buildActivity(MainActivity::class.java, url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).setup().get()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun freshStartSignsInOnMockDataThroughOnboarding() {
        val activity = launch()
        waitForText("Use mock data")
        // By the time the first screen shows, the activity reports its launch as settled.
        assertTrue(activity.launchSettled)
        onboardOnMockData()
    }

    private fun onboardOnMockData() {
        compose.onNodeWithText("Use mock data").performClick()
        waitForText("What should we call you?")
        // The name field is found as the only node that accepts text input, so a second text field
        // on this screen would make this lookup fail.
        compose.onNode(hasSetTextAction()).performTextInput("Ana")
        compose.onNodeWithText("Finish").performClick()
        waitForText(MAP_HOME_TEXT)
    }

    @Test
    fun anAcceptedInviteShowsTheJoinedAlbumOnTheMap() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText("Use mock data")
        onboardOnMockData()
        // newIntent delivers the invite to the activity already running, as a link opened while
        // the app is in use would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://albums.example/a/abc")))
        waitForText("California Days · Yours")
        compose.onNodeWithText("You joined the album.").assertExists()
    }

    @Test
    fun aLaunchLinkOpensOnceAndAnInviteGoesToItsOwnFlow() {
        assertEquals(DeepLink.SharedLink("tok", "m1"), parseDeepLink("https://albums.example/s/tok?moment=m1"))
        assertEquals(DeepLink.Album("a1"), parseDeepLink("https://albums.example/albums/a1"))
        assertNull(parseDeepLink("https://albums.example/elsewhere/a1"))
        assertNull(parseDeepLink("bratano://auth/callback?code=1"))
        // A query string does not stop a match, while a different path does.
        assertTrue(matchesRedirect("bratano://auth/callback?code=1", "bratano://auth/callback"))
        assertFalse(matchesRedirect("bratano://auth/other?code=1", "bratano://auth/callback"))

        val link = "https://albums.example/moments/moment-park"
        assertEquals(DeepLink.Moment("moment-park"), launch(link).deepLinks.value)
        // A second activity launched with the same link gets no deep link, so the link stays
        // remembered across launches in the launch_links preferences read below.
        assertNull(launch(link).deepLinks.value)
        val invite = launch("https://albums.example/a/Token123")
        assertEquals("Token123", invite.albumInviteTokens.value)
        // An invite link fills only albumInviteTokens and never reaches deepLinks.
        assertNull(invite.deepLinks.value)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("launch_links", Context.MODE_PRIVATE)
        // Only the length of the stored value is checked: exactly 64 characters.
        assertTrue(prefs.getString("last_opened", null)!!.length == 64)
    }

    private companion object {
        const val MAP_HOME_TEXT = "First picnic"
    }
}
