package com.bratano.android.features.moments

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.addmemory.MediaSelectionResolution
import com.bratano.android.features.addmemory.addMemoryErrorMessage
import com.bratano.android.features.addmemory.noMediaAddedMessage
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Adds the picked media to the moment, through the upload queue when there is one,
 * otherwise directly, merging the returned detail into the screen.
 */
@Suppress("UNCHECKED_CAST")
internal class MomentDetailScreenMomentDetailScreenMediaPickerClosure1x1x1(
    private val strings: AndroidAppStrings,
    private val uploadQueue: MomentUploadQueue?,
    private val selectedMediaAccess: AndroidSelectedMediaAccess,
    private val pickedUris: List<Uri>,
    private val detail: MomentDetail,
    private val familyId: String?,
    private val mediaEditor: AddMemoryRepository,
    private val repository: MomentDetailRepository,
    private val onChanged: () -> Unit,
    private val isMutating: MutableState<Boolean>,
    private val mediaStatus: MutableState<String?>,
    private val mutationError: MutableState<String?>,
    private val content: MutableState<MomentDetailContent>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag goes up before any work, and the outer finally lowers it on every exit,
        // including a rethrown cancellation, so the screen never stays stuck in the mutating
        // state.
        isMutating.value = true
        mediaStatus.value = strings.get(R.string.moment_reading_media)
        try {
            // Repeated picks collapse before inspection, e.g. [a, b, a] becomes [a, b], so the
            // same media is never inspected or added twice.
            val uris = pickedUris.distinct()
            if (uploadQueue != null) {
                val resolution = withContext(selectedMediaAccess.dispatcher) {
                    // Inspection runs on the dispatcher that the media access supplies; in this
                    // branch the second argument is always true.
                    selectedMediaAccess.inspect(uris, uploadQueue != null, true)
                }
                // An empty resolution throws here, and the outer catch turns it into the mutation
                // error through addMemoryErrorMessage.
                require(resolution.items.isNotEmpty()) { noMediaAddedMessage(strings, resolution) }
                val items = resolution.items as List<AddMemorySelectedMedia>
                try {
                    // A null familyId throws inside this try, so the inspected items are still
                    // released before the error reaches the outer catch.
                    uploadQueue.enqueueAppend(detail.id, detail.title, requireNotNull(familyId), items)
                    // Success in the queued path only clears the status line; it neither reports a
                    // count nor calls onChanged.
                    mediaStatus.value = null
                } catch (exception: Exception) {
                    // The media stays with the queue only once it has been accepted.
                    items.forEach(selectedMediaAccess::release)
                    throw exception
                }
            } else {
                val resolution = withContext(selectedMediaAccess.dispatcher) {
                    // Here the second argument is always false, because this branch runs only
                    // without a queue.
                    selectedMediaAccess.inspect(uris, uploadQueue != null, true)
                }
                require(resolution.items.isNotEmpty()) { noMediaAddedMessage(strings, resolution) }
                val items = resolution.items as List<AddMemorySelectedMedia>
                try {
                    val updated = mediaEditor.addMediaToMoment(
                        momentId = detail.id,
                        familyId = familyId,
                        mediaToAdd = items,
                        onUploadProgress = MomentDetailScreenLambda144(1, mediaStatus as MutableState<Any?>, strings),
                    )
                    // The returned detail is merged into the content currently on screen rather
                    // than replacing it.
                    content.value = repository.acceptAddedMedia(content.value, updated)
                    mediaStatus.value =
                        strings.plural(R.plurals.moment_media_added, items.size)
                    // The change callback fires only after the merge succeeds.
                    onChanged()
                } finally {
                    // Unlike the queued path, the direct path releases the items on success as
                    // well as on failure.
                    items.forEach(selectedMediaAccess::release)
                }
            }
        } catch (exception: Exception) {
            // Only the queued path lets cancellation through and clears the status line.
            if (uploadQueue != null) {
                if (exception is CancellationException) throw exception
                // In the direct path, the status line keeps its last reading or progress text next
                // to the error.
                mediaStatus.value = null
            }
            // Each failure that is not rethrown ends here, including a cancellation in the direct
            // path.
            mutationError.value = addMemoryErrorMessage(strings, exception)
        } finally {
            isMutating.value = false
        }
    }
}
