/*
 * Turns add-memory drafts into moments: it creates text-only moments directly, attaches media to
 * an existing moment, keeps unsaved drafts per family, and runs the queued save of media moments.
 * A queued save goes from saveQueued to saveImageMoments. That function splits each draft into
 * per-family targets with imageSaveTargets, and for each target it checks duplicates, uploads the
 * files and then calls create. Each step is recorded through save() in memory and in the optional
 * cache, and checkpoint() reloads it with toCheckpoint when memory has none, so a retried or
 * restarted job skips recorded work. The top-level functions build the API draft, classify
 * failures and their messages, and convert states and checkpoints to and from database snapshots.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.R
import com.bratano.android.core.database.AddMemoryCollectionOwnerSnapshot
import com.bratano.android.core.database.AddMemoryCreateRequestSnapshot
import com.bratano.android.core.database.AddMemoryCreatedTargetSnapshot
import com.bratano.android.core.database.AddMemoryDraftCache
import com.bratano.android.core.database.AddMemoryDraftMediaSnapshot
import com.bratano.android.core.database.AddMemoryDraftMediaType
import com.bratano.android.core.database.AddMemoryDraftSnapshot
import com.bratano.android.core.database.AddMemoryDraftStep
import com.bratano.android.core.database.AddMemoryDuplicateHashesSnapshot
import com.bratano.android.core.database.AddMemoryMediaFailureSnapshot
import com.bratano.android.core.database.AddMemoryMediaIdentitySnapshot
import com.bratano.android.core.database.AddMemoryMomentDraftSnapshot
import com.bratano.android.core.database.AddMemoryPreparedImageSnapshot
import com.bratano.android.core.database.AddMemorySaveCheckpointCache
import com.bratano.android.core.database.AddMemorySaveCheckpointSnapshot
import com.bratano.android.core.database.AddMemorySaveInputSnapshot
import com.bratano.android.core.database.AddMemorySaveTargetSnapshot
import com.bratano.android.core.database.AddMemoryTargetMediaSnapshot
import com.bratano.android.core.database.AddMemoryTargetSourceSnapshot
import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.features.uploads.MomentUploadRunner
import com.bratano.android.i18n.AndroidAppStrings
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Saves add-memory drafts. A text-only moment is created at once; a save with media runs as an
 * upload-queue job (this repository is the queue's [MomentUploadRunner]) whose checkpoint - media ids,
 * duplicate checks, uploads, failed and skipped files, creates - is kept per job, so a retry or a
 * restart goes on where the job stopped.
 */
