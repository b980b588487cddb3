package com.bratano.android.features.catchup

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.SwitchableApi
import com.bratano.android.features.moments.LocalUnseenMoments
import com.bratano.android.features.moments.UnseenMoments
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatchUpPlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val api = SwitchableApi(
        mapOf(
            "moment-park" to listOf(photo("park-1"), photo("park-2")),
            "moment-beach" to listOf(MomentMedia("beach-video", "beach.mp4", "beach.jpg", "beach.mp4", MomentMediaType.VIDEO)),
        ),
    )
    private val repository = CatchUpRepository(api)
    private val unseen = UnseenMoments(api, MainScope())
    private val events = mutableListOf<AnalyticsEvent>()
    private var closed = false

    private fun photo(id: String) = MomentMedia(id, "$id.jpg", "$id.jpg", null, MomentMediaType.IMAGE)

    private fun play(request: CatchUpRequest) {
        val analytics = object : AnalyticsService {
            override fun track(event: AnalyticsEvent) {
                events += event
            }

            override suspend fun flush() = Unit
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                CompositionLocalProvider(LocalUnseenMoments provides unseen) {
                    val state = rememberCatchUpPlayerState(request, repository, analytics)
                    CatchUpPlayerContent(
                        state,
                        request.albumName ?: "New moments",
                        rememberMoreNewCount(state, repository),
                        repository::refreshMedia,
                        {},
                    ) { closed = true }
                }
            }
        }
        compose.waitForIdle()
    }

    private fun tapForward() {
        compose.onRoot().performTouchInput { click(center) }
        compose.waitForIdle()
    }

    @Test
    fun playingThroughMarksEachMomentSeen() {
        play(CatchUpRequest(null, null, AnalyticsCatchUpEntry.HEADER))
        compose.onNodeWithText("First picnic").assertExists()
        compose.onNodeWithText("1 of 3").assertExists()
        assertEquals(setOf("moment-park"), unseen.seen.value)

        tapForward() // the picnic's second photo
        compose.onNodeWithText("First picnic").assertExists()
        tapForward() // the beach video
        compose.onNodeWithText("Ocean day").assertExists()
        tapForward()
        compose.onNodeWithText("Tiny explorer").assertExists()
        tapForward()

        compose.onNodeWithText("You're all caught up").assertExists()
        compose.onNodeWithText("You watched 3 moments").assertExists()
        assertEquals(setOf("moment-park", "moment-beach", "moment-needs-place"), unseen.seen.value)
        assertEquals(
            listOf(AnalyticsEvent.CatchUpStarted(AnalyticsCatchUpEntry.HEADER, false, 3), AnalyticsEvent.CatchUpCompleted(3)),
            events,
        )
    }

    @Test
    fun endCardWatchesAgainOrCloses() {
        play(CatchUpRequest(null, null, AnalyticsCatchUpEntry.HEADER))
        repeat(4) { tapForward() }
        compose.onNodeWithText("Watch again").performClick()
        compose.onNodeWithText("First picnic").assertExists()
        compose.onNodeWithText("1 of 3").assertExists()

        repeat(4) { tapForward() }
        compose.onNodeWithText("Done").performClick()
        assertTrue(closed)
    }

    @Test
    fun draggingTheWordsRightDismisses() {
        play(CatchUpRequest(null, null, AnalyticsCatchUpEntry.HEADER))
        compose.onNodeWithText("First picnic").performTouchInput { swipeRight(startX = left, endX = left + 1000f) }
        compose.waitForIdle()
        assertTrue(closed)
    }

    @Test
    fun progressSyncSendsWhatWasSeen() {
        play(CatchUpRequest("mock-journey", "California Days", AnalyticsCatchUpEntry.ALBUM))
        compose.onNodeWithText("Tiny explorer").assertExists()
        tapForward()

        // Only the album's moment reached the backend as seen; the other two still wait as new.
        compose.onNodeWithText("2 more new moments are waiting elsewhere").assertExists()
        val left = runBlocking { api.fetchCatchUpPage(null, null, 10) }
        assertEquals(listOf("moment-park", "moment-beach"), left.moments.map { it.id })
    }

    @Test
    fun videoListenerFillsTheProgressAtTheEndAndFailsOnlyItsOwnItem() = runBlocking {
        val state = CatchUpPlayerState(
            null, AnalyticsCatchUpEntry.HEADER, { api.fetchCatchUpPage(null, it, 10) }, { null }, {}, MainScope(),
        )
        state.start()
        state.goNextMoment() // the beach video
        val hasStarted = mutableStateOf(false)
        val listener = CatchUpItemListener(hasStarted, state, state.itemKey)
        listener.onIsPlayingChanged(true)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        assertTrue(hasStarted.value)
        assertEquals(1f, state.videoProgress)
        assertTrue(state.isPaused && state.isVideo)

        CatchUpItemListener(hasStarted, state, "moment-park:0").onPlayerError(PlaybackException(null, null, 0))
        assertTrue(state.isVideo)
        listener.onPlayerError(PlaybackException(null, null, 0))
        assertTrue(state.itemFailed && !state.isVideo)
    }
}
