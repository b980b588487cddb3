/*
 * Drives the moment explorer and moment detail Compose screens under Robolectric. Some tests
 * render the explorer over MockBrataNoApi, or over a wrapper that delegates to it, and click
 * through editing, choosing a place, deleting and a failed save. Others render the detail screen
 * alone against BackendStubServer through the real HTTP clients, to check saving a photo to the
 * MediaStore and sharing originals through FileProvider. The banner test holds the detail fetch on
 * a CompletableDeferred so it can observe the cached-copy, waiting-upload and failed-refresh
 * states in turn. The stub server starts lazily. After each test, stopServer stops the server if
 * it was used and always clears FileProvider's cached roots.
 */
package com.bratano.android.features.moments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.waitUntilExactlyOneExists
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.AddMemorySaveCheckpointCache
import com.bratano.android.core.database.AddMemorySaveCheckpointSnapshot
import com.bratano.android.core.database.CachedMomentDetail
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.HttpMobileApiClient
import com.bratano.android.core.network.HttpSupabaseAuthClient
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.OwnerBindingContext
import com.bratano.android.core.network.RuntimeConfig
import com.bratano.android.features.addmemory.AddMemoryMediaType
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.uploads.FileUploadJobStore
import com.bratano.android.features.uploads.ImportAnalyticsSnapshot
import com.bratano.android.features.uploads.MomentUploadEffects
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatMonthDayTime
import com.bratano.stubs.backend.BackendStubServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MomentDetailScreenTest {
    /**
     * An empty compose rule owns no activity. Each helper builds its own ComponentActivity and
     * calls setContent, and the rule then finds that content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The explorer of the default album over [api], with the moment detail it opens. */
    private fun show(api: BrataNoApi = MockBrataNoApi(emptyMap())): ComponentActivity {
        val strings = AndroidAppStrings(context)
        // This one explorerCache instance is passed to both the explorer repository and the detail
        // repository.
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
        // Waiting for idle lets the first loads and composition settle before a test looks for
        // nodes.
        compose.waitForIdle()
        return activity
    }

    /**
     * Opens the moment titled from, starts editing, puts to into the field that shows from, and
     * saves. Save is scrolled into view first, because the form can run past the visible area. The
     * final waitForIdle lets the save finish before the caller asserts.
     */
    private fun editTitle(from: String, to: String) {
        compose.onNodeWithText(from).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Edit moment").performClick()
        // Matching hasSetTextAction as well as the text picks the editable field, not a label that
        // shows the same title.
        compose.onNode(hasSetTextAction() and hasText(from)).performTextReplacement(to)
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * MockBrataNoApi keeps an edit in its moment detail only; this one lists moments under their edited
     * titles as the backend does.
     */
    private class EditsListedApi(private val mock: BrataNoApi = MockBrataNoApi(emptyMap())) : BrataNoApi by mock {
        /**
         * Takes the mock's page and replaces each moment's title with the one from
         * fetchMomentDetail. A page of three moments therefore costs three extra detail calls. The
         * page's other fields are kept as they were.
         */
        override suspend fun fetchMomentExplorerPage(
            collectionId: String?, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, revalidate: Boolean,
        ): MomentExplorerPage {
            val page = mock.fetchMomentExplorerPage(collectionId, filters, cursor, pageSize, revalidate)
            return page.copy(moments = page.moments.map { it.copy(title = mock.fetchMomentDetail(it.id).title) })
        }
    }

    @Test
    fun editShowsInTheDetailAndTheList() {
        // The wrapper makes the list reflect the edit, so the back press can check that the list
        // shows the new title and not the old one.
        val activity = show(EditsListedApi())
        editTitle("First picnic", "Picnic by the lake")
        compose.onNodeWithText("Edit moment").assertExists()
        // The index picks the first match, because more than one node may carry the new title at
        // once.
        compose.onAllNodesWithText("Picnic by the lake")[0].assertExists()
        // runOnIdle sends the back press on the UI thread once composition has settled.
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
        // Search results arrive asynchronously after typing "zoo", so the test waits for exactly
        // one matching entry before clicking it.
        compose.waitUntilExactlyOneExists(hasText("★ San Francisco Zoo"))
        compose.onNodeWithText("★ San Francisco Zoo").performClick()
        compose.onNodeWithText("Use this location").performClick()
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForIdle()
        // The detail line joins the moment's date with the name of the chosen place.
        compose.onNodeWithText("Aug 12, 2026, San Francisco Zoo").assertExists()
    }

    @Test
    fun deletingReturnsToTheListWithoutTheMoment() {
        show()
        compose.onNodeWithText("Ocean day").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Delete moment").performClick()
        // "Delete" confirms the prompt that "Delete moment" opened. The screen then returns to the
        // list, which must still hold the other moment.
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("First picnic").assertExists()
        compose.onNodeWithText("Ocean day").assertDoesNotExist()
    }

    @Test
    fun failedEditShowsItsMessage() {
        val mock = MockBrataNoApi(emptyMap())
        // Delegates everything to the mock except updateMoment, which always throws. The message
        // must appear on screen while Save is still there, so the form stays open.
        show(object : BrataNoApi by mock {
            override suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): MomentDetail =
                throw IllegalStateException("The title could not be saved.")
        })
        editTitle("First picnic", "Picnic by the lake")
        compose.onNodeWithText("The title could not be saved.").assertExists()
        compose.onNodeWithText("Save").assertExists()
    }

    /**
     * Lazy, so the server starts only when stubMomentWithPhoto first reads server. The
     * isInitialized check keeps stopServer from starting a server just to stop it.
     */
    private val startedServer = lazy { BackendStubServer.start(0) }
    private val server by startedServer

    @After
    fun stopServer() {
        if (startedServer.isInitialized()) server.stop()
        // Runs after every test, whether or not it used the server.
        forgetFileProviderRoots()
    }

    /** FileProvider keeps its roots for the process; under Robolectric each test has another cache folder. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /** The moment detail of [momentId] over [api], as the app opens it. */
    private fun showDetail(
        api: BrataNoApi,
        momentId: String,
        cache: InMemoryMomentDetailCache = InMemoryMomentDetailCache(),
        uploadQueue: MomentUploadQueue? = null,
    ): ComponentActivity {
        val strings = AndroidAppStrings(context)
        // The repository's clock always reads SAVED_AT, the same constant the banner test uses for
        // the cached copy. The explorer, map snapshot and place caches are passed as null.
        val repository = MomentDetailRepository(
            api, strings, cache, InMemoryCollectionsSnapshotCache(), null, null, null, nowEpochSeconds = { SAVED_AT },
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BrataNoTheme {
                // The upload queue is passed through, so queued media for the moment can show in
                // the banner.
                MomentDetailScreen(repository, null, uploadQueue, momentId, AnalyticsMomentSurface.DIRECT, {}, true, null, {}, {})
            }
        }
        compose.waitForIdle()
        return activity
    }

    /** A family signed in on the stub server, with a moment whose photo ([PHOTO]) the stub's storage serves. */
    private fun stubMomentWithPhoto(): Pair<BrataNoApi, String> = runBlocking {
        val http = OkHttpClient()
        val auth = HttpSupabaseAuthClient(http, server.url(), server.anonKey())
        // Signs in by email OTP. lastEmailCode reads back the code the stub recorded for the
        // address, which verifyEmailOtp then redeems for a session.
        auth.requestEmailOtp("ana@example.test")
        val session = auth.verifyEmailOtp("ana@example.test", server.lastEmailCode("ana@example.test"))
        // Points the client at the stub server's URL and binds the signed-in user's id as owner.
        val config = object : RuntimeConfig {
            override fun get() = RuntimeConfig.Settings(server.url(), "2", "1", "1")
            override fun getRuntimeUuid() = "test-install"
            override val ownerBindingContext = OwnerBindingContext(session.userId, null)
        }
        // Unknown JSON keys are ignored. The trailing lambda supplies the session's access token.
        val api = HttpMobileApiClient(http, config, Json { ignoreUnknownKeys = true }) { session.accessToken }
        // Onboarding creates the family whose id scopes the storage key. The !! fails the test if
        // no active family comes back.
        val familyId = api.completeOnboarding(OnboardingDraft("Ana", "Europe/Berlin")).activeFamily!!.id
        val mediaId = UUID.randomUUID().toString()
        val key = "families/$familyId/media/$mediaId/original.jpg"
        // Posts PHOTO's bytes straight to the stub's family-media-originals bucket under key,
        // using the anon key and the bearer token. This gives the moment's media real bytes to
        // serve. The response is closed without checking its status.
        http.newCall(
            Request.Builder().url("${server.url()}/storage/v1/object/family-media-originals/$key")
                .header("apikey", server.anonKey()).header("Authorization", "Bearer ${session.accessToken}")
                .post(PHOTO.toRequestBody()).build(),
        ).execute().close()
        // Creates the moment with one image that references key. The image is 4 by 3 pixels and
        // its size is PHOTO.size, which is 4 bytes.
        val moment = api.createMoment(
            NewMomentDraft(
                "Beach day", null, LocalDate.of(2026, 6, 1), "Europe/Berlin", emptyList(), null, "Ocean Beach",
                Coordinate(37.7594, -122.5107), PlaceLocationMetadata(),
                listOf(UploadedMediaDraft(mediaId, key, null, null, "image/jpeg", UploadedMediaType.IMAGE, 4, 3, PHOTO.size.toLong(), null)),
            ),
        )
        api to moment.id
    }

    @Test
    fun aChosenPhotoSavedToTheGalleryLandsInTheMediaStore() {
        val (api, momentId) = stubMomentWithPhoto()
        val written = ByteArrayOutputStream()
        val resolver = shadowOf(context.contentResolver)
        // Any bytes written to the image at EXTERNAL_CONTENT_URI/1 are captured in written, so
        // they can be compared with PHOTO.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)
        showDetail(api, momentId)
        // The long timeouts cover loading the moment and its photo over real HTTP from the stub
        // server.
        compose.waitUntilExactlyOneExists(hasText("Select"), 10_000)
        compose.onNodeWithText("Select").performClick()
        compose.onNodeWithContentDescription("Full-screen photo").performClick()
        compose.onNodeWithText("Save to gallery").performClick()
        compose.waitUntilExactlyOneExists(hasText("1 photo saved to your gallery"), 10_000)
        // Exactly one insert must reach the resolver: into the external images collection, under
        // Pictures/BrataNo, as image/jpeg.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("Pictures/BrataNo", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertArrayEquals(PHOTO, written.toByteArray())
        compose.onNodeWithText("Select").assertExists() // the selection ends once saved
    }

    @Test
    fun sharingOriginalsHandsTheDownloadedFilesToTheShareSheet() {
        val (api, momentId) = stubMomentWithPhoto()
        // Roots cached by an earlier test point at that test's cache folder, so they are cleared
        // before this screen shares a file.
        forgetFileProviderRoots()
        val activity = showDetail(api, momentId)
        compose.waitUntilExactlyOneExists(hasText("Select"), 10_000)
        compose.onNodeWithText("Select").performClick()
        compose.onNodeWithText("Select all").performClick()
        compose.onNodeWithText("Share originals").performClick()
        // Waits until an activity is started. The started intent carries the ACTION_SEND intent in
        // EXTRA_INTENT, the way a share chooser wraps it.
        compose.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        // moment-exports must hold exactly one file, the downloaded original. The last segment of
        // the stream Uri names that file, and its bytes equal PHOTO.
        val file = File(context.cacheDir, "moment-exports").listFiles()!!.single()
        assertEquals(file.name, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
        assertArrayEquals(PHOTO, file.readBytes())
    }

    @Test
    fun theBannerTellsTheCachedCopyTheFailedRefreshAndTheWaitingMedia() {
        // Every detail fetch waits for answer. It then throws if refreshFails is set, and
        // otherwise delegates to the mock.
        val mock = MockBrataNoApi(emptyMap())
        val answer = CompletableDeferred<Unit>()
        var refreshFails = false
        val api = object : BrataNoApi by mock {
            override suspend fun fetchMomentDetail(momentId: String): MomentDetail {
                answer.await()
                if (refreshFails) throw IOException("offline")
                return mock.fetchMomentDetail(momentId)
            }
        }
        val cache = InMemoryMomentDetailCache()
        // Seeds the cache stamped SAVED_AT, so the banner can show the time of the cached copy
        // while the fetch is held.
        runBlocking { cache.writeMomentDetail("moment-park", CachedMomentDetail(mock.fetchMomentDetail("moment-park"), SAVED_AT)) }
        // The queue runs on the Main dispatcher with a job store under filesDir. Its checkpoint
        // and effect collaborators do nothing.
        val queue = MomentUploadQueue(
            CoroutineScope(SupervisorJob() + Dispatchers.Main), AndroidAppStrings(context), AddMemoryRepository(mock, AndroidAppStrings(context)),
            FileUploadJobStore(File(context.filesDir, "jobs"), NoCheckpoints), NoEffects, MutableStateFlow(false),
        )
        val photo = AddMemorySelectedMedia(
            "content://media/1", "a.jpg", "image/jpeg", AddMemoryMediaType.IMAGE, 3, 4, 3, null, null, null, null, "hash", null,
        )
        // One photo is queued for moment-park before the screen opens, so the detail has waiting
        // media to report.
        runBlocking { queue.enqueueAppend("moment-park", "First picnic", "mock-default", listOf(photo)) }
        showDetail(api, "moment-park", cache, queue)
        val strings = AndroidAppStrings(context)
        // Formats SAVED_AT in the system zone, the same way as the expected banner text.
        val savedAt = formatMonthDayTime(strings, Instant.ofEpochSecond(SAVED_AT).atZone(ZoneId.systemDefault()))
        compose.onNodeWithText(strings.get(R.string.moment_refreshing_from, savedAt)).assertExists()

        // Releasing the fetch lets the refresh succeed. The banner then reports the queued upload
        // that is still waiting.
        answer.complete(Unit)
        compose.waitUntilExactlyOneExists(hasText("Waiting for a connection…"))

        // The next refresh throws IOException("offline"). The banner must join the refresh-failed
        // message with the time of the cached copy.
        refreshFails = true
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitUntilExactlyOneExists(
            hasText(strings.get(R.string.status_error_saved_at, strings.get(R.string.moment_refresh_failed), savedAt)),
        )
    }

    /**
     * Read always returns null, and write and delete do nothing, so the queue keeps no save
     * checkpoints.
     */
    private object NoCheckpoints : AddMemorySaveCheckpointCache {
        override suspend fun read(key: String): AddMemorySaveCheckpointSnapshot? = null
        override suspend fun write(key: String, checkpoint: AddMemorySaveCheckpointSnapshot) = Unit
        override suspend fun delete(key: String) = Unit
    }

    /**
     * Every upload side effect is a no-op, so queueing runs without photo history, analytics or
     * media release.
     */
    private object NoEffects : MomentUploadEffects {
        override suspend fun photoHistorySaved(familyId: String, assetIds: Set<String>) = Unit
        override suspend fun photoHistorySkipped(familyId: String, assetIds: Set<String>) = Unit
        override suspend fun importCommitted(analytics: ImportAnalyticsSnapshot, momentCount: Int) = Unit
        override suspend fun releaseMedia(media: List<AddMemorySelectedMedia>) = Unit
    }

    private companion object {
        /**
         * Four bytes. They are the stub's stored object, the uploaded size in the draft, and the
         * expected saved and shared content.
         */
        val PHOTO = byteArrayOf(1, 2, 3, 4)
        /**
         * A fixed epoch-second time. It is both the cache's saved-at stamp and the detail
         * repository's clock.
         */
        const val SAVED_AT = 1_780_000_000L
    }
}