class AddMemoryRepository internal constructor(
    val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    val imagePipeline: ImageSavePipeline?,
    private val draftCache: AddMemoryDraftCache?,
    private val checkpointCache: AddMemorySaveCheckpointCache?,
    private val newId: () -> String = { UUID.randomUUID().toString() },
) : MomentUploadRunner {

    // With this constructor, any save with media fails with the not-configured message, drafts are
    // never kept, and job checkpoints live only in memory.
    constructor(api: BrataNoApi, strings: AndroidAppStrings) : this(api, strings, null, null, null)

    // Live checkpoints by job id; they also keep prepared media between runs in this process.
    private val checkpoints = HashMap<String, ImageSaveCheckpoint>()

    /** Creates a moment without media. */
    suspend fun saveTextMoment(draft: AddMemoryMomentDraft): CreatedMoment =
        api.createMoment(newMomentDraft(draft, draft.selectedAlbumIds.toList(), emptyList(), null))

    /** Uploads media and adds it to an existing moment of [familyId] (without the queue). */
    suspend fun addMediaToMoment(
        momentId: String,
        familyId: String?,
        mediaToAdd: List<AddMemorySelectedMedia>,
        onUploadProgress: (MomentMediaAppendProgress) -> Unit,
    ): MomentDetail {
        // Each failed precondition here throws IllegalArgumentException with its message, which
        // addMemoryErrorMessage shows as it is.
        val pipeline = requireNotNull(imagePipeline) { strings.get(R.string.add_memory_saving_not_configured) }
        val family = requireNotNull(familyId) { "The Family is required for media upload." }
        require(mediaToAdd.isNotEmpty()) { "Choose at least one media item." }
        // Progress runs PREPARING 0/n, then the uploader's UPLOADING counts, then ATTACHING n/n
        // before the call; for three items the last report is 3/3.
        onUploadProgress(MomentMediaAppendProgress(MomentMediaAppendPhase.PREPARING, 0, mediaToAdd.size))
        val prepared = pipeline.preparer.prepare(mediaToAdd)
        val uploads = pipeline.uploader.upload(prepared, family) { progress ->
            onUploadProgress(
                MomentMediaAppendProgress(
                    MomentMediaAppendPhase.UPLOADING,
                    progress.completedItems,
                    progress.totalItems,
                    progress.currentItemName,
                ),
            )
        }
        onUploadProgress(MomentMediaAppendProgress(MomentMediaAppendPhase.ATTACHING, mediaToAdd.size, mediaToAdd.size))
        // Nothing here is checkpointed: if any step throws, a new call prepares and uploads every
        // item again.
        return api.addMomentMedia(momentId, uploads)
    }

    /** Keeps the family's unsaved add-memory draft; a draft without content is dropped. */
    suspend fun persistDraft(familyId: String, state: AddMemoryState) {
        val cache = draftCache ?: return
        // An emptied draft deletes the kept one, so restoreDraft does not bring back stale
        // content.
        if (state.hasPersistableDraftContent) {
            cache.write(familyId, toSnapshot(state))
        } else {
            cache.delete(familyId)
        }
    }

    suspend fun clearDraft(familyId: String) {
        draftCache?.delete(familyId)
    }

    /** The family's kept draft, if any. */
    suspend fun restoreDraft(familyId: String): AddMemoryState? = draftCache?.read(familyId)?.let(::toState)

    // The job id also serves as the checkpoint key, so the queue's other calls find this save's
    // checkpoint by the same id.
    override suspend fun saveQueued(
        input: QueuedSaveInput,
        jobId: String,
        onProgress: (AddMemorySaveProgress) -> Unit,
    ): AddMemorySaveResult =
        saveImageMoments(jobId, input.state, input.collectionOwners, input.activeFamilyId, jobId, onProgress)

    // Collection owners are kept as a list of pairs; toMap keeps the last owner if a collection id
    // repeats.
    override suspend fun queuedSaveInput(jobId: String): QueuedSaveInput? = checkpoint(jobId)?.input?.let { input ->
        QueuedSaveInput(input.state, input.collectionOwners.toMap(), input.activeFamilyId)
    }

    override suspend fun queuedMediaCheckpoint(jobId: String): QueuedMediaCheckpoint? {
        val checkpoint = checkpoint(jobId) ?: return null
        // A source counts as uploaded once any family's media id for it is among the uploads.
        // mediaIds maps (source, family) to a media id, so a file uploaded for family F1 but not
        // yet for F2 is already listed.
        val uploadedMediaIds = checkpoint.uploaded.values.flatten().mapTo(HashSet()) { it.id }
        val uploadedSourceIds = checkpoint.mediaIds.entries
            .filter { it.value in uploadedMediaIds }
            .mapTo(LinkedHashSet()) { it.key.first }
        return QueuedMediaCheckpoint(
            uploadedSourceIds,
            checkpoint.skippedMedia.mapTo(LinkedHashSet()) { it.second },
            ArrayList(checkpoint.mediaFailures.values),
        )
    }

    override suspend fun retryQueuedMedia(jobId: String, draftId: String, sourceId: String) {
        val checkpoint = checkpoint(jobId) ?: return
        // With its failure gone, saveImageMoments no longer skips the file, so the next run
        // uploads it again.
        checkpoint.mediaFailures.keys.removeAll { it.first.draftId == draftId && it.second == sourceId }
        save(jobId, checkpoint)
    }

    override suspend fun skipQueuedMedia(jobId: String, draftId: String, sourceId: String) {
        val checkpoint = checkpoint(jobId) ?: return
        // Matching on draft and source, not family, moves the file's failures for every family of
        // that draft at once.
        val failed = checkpoint.mediaFailures.keys.filter { it.first.draftId == draftId && it.second == sourceId }
        failed.forEach(checkpoint.mediaFailures::remove)
        // Skipped items count as done in the next run and no longer hold back their moment's
        // create.
        checkpoint.skippedMedia.addAll(failed)
        save(jobId, checkpoint)
    }

    override suspend fun replaceFailedMedia(jobId: String, itemId: String, uriString: String, discard: Boolean): Boolean {
        val checkpoint = checkpoint(jobId) ?: return false
        // itemId is compared with the draft id and uriString with the source id, since sources are
        // keyed by uri; without a matching failure nothing changes and false is returned.
        if (checkpoint.mediaFailures.keys.none { it.first.draftId == itemId && it.second == uriString }) return false
        if (discard) skipQueuedMedia(jobId, itemId, uriString) else retryQueuedMedia(jobId, itemId, uriString)
        return true
    }

    override suspend fun discard(jobId: String) {
        // After this, checkpoint() finds nothing, so a later queuedSaveInput or save of the same
        // job starts without its progress.
        synchronized(checkpoints) { checkpoints.remove(jobId) }
        checkpointCache?.delete(jobId)
    }

    /**
     * Saves every draft of [state] into each family its albums belong to: duplicates (by content hash)
     * are left out, each file is uploaded once, then the moment is created (or the media added to the
     * moment being appended to). Files that fail stay in the checkpoint; the moment waits for them, and
     * the save ends with [MediaItemsNeedAttentionException] once the other moments are saved.
     */
    internal suspend fun saveImageMoments(
        jobId: String,
        state: AddMemoryState,
        collectionOwners: Map<String, String?>,
        activeFamilyId: String,
        checkpointKey: String,
        onProgress: (AddMemorySaveProgress) -> Unit,
    ): AddMemorySaveResult {
        val pipeline = requireNotNull(imagePipeline) { strings.get(R.string.add_memory_saving_not_configured) }
        // A first run makes a checkpoint that records the input, which queuedSaveInput returns
        // after a restart; a later run keeps that original input.
        val checkpoint = checkpoint(checkpointKey)
            ?: ImageSaveCheckpoint(ImageSaveInput(state, collectionOwners.toList(), activeFamilyId))
        // Draft media ids are uris; getValue in the loop throws if a draft names a uri that is not
        // among the selected items.
        val sources = state.selectedMediaItems.associateBy { it.uri }
        val targetsByDraft = state.moments.associateWith { imageSaveTargets(it, collectionOwners, activeFamilyId) }
        // Each file counts once per target. Example: drafts of 3 and 2 files, the first going to
        // two families and the second to one, give 3*2 + 2*1 = 8.
        val totalItems = targetsByDraft.entries.sumOf { (draft, targets) -> draft.mediaItemIds.size * targets.size }
        var completedItems = 0
        // Transient failures of an earlier run are tried again; the others wait for the user.
        checkpoint.mediaFailures.values.removeAll { it.isRetryable }
        onProgress(AddMemorySaveProgress(AddMemorySavePhase.PREPARING, 0, totalItems))
        // Prepared entries are made once per job. Each selected item gets a fresh media id and its
        // normalized extension, and restarts reuse these ids rather than making new ones.
        if (checkpoint.preparedImages.isEmpty()) {
            checkpoint.preparedImages = state.selectedMediaItems.map { media ->
                AddMemoryPreparedImageSnapshot(
                    media.uri,
                    newId(),
                    media.displayName.normalizedMediaExtension(media.mimeType),
                    media.mediaType == AddMemoryMediaType.IMAGE,
                    false,
                )
            }
        }
        // Saved before any upload, so the ids above survive a crash and uploads already stored
        // keep matching them.
        save(checkpointKey, checkpoint)
        val preparedMediaIds = checkpoint.preparedImages.associate { it.sourceId to it.mediaId }
        val duplicateNotices = ArrayList<AddMemoryDuplicateNotice>()
        var newMomentCount = 0
        for ((draft, targets) in targetsByDraft) {
            for (target in targets) {
                val key = ImageSaveKey(draft.id, target.familyId)
                // A finished target only adds its files to the count; a new moment it created is
                // still counted, so the result of a resumed run includes it.
                if (key in checkpoint.completed) {
                    completedItems += draft.mediaItemIds.size
                    if (target.appendMomentId == null && key in checkpoint.created) newMomentCount += 1
                    continue
                }
                onProgress(AddMemorySaveProgress(AddMemorySavePhase.CHECKING_DUPLICATES, completedItems, totalItems, draftId = draft.id))
                // Duplicate hashes are requested once per family per job and kept in the
                // checkpoint. All selected images are sent, not only this draft's, lowercased so
                // the comparison ignores case. Videos are never checked, and with no images no
                // request is made.
                val duplicates = checkpoint.duplicateHashesByFamily[target.familyId] ?: run {
                    val hashes = state.selectedMediaItems
                        .filter { it.mediaType == AddMemoryMediaType.IMAGE }
                        .map { it.sha256.lowercase() }
                        .distinct()
                    val found = if (hashes.isEmpty()) {
                        emptySet()
                    } else {
                        api.findDuplicatePhotoHashes(hashes, target.familyId).mapTo(LinkedHashSet()) { it.lowercase() }
                    }
                    checkpoint.duplicateHashesByFamily[target.familyId] = found
                    save(checkpointKey, checkpoint)
                    found
                }
                var skippedDuplicates = 0
                for (sourceId in draft.mediaItemIds) {
                    val media = sources.getValue(sourceId)
                    val item = key to sourceId
                    // A duplicate image is left out and counted for the notice, even if it also
                    // failed or was skipped in an earlier run, because this check comes first.
                    if (media.mediaType == AddMemoryMediaType.IMAGE && media.sha256.lowercase() in duplicates) {
                        skippedDuplicates += 1
                        completedItems += 1
                        continue
                    }
                    // Skipped and failed files still count as done, so progress reaches the total
                    // even when some files wait.
                    if (item in checkpoint.skippedMedia || item in checkpoint.mediaFailures) {
                        completedItems += 1
                        continue
                    }
                    val mediaId = checkpoint.mediaIds.getOrPut(sourceId to target.familyId) {
                        // The prepared id goes to the first family; another family gets its own id.
                        val prepared = preparedMediaIds.getValue(sourceId)
                        // Example: source s with prepared id P goes to families F1 and F2. F1 gets
                        // P, while F2 finds P already used and gets a new id, so each family
                        // stores its own copy.
                        if (prepared in checkpoint.mediaIds.values) newId() else prepared
                    }
                    // A file uploaded for this target in an earlier run is not uploaded again.
                    if (checkpoint.uploaded[key].orEmpty().any { it.id == mediaId }) {
                        completedItems += 1
                        continue
                    }
                    // currentItemIndex is 1-based: with 4 files done, the current one is reported
                    // as item 5.
                    val progress = AddMemorySaveProgress(
                        AddMemorySavePhase.UPLOADING,
                        completedItems,
                        totalItems,
                        currentItemIndex = completedItems + 1,
                        currentItemId = sourceId,
                        currentItemName = media.displayName,
                        draftId = draft.id,
                    )
                    onProgress(progress)
                    try {
                        // The prepared file is shared by all targets in this process; copy gives
                        // it this target's media id.
                        val prepared = prepared(checkpoint, pipeline, media).copy(id = mediaId)
                        val stored = pipeline.uploader.upload(listOf(prepared), target.familyId) { upload ->
                            onProgress(
                                progress.copy(
                                    currentItemBytesSent = upload.currentItemBytesSent,
                                    currentItemBytesTotal = upload.currentItemBytesTotal,
                                ),
                            )
                        }
                        // The upload is recorded and saved below before the next file starts, so a
                        // crash after it does not repeat it.
                        checkpoint.uploaded[key] = checkpoint.uploaded[key].orEmpty() + stored
                    } catch (cancellation: CancellationException) {
                        // Cancellation is rethrown so a cancelled job is not recorded as a failed
                        // file.
                        throw cancellation
                    } catch (failure: Exception) {
                        // A failure that mediaFailure can keep is stored and the loop moves on.
                        // Any other failure ends the run here, and the progress saved so far stays
                        // in the checkpoint.
                        checkpoint.mediaFailures[item] = mediaFailure(draft.id, sourceId, failure) ?: throw failure
                    }
                    save(checkpointKey, checkpoint)
                    completedItems += 1
                }
                // A moment waits until each of its files is saved or skipped.
                if (checkpoint.mediaFailures.keys.any { it.first == key }) continue
                onProgress(AddMemorySaveProgress(AddMemorySavePhase.CREATING, completedItems, totalItems, draftId = draft.id))
                create(checkpointKey, checkpoint, key, draft, target)
                // Only a moment that create made new is counted; an appended target, or a draft
                // with no media and no text, adds nothing.
                if (target.appendMomentId == null && key in checkpoint.created) newMomentCount += 1
                if (skippedDuplicates > 0) {
                    // Example: two of this draft's images already exist in the family, so one
                    // notice with count 2 is added for this target.
                    duplicateNotices.add(AddMemoryDuplicateNotice(target.familyId, target.collectionIds, skippedDuplicates))
                }
            }
        }
        val failures = checkpoint.mediaFailures.values.toList()
        // Thrown only after every target was tried, so moments without failed files are already
        // saved; the failures stay in the checkpoint for retry or skip.
        if (failures.isNotEmpty()) throw MediaItemsNeedAttentionException(failures)
        // created also holds moments made by earlier runs of the same job.
        return AddMemorySaveResult(checkpoint.created.values.toList(), duplicateNotices, newMomentCount)
    }

    /** Creates the moment of [key] (or adds its media to the appended moment) once; a lost answer is not repeated blindly. */
    private suspend fun create(
        checkpointKey: String,
        checkpoint: ImageSaveCheckpoint,
        key: ImageSaveKey,
        draft: AddMemoryMomentDraft,
        target: ImageSaveTarget,
    ) {
        // Media keeps the draft's order (its cover first), whatever order the uploads finished in.
        val order = draft.mediaItemIds.mapNotNull { checkpoint.mediaIds[it to key.familyId] }
        // Example: draft order s1, s2 maps to ids m1, m2; uploads that finished as m2, m1 are
        // sorted back to m1, m2.
        val media = checkpoint.uploaded[key].orEmpty().sortedBy { order.indexOf(it.id) }
        val appendMomentId = target.appendMomentId
        // Appending: media goes to the existing moment, which is then recorded as this key's
        // created moment even if there was nothing to add.
        if (appendMomentId != null) {
            if (media.isNotEmpty()) {
                // Adding media has no request id: an attempt without a known outcome needs reconciliation.
                if (key in checkpoint.createAttempted) throw AmbiguousMomentCreateException()
                // Marked and saved before the call, so a crash or lost reply during it is seen on
                // the next run.
                checkpoint.createAttempted.add(key)
                save(checkpointKey, checkpoint)
                api.addMomentMedia(appendMomentId, media)
            }
            checkpoint.created[key] = CreatedMoment(appendMomentId)
        } else if (media.isNotEmpty() || draft.title.isNotBlank() || draft.note.isNotBlank()) {
            // The request id is made once per key and kept, so a repeated create after an unknown
            // outcome sends the same clientRequestId.
            val requestId = checkpoint.createRequestIds.getOrPut(key) { newId() }
            checkpoint.createAttempted.add(key)
            save(checkpointKey, checkpoint)
            checkpoint.created[key] = api.createMoment(newMomentDraft(draft, target.collectionIds, media, requestId))
        }
        // A key is completed even when the draft had no media and no text and nothing was created,
        // so later runs skip it.
        checkpoint.completed.add(key)
        save(checkpointKey, checkpoint)
    }

    private suspend fun prepared(
        checkpoint: ImageSaveCheckpoint,
        pipeline: ImageSavePipeline,
        media: AddMemorySelectedMedia,
    ): PreparedImageDraft {
        // Reuses a file already prepared for the same uri in this process. Prepared files are not
        // restored from the cache, so after a restart each one is prepared again.
        checkpoint.prepared.orEmpty().firstOrNull { it.source.uri == media.uri }?.let { return it }
        // single() throws unless the preparer returns exactly one draft for the one item.
        return pipeline.preparer.prepare(listOf(media)).single().also {
            checkpoint.prepared = checkpoint.prepared.orEmpty() + it
        }
    }

    /** The failure kept for one file, or null when the failure stops the whole save. */
    private fun mediaFailure(draftId: String, sourceId: String, failure: Exception): QueuedMediaFailure? = when (failure) {
        is ImageStorageUploadException.MissingAccessToken, is ImageStorageUploadException.Network -> null
        is ImageStorageUploadException -> QueuedMediaFailure(
            draftId,
            sourceId,
            mediaUploadFailureMessage(strings, failure),
            failure.isRetryable,
        )
        is UserFacingAddMemoryError -> QueuedMediaFailure(draftId, sourceId, strings.get(failure.messageRes), false)
        else -> null
    }

    private suspend fun checkpoint(jobId: String): ImageSaveCheckpoint? {
        // The cache is read outside the lock, since a suspending call cannot run inside
        // synchronized.
        synchronized(checkpoints) { checkpoints[jobId] }?.let { return it }
        val restored = checkpointCache?.read(jobId)?.let(::toCheckpoint) ?: return null
        // getOrPut keeps a checkpoint that another caller restored in the meantime, so all callers
        // share one object.
        return synchronized(checkpoints) { checkpoints.getOrPut(jobId) { restored } }
    }

    private suspend fun save(jobId: String, checkpoint: ImageSaveCheckpoint) {
        synchronized(checkpoints) { checkpoints[jobId] = checkpoint }
        // Every step rewrites the whole snapshot; without a cache the checkpoint lives only in
        // memory.
        checkpointCache?.write(jobId, toSnapshot(checkpoint))
    }
}

