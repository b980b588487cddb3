/*
 * Saves the selected photos of a loaded moment to the device gallery and reports progress and
 * outcome through shared Compose state. Invoked as a suspending block, it reads the request
 * counter, the detail and the selected ids, then refreshes each photo through the repository
 * before passing it to the gallery saver. Success clears selection mode; failure shows an error;
 * the saving flag resets either way.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

internal class MomentDetailScreenMomentDetailScreenClosure3x1(
    private val strings: AndroidAppStrings,
    private val gallerySaveRequest: MutableIntState,
    private val content: MutableState<MomentDetailContent>,
    private val selectedMediaIds: MutableState<Set<String>>,
    private val isSavingToGallery: MutableState<Boolean>,
    private val mutationError: MutableState<String?>,
    private val gallerySaver: MomentGallerySaver,
    private val mediaStatus: MutableState<String?>,
    private val repository: MomentDetailRepository,
    private val isSelectingMedia: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Zero means no save has been requested, so the block exits without touching any state.
        if (gallerySaveRequest.intValue == 0) return
        val detail = content.value.detail ?: return
        // Photos keep the detail's order, not the order they were selected in.
        val photos = detail.photos
            .filter { selectedMediaIds.value.contains(it.id) }
        if (photos.isEmpty()) return

        isSavingToGallery.value = true
        mutationError.value = null
        try {
            photos.forEachIndexed { index, item ->
                mediaStatus.value = strings.get(
                    R.string.moment_saving_to_gallery,
                    index + 1,
                    photos.size,
                )
                // Refresh the signed URLs first; if that fails, the original media is saved
                val refreshed = runCatching {
                    val (updatedContent, updatedMedia) =
                        repository.refreshMediaSignedUrls(content.value, item.id)
                    // Storing the new content means the next photo's refresh starts from the
                    // updated content.
                    content.value = updatedContent
                    updatedMedia
                }.getOrNull()
                gallerySaver.save(refreshed ?: item)
            }
            mediaStatus.value = strings.plural(
                R.plurals.moment_saved_to_gallery,
                photos.size,
            )
            isSelectingMedia.value = false
            selectedMediaIds.value = emptySet()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The first failure stops the loop, and the selection is kept.
            mutationError.value = e.message ?: strings.get(R.string.moment_gallery_save_failed)
        } finally {
            isSavingToGallery.value = false
        }
    }
}
