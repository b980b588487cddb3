package com.bratano.android.features.uploads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.database.RoomAddMemorySaveCheckpointCache
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.addmemory.AddMemoryMediaType
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStep
import com.bratano.android.features.addmemory.FileResumableUploadRegistry
import com.bratano.android.features.addmemory.ImageSavePipeline
import com.bratano.android.features.addmemory.MediaDraftPreparer
import com.bratano.android.features.addmemory.SupabaseImageStorageUploader
import com.bratano.android.i18n.AndroidAppStrings
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The queue's retry, skip and restart rules, run on MockBrataNoApi, the Room checkpoint cache and a storage server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MomentUploadQueueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val strings = AndroidAppStrings(context)
    private val api = MockBrataNoApi(emptyMap())
    private val familyId = "4c1f0a7e-5b2d-4e8f-9a3c-1d2e3f4a5b6c"
    private val storage = Storage()
    /**
     * Every queue's scope is kept here so tearDown can cancel it; otherwise uploads started by one
     * test would outlive it.
     */
    private val scopes = ArrayList<CoroutineScope>()
    private lateinit var database: BrataNoDatabase
    private lateinit var dir: File
    private lateinit var photoA: AddMemorySelectedMedia
    private lateinit var photoB: AddMemorySelectedMedia

    @Before
    fun setUp() {
        // A leftover journal or resumable registry from an earlier run would otherwise be restored
        // as a job.
        dir = File(context.filesDir, "uploads-test").apply { deleteRecursively(); mkdirs() }
        // The restart test builds its second queue over this same database, so checkpoints carry
        // across.
        database = Room.databaseBuilder(context, BrataNoDatabase::class.java, "uploads-test.db").build()
        photoA = photo("a.jpg", Color.RED)
        photoB = photo("b.jpg", Color.BLUE)
    }

    @After
    fun tearDown() {
        // Scopes are cancelled before the database closes so no running job writes to a closed
        // database.
        scopes.forEach { it.cancel() }
        database.close()
        storage.server.stop(0)
    }

    @Test
    fun failedFileIsRetriedAndTheMomentSavedWithIt() = runBlocking {
        // Failures are keyed by content hash because the server only sees the uploaded bytes.
        storage.failing += photoA.sha256
        val queue = newQueue()
        val jobId = queue.enqueueAddMemory(state(), emptyList(), familyId, ImportAnalyticsSnapshot(0, 0, 0, 2, 0))!!
        val failed = awaitState(queue, MomentUploadState.FAILED)
        // More than one attempt shows the uploader retried before the job failed; retryDelay = {}
        // makes those retries immediate.
        assertTrue(storage.attempts(photoA.sha256) > 1)
        assertEquals(strings.get(R.string.uploads_files_need_attention), failed.failureMessage)
        val files = failed.rows.single().files.associate { it.sourceId to it.status }
        assertTrue((files[photoA.uri] as MomentUploadFileStatus.Failed).changeable)
        assertEquals(MomentUploadFileStatus.Uploaded, files[photoB.uri])

        storage.failing.clear()
        // false retries the file; true (as in the skip tests) drops it from the moment.
        queue.changeFile(jobId, "draft-1", photoA.uri, false)
        awaitState(queue, MomentUploadState.FINISHED)
        assertEquals(1, queue.lastCompletion.value!!.newMomentCount)
        // The moment keeps the draft's media order, though the first file was stored last.
        assertEquals(listOf(photoA, photoB).map { storage.keyOf(it.sha256) }, savedOriginals())
        // The retry resends only the failed file; the uploaded one is sent once.
        assertEquals(1, storage.attempts(photoB.sha256))
    }

    @Test
    fun skippedFileLeavesTheMomentWithoutIt() = runBlocking {
        storage.failing += photoB.sha256
        val queue = newQueue()
        val jobId = queue.enqueueAddMemory(state(), emptyList(), familyId, ImportAnalyticsSnapshot(0, 0, 0, 2, 0))!!
        awaitState(queue, MomentUploadState.FAILED)

        queue.changeFile(jobId, "draft-1", photoB.uri, true)
        awaitState(queue, MomentUploadState.FINISHED)
        assertEquals(listOf(1), savedPhotoCounts())
    }

    @Test
    fun failedJobComesBackAfterARestartAndGoesOnWhereItStopped() = runBlocking {
        storage.failing += photoB.sha256
        val first = newQueue()
        val jobId = first.enqueueAddMemory(state(), emptyList(), familyId, ImportAnalyticsSnapshot(0, 0, 0, 2, 0))!!
        awaitState(first, MomentUploadState.FAILED)
        // The failed state reaches the journal in the background; the process ends after that.
        val journal = FileUploadJobStore(File(dir, "jobs"), RoomAddMemorySaveCheckpointCache(database))
        // The manifest shows needsParent only once the failed state is written; cancelling before
        // that could lose it.
        withTimeout(10_000) { while (journal.readManifests().singleOrNull()?.needsParent != true) delay(20) }
        // Cancelling every scope ends the first "process".
        scopes.forEach { it.cancel() }

        // A new process: new queue and repository over the same journal and checkpoint cache.
        storage.failing.clear()
        val restarted = newQueue()
        restarted.restore()
        val restored = awaitState(restarted, MomentUploadState.FAILED)
        assertEquals(jobId, restored.id)
        assertTrue(restored.canRetry)
        // photoA's upload survives the restart through the checkpoint cache.
        assertEquals(MomentUploadFileStatus.Uploaded, restored.rows.single().files.first { it.sourceId == photoA.uri }.status)

        UploadCenterKtExternalSyntheticLambda2(restarted, restored, 0).invoke()
        awaitState(restarted, MomentUploadState.FINISHED)
        assertEquals(listOf(2), savedPhotoCounts())
        // One attempt in total means photoA was not uploaded again after the restart.
        assertEquals(1, storage.attempts(photoA.sha256))
    }

    @Test
    fun uploadChipOpensTheCentreWhereAFailedFileIsRetriedThenSkipped() = runBlocking {
        storage.failing += photoB.sha256
        val queue = newQueue()
        queue.enqueueAddMemory(state(), emptyList(), familyId, ImportAnalyticsSnapshot(0, 0, 0, 2, 0))!!
        awaitState(queue, MomentUploadState.FAILED)
        // Baseline, so the wait below can see a new attempt arrive.
        val attempts = storage.attempts(photoB.sha256)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent {
                BrataNoTheme {
                    CompositionLocalProvider(LocalMomentUploadQueue provides queue, LocalUploadChipPlacement provides UploadChipPlacement()) {
                        UploadChip(hasScrolled = false, signedIn = true)
                    }
                }
            }

        // The chip says a moment needs the user and opens the upload centre.
        compose.onNodeWithText("1 moment needs you").performClick()
        compose.onNodeWithText("2 files", substring = true).performClick()
        // The file's own Retry comes before the job's.
        compose.onAllNodesWithText("Retry").onFirst().performClick()
        // Without waiting for a new attempt, awaitState would return the earlier FAILED snapshot
        // at once.
        withTimeout(30_000) { while (storage.attempts(photoB.sha256) == attempts) delay(20) }
        awaitState(queue, MomentUploadState.FAILED)
        // Skip shows only once the file has failed again.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        awaitState(queue, MomentUploadState.FINISHED)
        assertEquals(listOf(1), savedPhotoCounts())
    }

    @Test
    fun discardedFailedJobLeavesTheQueueAndTheJournal() = runBlocking {
        storage.failing += photoB.sha256
        val queue = newQueue()
        // A null analytics snapshot must still be accepted.
        queue.enqueueAddMemory(state(), emptyList(), familyId, null)!!
        awaitState(queue, MomentUploadState.FAILED)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { BrataNoTheme { UploadCenterSheet(queue, true) {} } }

        compose.onNodeWithText("Discard").performClick()
        compose.onNodeWithText("Discard this upload?").assertExists()
        // The last "Discard" is the dialog's confirm button.
        compose.onAllNodesWithText("Discard").onLast().performClick()
        withTimeout(10_000) { queue.jobs.first { it.isEmpty() } }
        val journal = FileUploadJobStore(File(dir, "jobs"), RoomAddMemorySaveCheckpointCache(database))
        // The journal is cleared in the background, so it is polled rather than read once.
        withTimeout(10_000) { while (journal.readManifests().isNotEmpty()) delay(20) }
    }

    private fun newQueue(): MomentUploadQueue {
        // SupervisorJob keeps one failing child from cancelling the queue; Default runs on real
        // threads, hence the polling with timeouts.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default).also(scopes::add)
        val checkpoints = RoomAddMemorySaveCheckpointCache(database)
        // The uploader points at the local server's random port.
        val uploader = SupabaseImageStorageUploader(
            "http://127.0.0.1:${storage.server.address.port}",
            "anon-key",
            context.contentResolver,
            { "access-token" },
            FileResumableUploadRegistry(File(dir, "resumable.json")),
            retryDelay = {},
        )
        val repository = AddMemoryRepository(
            api,
            strings,
            ImageSavePipeline(MediaDraftPreparer(context.contentResolver), uploader),
            null,
            checkpoints,
        )
        // backoff = {} removes waits between retries; finishedLinger suspends until its scope is
        // cancelled.
        return MomentUploadQueue(
            scope,
            strings,
            repository,
            FileUploadJobStore(File(dir, "jobs"), checkpoints),
            NoEffects,
            MutableStateFlow(true),
            backoff = {},
            finishedLinger = { awaitCancellation() },
        )
    }

    /**
     * Waits until the queue holds exactly one job in that state, for at most 30 seconds.
     */
    private suspend fun awaitState(queue: MomentUploadQueue, state: MomentUploadState): MomentUploadJobSnapshot =
        withTimeout(30_000) { queue.jobs.first { jobs -> jobs.singleOrNull()?.state == state } }.single()

    /**
     * Only moments titled like the draft are counted, one entry per saved moment.
     */
    private suspend fun savedPhotoCounts(): List<Int> =
        api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 50, true).moments
            .filter { it.title == "Park day" }
            .map { api.fetchMomentDetail(it.id).photos.size }

    /** The saved moment's originals in its media order, as storage keys. */
    private suspend fun savedOriginals(): List<String> {
        val moment = api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 50, true).moments.first { it.title == "Park day" }
        return api.fetchMomentDetail(moment.id).photos.map { it.originalUrl }
    }

    /**
     * One draft holding both photos, photoA first.
     */
    private fun state() = AddMemoryState(
        step = AddMemoryStep.ALBUMS,
        moments = listOf(
            AddMemoryMomentDraft(
                id = "draft-1",
                title = "Park day",
                occurredAtInput = "2026-05-01 10:00",
                timezone = "Europe/Rome",
                mediaItemIds = listOf(photoA.uri, photoB.uri),
            ),
        ),
        selectedMediaItems = listOf(photoA, photoB),
    )

    /**
     * Different colours give different bytes, so each photo has its own hash for the server to
     * fail or count.
     */
    private fun photo(name: String, color: Int): AddMemorySelectedMedia {
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return AddMemorySelectedMedia(
            Uri.fromFile(file).toString(), name, "image/jpeg", AddMemoryMediaType.IMAGE, file.length(),
            64, 48, null, null, null, null, sha256(file.readBytes()), null,
        )
    }

    private object NoEffects : MomentUploadEffects {
        override suspend fun photoHistorySaved(familyId: String, assetIds: Set<String>) = Unit
        override suspend fun photoHistorySkipped(familyId: String, assetIds: Set<String>) = Unit
        override suspend fun importCommitted(analytics: ImportAnalyticsSnapshot, momentCount: Int) = Unit
        override suspend fun releaseMedia(media: List<AddMemorySelectedMedia>) = Unit
    }

    /** Supabase storage's object upload: counts the originals it is sent; answers 503 to an original whose content is in [failing]. */
    private class Storage {
        /**
         * The server handler thread and the test thread both touch these collections.
         */
        val failing: MutableSet<String> = Collections.synchronizedSet(HashSet())
        private val originals = Collections.synchronizedList(ArrayList<String>())
        private val keysByHash = Collections.synchronizedMap(HashMap<String, String>())
        /**
         * Port 0 lets the system pick a free port, read back in newQueue.
         */
        val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/storage/v1/object/") { exchange ->
                val body = exchange.requestBody.readBytes()
                val path = exchange.requestURI.path
                // Only originals are counted and can fail; any other object upload answers 200.
                val status = if (path.contains("/original.")) {
                    val hash = sha256(body)
                    originals += hash
                    if (hash in failing) 503 else 200
                } else {
                    200
                }
                // Keys are kept only on success, e.g. ".../family-media-originals/x/original.jpg"
                // maps the hash to "x/original.jpg".
                if (status == 200 && path.contains("/original.")) keysByHash[sha256(body)] = path.substringAfter("/family-media-originals/")
                // -1 sends no response body.
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            start()
        }

        fun keyOf(hash: String) = keysByHash[hash]

        /**
         * Iterating a synchronized list needs its lock held.
         */
        fun attempts(hash: String) = synchronized(originals) { originals.count { it == hash } }
    }

    private companion object {
        /**
         * Lowercase hex, two digits per byte: 64 characters for SHA-256.
         */
        fun sha256(bytes: ByteArray) =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