internal fun newMomentDraft(
    draft: AddMemoryMomentDraft,
    collectionIds: List<String>,
    media: List<UploadedMediaDraft>,
    clientRequestId: String?,
): NewMomentDraft {
    // An unparsable date throws IllegalArgumentException with this message, which
    // addMemoryErrorMessage shows to the user.
    val occurredAt = requireNotNull(parseAddMemoryDateTime(draft.occurredAtInput)) { "The moment's date is not valid." }
    // Blank fields become null after trimming, and an empty title falls back to the suggested
    // name: title ' ' with suggestedName ' Beach ' gives 'Beach'.
    return NewMomentDraft(
        title = draft.title.trim().takeIf(String::isNotEmpty) ?: draft.suggestedName?.trim()?.takeIf(String::isNotEmpty),
        body = draft.note.trim().takeIf(String::isNotEmpty),
        occurredOn = occurredAt.toLocalDate(),
        timezone = draft.timezone,
        collectionIds = collectionIds,
        placeId = draft.placeId,
        placeName = draft.placeName.trim().takeIf(String::isNotEmpty),
        coordinate = draft.coordinate,
        placeMetadata = draft.placeMetadata,
        media = media,
        clientRequestId = clientRequestId,
    )
}

/** The first checkpoint of a queued job: its input and nothing done yet. */
internal fun newSaveCheckpointSnapshot(input: QueuedSaveInput): AddMemorySaveCheckpointSnapshot =
    toSnapshot(ImageSaveCheckpoint(ImageSaveInput(input.state, input.collectionOwners.toList(), input.activeFamilyId)))

