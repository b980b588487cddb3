package com.bratano.android.features.uploads

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.addmemory.ADD_MEMORY_DATE_TIME_FORMAT
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.AddMemorySavePhase
import com.bratano.android.features.addmemory.AddMemorySaveResult
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStep
import com.bratano.android.features.addmemory.AmbiguousMomentCreateException
import com.bratano.android.features.addmemory.MediaItemsNeedAttentionException
import com.bratano.android.features.addmemory.QueuedMediaFailure
import com.bratano.android.features.addmemory.QueuedSaveInput
import com.bratano.android.features.addmemory.isRetryableSaveFailure
import com.bratano.android.features.addmemory.savedPhotoHistoryAssetIds
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds queued save jobs, runs them one at a time in a single drain loop, and publishes a snapshot
 * list after every state change made under lock.
 */
class MomentUploadQueue(
    internal val scope: CoroutineScope,
    internal val strings: AndroidAppStrings,
    internal val runner: MomentUploadRunner,
    internal val store: FileUploadJobStore,
    internal val effects: MomentUploadEffects,
    isOnline: Flow<Boolean>,
    private val backoff: suspend (Int) -> Unit = { kotlinx.coroutines.delay(30_000L) },
    internal val finishedLinger: suspend () -> Unit = { kotlinx.coroutines.delay(2_500L) },
    private val newJobId: () -> String = {
        "upload-${System.currentTimeMillis()}-${Random.nextInt(10_000, 99_999)}"
    },
    private val nowEpochMillis: () -> Long = { System.currentTimeMillis() },
) {
    internal val lock = Any()
    internal val records = ArrayList<JobRecord>()
    // A StateFlow gives its current value at once. Any other flow is taken as online until its
    // first emission arrives.
    internal var isOnline: Boolean = (isOnline as? StateFlow<Boolean>)?.value ?: true
    private var drainJob: Job? = null
    private var hasRestored: Boolean = false
    internal var currentRun: Deferred<AddMemorySaveResult>? = null
    // Bumped by reset; work started under an older value is dropped.
    internal var generation: Int = 0

    private val mutableJobs = MutableStateFlow<List<MomentUploadJobSnapshot>>(emptyList())
    val jobs: StateFlow<List<MomentUploadJobSnapshot>> = mutableJobs.asStateFlow()

    private val mutableLastCompletion = MutableStateFlow<MomentUploadCompletion?>(null)
    val lastCompletion: StateFlow<MomentUploadCompletion?> = mutableLastCompletion.asStateFlow()

    init {
        scope.launch {
            isOnline.collect { online ->
                synchronized(lock) {
                    this@MomentUploadQueue.isOnline = online
                }
                // Every connectivity change goes through drain, which moves queued jobs to waiting
                // when offline and moves waiting jobs back to queued when online.
                drain()
            }
        }
    }

    suspend fun enqueue(input: QueuedSaveInput, manifest: UploadJobManifest): String {
        // The journal write and registration finish even if the caller is cancelled.
        withContext(NonCancellable) {
            // The journal is written before the job is registered. If the write throws, nothing is
            // added and no run starts.
            store.write(manifest, input)
            synchronized(lock) {
                records.add(JobRecord(manifest, input))
                publishLocked()
            }
        }
        drain()
        return manifest.id
    }

    internal suspend fun enqueueAddMemory(
        state: AddMemoryState,
        collections: List<FamilyCollection>,
        activeFamilyId: String,
        analytics: ImportAnalyticsSnapshot?,
    ): String? {
        require(state.selectedMediaItems.isNotEmpty()) { "Only a save with media is queued." }
        // A linked set drops album ids that several moments share and keeps first-seen order.
        val selectedIds = state.moments.flatMapTo(linkedSetOf<String>()) { it.selectedAlbumIds }
        val targets = collections.filter { it.id in selectedIds }
        return enqueue(
            QueuedSaveInput(
                state = state,
                collectionOwners = targets.associate { it.id to it.familyId },
                activeFamilyId = activeFamilyId,
            ),
            UploadJobManifest(
                id = newJobId(),
                createdAtEpochMillis = nowEpochMillis(),
                albumNames = targets.associate { it.id to it.displayName },
                momentLabels = state.moments.mapIndexed { index, draft ->
                    val name = draft.title.trim().takeIf { it.isNotEmpty() }
                        ?: draft.suggestedName?.trim()?.takeIf { it.isNotEmpty() }
                        ?: draft.placeName.trim().takeIf { it.isNotEmpty() }
                    // The label falls back from title to suggested name to place name, and the
                    // number shown is 1-based. A blank value counts as missing, and the name is
                    // cut to 60 characters.
                    draft.id to if (name == null) {
                        strings.get(R.string.uploads_moment_number, index + 1)
                    } else {
                        strings.get(R.string.uploads_moment_number_named, index + 1, name.take(60))
                    }
                }.toMap(),
                analytics = analytics,
            ),
        )
    }

    /** Queues media to be added to an existing moment. */
    internal suspend fun enqueueAppend(
        momentId: String,
        momentTitle: String?,
        collectionId: String,
        items: List<AddMemorySelectedMedia>,
    ): String? {
        require(items.isNotEmpty()) { "Choose at least one media item." }
        val jobId = newJobId()
        val draftId = UUID.randomUUID().toString()
        val state = AddMemoryState(
            step = AddMemoryStep.ALBUMS,
            moments = listOf(AddMemoryMomentDraft(
                id = draftId,
                occurredAtInput = LocalDateTime.now().format(ADD_MEMORY_DATE_TIME_FORMAT),
                timezone = ZoneId.systemDefault().id,
                mediaItemIds = items.map { it.uri },
                appendMomentIdsByFamily = mapOf(collectionId to momentId),
            )),
            selectedMediaItems = items,
        )
        return enqueue(
            QueuedSaveInput(state, collectionOwners = emptyMap(), activeFamilyId = collectionId),
            UploadJobManifest(
                id = jobId,
                createdAtEpochMillis = nowEpochMillis(),
                momentLabels = mapOf(draftId to
                    (momentTitle?.trim()?.takeIf { it.isNotEmpty() }?.let { strings.get(R.string.uploads_adding_to, it) }
                        ?: strings.get(R.string.uploads_adding_to_this_moment))),
                appendMomentId = momentId,
            ),
        )
    }

    /** Starts the single drain loop; while offline, queued jobs wait for the network instead. */
    fun drain() {
        synchronized(lock) {
            // A running loop finds newly queued jobs on its own, so a second one is never started.
            if (drainJob != null) return
            if (!isOnline) {
                records.filter { it.state == MomentUploadState.QUEUED }.forEach {
                    it.setState(MomentUploadState.WAITING_FOR_NETWORK)
                }
                publishLocked()
                return
            }
            records.filter { it.state == MomentUploadState.WAITING_FOR_NETWORK }.forEach {
                it.setState(MomentUploadState.QUEUED)
            }
            publishLocked()
            // With nothing queued, no loop is launched.
            if (records.none { it.state == MomentUploadState.QUEUED }) return
            val generationAtLaunch = generation
            // The job is created lazily so drainJob is set before the loop body can run and
            // compare itself against it. Under an immediate dispatcher the body could otherwise
            // run inside this lock and still see null.
            drainJob = scope.launch(start = CoroutineStart.LAZY) { drainLoop(generationAtLaunch) }
            drainJob?.start()
        }
    }

    private suspend fun drainLoop(generationAtLaunch: Int) {
        val job = currentCoroutineContext()[Job]
        while (true) {
            val record: JobRecord?
            synchronized(lock) {
                /**
                 * The loop ends when a reset bumps the generation or the network drops.
                 */
                record = if (generation == generationAtLaunch && isOnline) {
                    records.firstOrNull { it.state == MomentUploadState.QUEUED }
                } else {
                    null
                }
                if (record == null) {
                    // On an offline exit, queued jobs are marked waiting so the next online
                    // emission restarts them through drain.
                    if (generation == generationAtLaunch && !isOnline) {
                        records.filter { it.state == MomentUploadState.QUEUED }.forEach {
                            it.setState(MomentUploadState.WAITING_FOR_NETWORK)
                        }
                        publishLocked()
                    }
                    // Only clear drainJob if it is still this loop. A reset may already have
                    // replaced it with a newer one.
                    if (drainJob == job) drainJob = null
                }
            }
            if (record == null) return
            run(record, generationAtLaunch)
        }
    }

    private suspend fun run(record: JobRecord, generationAtLaunch: Int) {
        val execution: Deferred<AddMemorySaveResult>
        synchronized(lock) {
            // A reset may land between the loop's check and this point. In that case the record is
            // no longer in the list and must not be run.
            if (generation != generationAtLaunch) return
            record.setState(MomentUploadState.RUNNING)
            record.failureMessage = null
            publishLocked()
            // This is also lazy, so currentRun is assigned before the first progress callback can
            // test it.
            execution = scope.async(start = CoroutineStart.LAZY) {
                runner.saveQueued(record.input, record.manifest.id) { progress ->
                    synchronized(lock) {
                        // Ignore progress from a run that a reset has replaced.
                        if (generation == generationAtLaunch && currentRun === this@async && record.state == MomentUploadState.RUNNING) {
                            record.lastProgress = progress
                            // If the draft id isn't found, the previous active index is kept.
                            record.activeDraftIndex = record.input.state.moments.indexOfFirst { it.id == progress.draftId }
                                .takeIf { it >= 0 } ?: record.activeDraftIndex
                            record.uploadedItems = progress.completedItems
                            record.uploadTotal = progress.totalItems
                            publishLocked()
                        }
                    }
                }
            }
            currentRun = execution
        }
        execution.start()
        // A cancelled drain rethrows; a cancelled run alone counts as a failed attempt.
        val result = try {
            Result.success(execution.await())
        } catch (cancellation: CancellationException) {
            // If the drain coroutine itself was cancelled, the cancellation propagates. Otherwise
            // only the run was cancelled.
            if (!currentCoroutineContext().isActive) throw cancellation
            Result.failure(cancellation)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
        synchronized(lock) {
            if (currentRun === execution) currentRun = null
        }

        val saved = result.getOrNull()
        if (saved != null) {
            finish(record, saved, generationAtLaunch)
            return
        }

        val failure = requireNotNull(result.exceptionOrNull())
        // A checkpoint that fails to load is ignored, and the earlier checkpoint is kept below.
        val checkpoint = runCatching {
            runner.queuedMediaCheckpoint(record.manifest.id)
        }.getOrNull()
        val retry: Int?
        synchronized(lock) {
            if (generation != generationAtLaunch) return
            record.mediaCheckpoint = checkpoint ?: record.mediaCheckpoint
            when {
                // Stopped mid-run: leave the job resumable, not retrying.
                record.wasStopped -> {
                    record.setState(MomentUploadState.FAILED)
                    record.failureMessage = strings.get(R.string.uploads_stopped)
                    record.canRetry = true
                    publishLocked()
                    retry = null
                }
                !isOnline -> {
                    // Offline is not a failed job: wait for the network.
                    record.setState(MomentUploadState.WAITING_FOR_NETWORK)
                    publishLocked()
                    retry = null
                }
                // A retry happens only while the incremented count stays below 3. For example,
                // attempt 1 becomes 2 and retries, but at attempt 2 the job fails.
                isRetryableSaveFailure(failure) && record.attempt + 1 < 3 -> {
                    record.attempt += 1
                    record.setState(MomentUploadState.RETRYING)
                    publishLocked()
                    retry = record.attempt
                }
                else -> {
                    record.setState(MomentUploadState.FAILED)
                    record.failureMessage = MomentUploadQueueKt.uploadFailureMessage(strings, failure)
                    // Ambiguous creates are never retryable, since the moment may already exist.
                    // Media failures are retryable only if some item is.
                    record.canRetry = when (failure) {
                        is MediaItemsNeedAttentionException -> failure.anyRetryable
                        is AmbiguousMomentCreateException -> false
                        else -> true
                    }
                    publishLocked()
                    retry = null
                }
            }
        }
        if (retry == null) {
            // Only terminal failures are journaled. A job left waiting for the network keeps its
            // manifest unchanged.
            if (record.state == MomentUploadState.FAILED) persist(record, terminal = true)
            return
        }
        // The backoff runs inside the drain loop, so no other job starts while it waits.
        backoff(retry)
        synchronized(lock) {
            // Requeue only if nothing, such as a reset or a stop, changed the state during the
            // backoff.
            if (record.state == MomentUploadState.RETRYING) {
                record.setState(MomentUploadState.QUEUED)
                publishLocked()
            }
        }
    }

    private suspend fun finish(
        record: JobRecord,
        result: AddMemorySaveResult,
        generationAtLaunch: Int,
    ) {
        // Notices with no skipped images are dropped. The result is null when no notice remains,
        // and lines are joined with newlines.
        val duplicateWarning = result.duplicateNotices.mapNotNull { notice ->
            if (notice.skippedImages <= 0) {
                null
            } else {
                val names = notice.collectionIds.mapNotNull { record.manifest.albumNames[it] }
                val description = if (names.isEmpty()) {
                    strings.get(R.string.all_moments)
                } else {
                    names.joinToString(strings.get(R.string.list_separator))
                }
                strings.plural(R.plurals.add_memory_skipped_duplicates, notice.skippedImages, notice.skippedImages, description)
            }
        }.takeIf { it.isNotEmpty() }?.joinToString("\n")
        // The save is already committed; the follow-up steps below are best effort.
        runCatching {
            effects.photoHistorySaved(record.input.activeFamilyId, savedPhotoHistoryAssetIds(record.input.state))
            effects.photoHistorySkipped(
                record.input.activeFamilyId,
                record.input.state.historyBatchAssetIds - savedPhotoHistoryAssetIds(record.input.state),
            )
        }
        record.manifest.analytics?.let { analytics ->
            runCatching { effects.importCommitted(analytics, result.newMomentCount) }
        }
        runCatching { runner.discard(record.manifest.id) }
        runCatching { effects.releaseMedia(record.getAllMedia()) }
        runCatching { store.delete(record.manifest.id) }
        synchronized(lock) {
            // After a reset, nothing is published. The completion and the finished row belong to a
            // queue state that no longer exists.
            if (generation != generationAtLaunch) return
            mutableLastCompletion.value = MomentUploadCompletion(
                record.manifest.id,
                result.newMomentCount,
                record.manifest.appendMomentId,
                duplicateWarning,
                nowEpochMillis(),
            )
            record.setState(MomentUploadState.FINISHED)
            record.duplicateWarning = duplicateWarning
            publishLocked()
        }
        // The row is removed only after the linger. remove returns false when a reset already
        // cleared the list, and then nothing is published.
        scope.launch {
            finishedLinger() // keep the finished row visible
            synchronized(lock) {
                if (records.remove(record)) publishLocked()
            }
        }
    }

    /** Writes the job's manifest with its terminal flag and, when terminal, its failure message. */
    internal fun persist(record: JobRecord, terminal: Boolean) {
        val manifest: UploadJobManifest
        synchronized(lock) {
            val current = record.manifest
            manifest = UploadJobManifest(
                current.version,
                current.id,
                current.createdAtEpochMillis,
                current.appendMomentId,
                current.albumNames,
                current.momentLabels,
                current.analytics,
                terminal,
                if (terminal) record.failureMessage else null,
                record.canRetry,
            )
            record.manifest = manifest
        }
        scope.launch { store.writeManifest(manifest) }
    }

    // Drops all jobs and their journal and starts a new generation.
    internal suspend fun reset() {
        val dropped: List<JobRecord>
        val drainToCancel: Job?
        val runToCancel: Deferred<AddMemorySaveResult>?
        synchronized(lock) {
            // The generation is bumped first, under lock. That way progress callbacks, finish and
            // run all see themselves as stale before anything is cancelled.
            generation++
            hasRestored = false
            dropped = records.toList()
            records.clear()
            publishLocked()
            drainToCancel = drainJob
            drainJob = null
            runToCancel = currentRun
            currentRun = null
        }
        mutableLastCompletion.value = null
        // The run is cancelled before the drain loop, and both are joined before media is
        // released. This ensures no upload still reads released media.
        runToCancel?.cancelAndJoin()
        drainToCancel?.cancelAndJoin()
        for (record in dropped) {
            runCatching { effects.releaseMedia(record.getAllMedia()) }
        }
        // The journal is cleared last, after all in-flight work has stopped.
        runCatching { store.clear() }
    }

    /** Puts the jobs of an earlier run back on the queue, once per generation (see MomentUploadQueueRestoreClosure). */
    fun restore() {
        // reset clears hasRestored, so a new generation can restore again. Repeat calls within one
        // generation return here.
        val restoreGeneration = synchronized(lock) {
            if (hasRestored) return
            hasRestored = true
            generation
        }
        scope.launch(block = MomentUploadQueueRestoreClosure(this, restoreGeneration))
    }

    /** Deletes job files an older app version left that this queue can't read. */
    suspend fun clearLegacyAgentIntegrationState() {
        runCatching { store.deleteUnreadable() }
    }

    /** Replaces or discards one file of a failed job, then queues the job again. */
    fun changeFile(job: String, itemId: String, uriString: String, discard: Boolean) {
        // Only a failed job can have a file changed. Any other state returns without effect.
        val record = synchronized(lock) {
            records.firstOrNull { it.manifest.id == job && it.state == MomentUploadState.FAILED }
        } ?: return
        scope.launch {
            val replaced = runner.replaceFailedMedia(job, itemId, uriString, discard)
            // When the runner reports no replacement, the job stays failed with its message.
            if (replaced) {
                synchronized(lock) {
                    record.failureMessage = null
                    record.setState(MomentUploadState.QUEUED)
                    publishLocked()
                }
                drain()
            }
        }
    }

    internal fun publishLocked() {
        mutableJobs.value = records.map { record ->
            val selectedMediaItems = record.input.state.selectedMediaItems
            val sourcesById = selectedMediaItems.associateBy { it.uri }
            val failuresById = (record.mediaCheckpoint?.failures ?: emptyList()).groupBy { it.sourceId }
            val status = stageLine(record)
            val rows = buildRows(record, status, sourcesById, failuresById)
            // Before any progress arrives, the selected media count stands in as the total.
            val uploadTotal = record.uploadTotal.takeIf { it > 0 } ?: selectedMediaItems.size
            MomentUploadJobSnapshot(
                record.manifest.id,
                record.state,
                record.attempt,
                rows,
                uploadTotal,
                if (record.state == MomentUploadState.FINISHED) uploadTotal else record.uploadedItems.coerceAtMost(uploadTotal),
                if (record.state == MomentUploadState.RUNNING) status else null,
                record.duplicateWarning,
                if (record.state == MomentUploadState.FAILED) record.failureMessage else null,
                record.canRetry,
                record.manifest.appendMomentId,
            )
        }
    }

    // Builds the status line for a running job from its last progress. It returns null before any
    // progress arrives.
    private fun stageLine(record: JobRecord): String? {
        val progress = record.lastProgress ?: return null
        val total = progress.totalItems
        val completed = progress.completedItems
        return when (progress.phase) {
            AddMemorySavePhase.PREPARING -> strings.get(R.string.uploads_stage_preparing, completed, total)
            AddMemorySavePhase.CHECKING_DUPLICATES -> strings.get(R.string.uploads_stage_checking_duplicates)
            AddMemorySavePhase.UPLOADING -> {
                val parts = ArrayList<String>()
                // The item index is at least 1, so "0 of 5" never shows before the first item
                // completes.
                val index = (progress.currentItemIndex ?: completed).coerceAtLeast(1)
                parts.add(strings.get(R.string.uploads_stage_uploading, index, total))
                // The file name is cut to 40 characters.
                progress.currentItemName?.let { parts.add(it.take(40)) }
                JobRecord.itemPercent(progress)?.let { parts.add(strings.get(R.string.uploads_stage_percent, it)) }
                parts.joinToString(" · ")
            }
            AddMemorySavePhase.FINALIZING -> strings.get(R.string.uploads_stage_finalizing)
            AddMemorySavePhase.CREATING -> strings.get(
                if (record.manifest.appendMomentId != null) R.string.uploads_stage_adding else R.string.uploads_stage_saving,
            )
        }
    }

    // Builds one row per draft. Drafts before the active index count as saved and drafts after it
    // as waiting, and only the active draft shows the job's state.
    private fun buildRows(
        record: JobRecord,
        status: String?,
        sourcesById: Map<String, AddMemorySelectedMedia>,
        failuresById: Map<String, List<QueuedMediaFailure>>,
    ): List<MomentUploadRow> {
        val drafts = record.input.state.moments
        val state = record.state
        return drafts.mapIndexed { index, draft ->
            val rowStatus = if (state == MomentUploadState.FINISHED) {
                MomentUploadRowStatus.Saved
            } else {
                val activeIndex = record.activeDraftIndex
                when {
                    // A negative active index means no draft has reported progress yet, so every
                    // row waits.
                    activeIndex < 0 || index > activeIndex -> MomentUploadRowStatus.Waiting
                    index < activeIndex -> MomentUploadRowStatus.Saved
                    else -> when (state) {
                        MomentUploadState.RUNNING -> MomentUploadRowStatus.Saving(status ?: strings.get(R.string.common_saving), stageFraction(record))
                        MomentUploadState.RETRYING -> MomentUploadRowStatus.Saving(strings.get(R.string.uploads_trying_again), null)
                        MomentUploadState.FAILED -> MomentUploadRowStatus.Failed(record.failureMessage ?: strings.get(R.string.uploads_generic_failure))
                        else -> MomentUploadRowStatus.Waiting
                    }
                }
            }
            // A draft with no stored label falls back to its 1-based number.
            val label = record.manifest.momentLabels[draft.id] ?: strings.get(R.string.uploads_moment_number, index + 1)
            MomentUploadRow(
                draftId = draft.id,
                label = label,
                status = rowStatus,
                fileCount = draft.mediaItemIds.size,
                byteCount = draft.mediaItemIds.sumOf { sourcesById[it]?.byteCount ?: 0L },
                files = draft.mediaItemIds.mapNotNull { itemId ->
                    val source = sourcesById[itemId] ?: return@mapNotNull null
                    val failures = failuresById[itemId].orEmpty()
                    MomentUploadFile(
                        sourceId = itemId,
                        displayName = source.displayName,
                        byteCount = source.byteCount ?: 0L,
                        status = when {
                            // A recorded failure outranks skipped or uploaded in the checkpoint.
                            // The first failure's message is shown.
                            failures.isNotEmpty() -> MomentUploadFileStatus.Failed(
                                message = failures.first().message,
                                // Changeable only when every failure of the file is retryable.
                                changeable = failures.all { it.isRetryable },
                            )
                            record.mediaCheckpoint?.skippedSourceIds?.contains(itemId) == true -> MomentUploadFileStatus.Skipped
                            record.mediaCheckpoint?.uploadedSourceIds?.contains(itemId) == true -> MomentUploadFileStatus.Uploaded
                            state == MomentUploadState.RUNNING &&
                                record.lastProgress?.currentItemId == itemId -> MomentUploadFileStatus.Uploading
                            state == MomentUploadState.FINISHED -> MomentUploadFileStatus.Uploaded
                            else -> MomentUploadFileStatus.Waiting
                        },
                    )
                },
            )
        }
    }

    /** Fraction of the job's items done, counting the bytes of the item being uploaded. */
    private fun stageFraction(record: JobRecord): Float? {
        val progress = record.lastProgress ?: return null
        if (progress.totalItems <= 0) return null
        val inItem = if (progress.phase == AddMemorySavePhase.UPLOADING) {
            // A missing item percent counts as 0, and other phases add no partial item.
            JobRecord.itemPercent(progress)?.let { it / 100f } ?: 0f
        } else {
            0f
        }
        // For example, 2 of 4 items done plus 50% of the current item gives (2 + 0.5) / 4 = 0.625.
        return ((progress.completedItems + inItem) / progress.totalItems).coerceIn(0f, 1f)
    }
}