/**
 * Groups the draft's selected albums by owning family into one target each, carrying that family's
 * append moment id if the draft has one. Example: a1→F1, a2→null, a3→F1 with active family F2 give
 * targets F1 [a1, a3] and F2 [a2].
 */
fun imageSaveTargets(
    draft: AddMemoryMomentDraft,
    albumFamilyIds: Map<String, String?>,
    activeFamilyId: String?,
): List<ImageSaveTarget> {
    val appendMomentIds = draft.appendMomentIdsByFamily
    val selectedAlbumIds = draft.selectedAlbumIds
    val selectedCollectionOwners = albumFamilyIds.entries
        .filter { selectedAlbumIds.contains(it.key) }
        .map { OwnedCollection(it.key, it.value) }
    // Every selected album must be in albumFamilyIds; a single missing album fails the whole save
    // with this message.
    require(selectedCollectionOwners.size == selectedAlbumIds.size) { "One or more selected Albums are unavailable." }
    if (selectedCollectionOwners.isEmpty()) {
        requireNotNull(activeFamilyId) { "The active Family is required for media upload." }
        // With no album chosen, the moment goes to the active family alone, with no collection
        // ids.
        return listOf(ImageSaveTarget(activeFamilyId, appendMomentIds[activeFamilyId], emptyList()))
    }
    // Families keep the order in which they were first seen.
    val collectionIdsByFamily = LinkedHashMap<String, MutableList<String>>()
    for (selectedCollection in selectedCollectionOwners) {
        // An album without an owner is put under the active family; if that is also missing or
        // blank, the save fails.
        val familyId = selectedCollection.familyId ?: activeFamilyId
        require(familyId != null && familyId.isNotBlank()) { "An Album owner is required for media upload." }
        collectionIdsByFamily.getOrPut(familyId) { ArrayList() }.add(selectedCollection.id)
    }
    return collectionIdsByFamily.map { (familyId, collectionIds) ->
        ImageSaveTarget(familyId, appendMomentIds[familyId], collectionIds)
    }
}

/**
 * The first matching case wins, so a missing token gets the session message even if it is also
 * retryable.
 */
fun mediaUploadFailureMessage(strings: AndroidAppStrings, exception: ImageStorageUploadException): String = strings.get(
    when {
        exception is ImageStorageUploadException.TooLarge -> R.string.add_memory_file_too_large
        exception is ImageStorageUploadException.NotPermitted -> R.string.add_memory_file_not_permitted
        exception is ImageStorageUploadException.SourceUnavailable -> R.string.add_memory_file_gone
        exception is ImageStorageUploadException.MissingAccessToken -> R.string.add_memory_session_refresh
        isRetryableSaveFailure(exception) -> R.string.add_memory_upload_interrupted
        else -> R.string.add_memory_file_failed
    },
)

/**
 * Server errors of 500 and up, 408 and 429 count as retryable, while other API statuses such as
 * 404 do not; a need-attention error is retryable only if all its files are.
 */
fun isRetryableSaveFailure(throwable: Throwable): Boolean = when (throwable) {
    is CancellationException -> true
    is MediaItemsNeedAttentionException -> throwable.allRetryable
    is ImageStorageUploadException -> throwable.isRetryable
    is MobileApiException.Api -> throwable.statusCode >= 500 || throwable.statusCode == 408 || throwable.statusCode == 429
    is IOException -> true
    else -> false
}

/**
 * toSnapshot below stores the draft id in the snapshot's momentId field, and this reads it back
 * from there.
 */
internal fun toKey(snapshot: AddMemorySaveTargetSnapshot): ImageSaveKey = ImageSaveKey(snapshot.momentId, snapshot.familyId)

internal fun toSnapshot(key: ImageSaveKey): AddMemorySaveTargetSnapshot = AddMemorySaveTargetSnapshot(key.draftId, key.familyId)

/**
 * Enums convert by name with valueOf, which throws IllegalArgumentException when a step or media
 * type name has no match in the other enum.
 */
fun toSnapshot(state: AddMemoryState): AddMemoryDraftSnapshot = AddMemoryDraftSnapshot(
    AddMemoryDraftStep.valueOf(state.step.name),
    state.moments.map { draft ->
        AddMemoryMomentDraftSnapshot(
            draft.id, draft.title, draft.note, draft.occurredAtInput, draft.timezone, draft.placeName,
            draft.suggestedName, draft.coordinate, draft.placeId, draft.placeFamilyId, draft.placeMetadata,
            draft.mediaItemIds, draft.selectedAlbumIds, draft.appendMomentIdsByFamily, draft.coverMediaId,
        )
    },
    state.selectedMediaItems.map(::toSnapshot),
    state.hiddenUnlocatedMediaItems.map(::toSnapshot),
    state.groupingSource,
    state.groupingMessage,
    state.historyBatchAssetIds,
)

fun toState(draftSnapshot: AddMemoryDraftSnapshot): AddMemoryState = AddMemoryState(
    AddMemoryStep.valueOf(draftSnapshot.step.name),
    draftSnapshot.moments.map { snapshot ->
        AddMemoryMomentDraft(
            snapshot.id, snapshot.title, snapshot.note, snapshot.occurredAtInput, snapshot.timezone, snapshot.placeName,
            snapshot.suggestedName, snapshot.coordinate, snapshot.placeId, snapshot.placeFamilyId, snapshot.placeMetadata,
            snapshot.mediaItemIds, snapshot.selectedAlbumIds, snapshot.appendMomentIdsByFamily, snapshot.coverMediaId,
        )
    },
    draftSnapshot.selectedMediaItems.map(::toState),
    draftSnapshot.hiddenUnlocatedMediaItems.map(::toState),
    draftSnapshot.groupingSource,
    draftSnapshot.groupingMessage,
    draftSnapshot.historyBatchAssetIds,
)

fun toSnapshot(media: AddMemorySelectedMedia): AddMemoryDraftMediaSnapshot = AddMemoryDraftMediaSnapshot(
    media.uri, media.displayName, media.mimeType, AddMemoryDraftMediaType.valueOf(media.mediaType.name), media.byteCount,
    media.width, media.height, media.durationMillis, media.capturedAt, media.latitude, media.longitude, media.sha256,
    media.historyAssetId,
)

fun toState(snapshot: AddMemoryDraftMediaSnapshot): AddMemorySelectedMedia = AddMemorySelectedMedia(
    snapshot.uri, snapshot.displayName, snapshot.mimeType, AddMemoryMediaType.valueOf(snapshot.mediaType.name),
    snapshot.byteCount, snapshot.width, snapshot.height, snapshot.durationMillis, snapshot.capturedAt, snapshot.latitude,
    snapshot.longitude, snapshot.sha256, snapshot.historyAssetId,
)

/**
 * The owner list becomes one snapshot per (collection, family) pair, keeping a null family as it
 * is.
 */
internal fun toSnapshot(input: ImageSaveInput): AddMemorySaveInputSnapshot = AddMemorySaveInputSnapshot(
    toSnapshot(input.state),
    input.collectionOwners.map { (collectionId, familyId) -> AddMemoryCollectionOwnerSnapshot(collectionId, familyId) },
    input.activeFamilyId,
)

/**
 * Every recorded part of the checkpoint is written, including finalized and attempted targets; the
 * in-process prepared files are not.
 */
internal fun toSnapshot(checkpoint: ImageSaveCheckpoint): AddMemorySaveCheckpointSnapshot = AddMemorySaveCheckpointSnapshot(
    input = toSnapshot(checkpoint.input),
    preparedImages = checkpoint.preparedImages,
    duplicateHashesByFamily = checkpoint.duplicateHashesByFamily.map { (familyId, hashes) ->
        AddMemoryDuplicateHashesSnapshot(familyId, hashes)
    },
    mediaIdentities = checkpoint.mediaIds.map { (item, mediaId) -> AddMemoryMediaIdentitySnapshot(item.first, item.second, mediaId) },
    uploadedTargets = checkpoint.uploaded.map { (key, media) -> AddMemoryTargetMediaSnapshot(toSnapshot(key), media) },
    mediaFailures = checkpoint.mediaFailures.map { (item, failure) ->
        AddMemoryMediaFailureSnapshot(
            AddMemoryTargetSourceSnapshot(toSnapshot(item.first), item.second),
            failure.message,
            failure.isRetryable,
        )
    },
    skippedMedia = checkpoint.skippedMedia.map { (key, sourceId) -> AddMemoryTargetSourceSnapshot(toSnapshot(key), sourceId) },
    finalizedTargets = checkpoint.finalized.map { (key, media) -> AddMemoryTargetMediaSnapshot(toSnapshot(key), media) },
    createAttemptedTargets = checkpoint.createAttempted.map { toSnapshot(it) },
    createRequests = checkpoint.createRequestIds.map { (key, requestId) -> AddMemoryCreateRequestSnapshot(toSnapshot(key), requestId) },
    createdTargets = checkpoint.created.map { (key, moment) -> AddMemoryCreatedTargetSnapshot(toSnapshot(key), moment) },
    completedTargets = checkpoint.completed.map { toSnapshot(it) },
)

/**
 * The null slot means a restored checkpoint starts with no prepared files, which prepared() then
 * makes again; maps and sets are rebuilt as linked collections in the snapshot's order.
 */
internal fun toCheckpoint(snapshot: AddMemorySaveCheckpointSnapshot): ImageSaveCheckpoint = ImageSaveCheckpoint(
    ImageSaveInput(
        toState(snapshot.input.draft),
        snapshot.input.collectionOwners.map { it.collectionId to it.familyId },
        snapshot.input.activeFamilyId,
    ),
    null,
    snapshot.preparedImages,
    snapshot.duplicateHashesByFamily.associateTo(LinkedHashMap()) { it.familyId to it.hashes },
    snapshot.mediaIdentities.associateTo(LinkedHashMap()) { (it.sourceId to it.familyId) to it.mediaId },
    snapshot.uploadedTargets.associateTo(LinkedHashMap()) { toKey(it.target) to it.media },
    snapshot.mediaFailures.associateTo(LinkedHashMap()) {
        (toKey(it.item.target) to it.item.sourceId) to
            QueuedMediaFailure(it.item.target.momentId, it.item.sourceId, it.message, it.isRetryable)
    },
    snapshot.skippedMedia.mapTo(LinkedHashSet()) { toKey(it.target) to it.sourceId },
    snapshot.finalizedTargets.associateTo(LinkedHashMap()) { toKey(it.target) to it.media },
    snapshot.createAttemptedTargets.mapTo(LinkedHashSet()) { toKey(it) },
    snapshot.createRequests.associateTo(LinkedHashMap()) { toKey(it.target) to it.requestId },
    snapshot.createdTargets.associateTo(LinkedHashMap()) { toKey(it.target) to it.moment },
    snapshot.completedTargets.mapTo(LinkedHashSet()) { toKey(it) },
)
