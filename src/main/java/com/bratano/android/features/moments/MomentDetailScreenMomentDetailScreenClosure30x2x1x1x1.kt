/*
 * Runs as a suspend function on a CoroutineScope and applies one repository change to a single
 * media item of the current moment content, with classId picking which change. Both paths hold
 * isMutating while working, replace content with the repository's result, post a localized status,
 * clear pendingRemoveMedia and call onChanged; an exception goes to mutationError instead.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

// classId 0 removes the media from the moment; any other value shows it everywhere.
internal class MomentDetailScreenMomentDetailScreenClosure30x2x1x1x1(
    private val repository: MomentDetailRepository,
    private val media: MomentMedia,
    private val strings: AndroidAppStrings,
    private val onChanged: () -> Unit,
    private val isMutating: MutableState<Boolean>,
    private val content: MutableState<MomentDetailContent>,
    private val mediaStatus: MutableState<String?>,
    private val pendingRemoveMedia: MutableState<MomentMedia?>,
    private val mutationError: MutableState<String?>,
    private val classId: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0.toByte() -> {
                // isMutating is cleared in finally, so it resets whether the repository returns or
                // throws.
                isMutating.value = true
                try {
                    // The repository gets the whole current content and returns a replacement,
                    // which overwrites content rather than being merged into it.
                    val result = repository.removeMedia(content.value, media.id)
                    content.value = result
                    mediaStatus.value = strings.get(R.string.moment_media_removed)
                    // pendingRemoveMedia is cleared only on success; after a failure it stays set.
                    pendingRemoveMedia.value = null
                    onChanged()
                } catch (e: Exception) {
                    // A null exception message falls back to the localized remove-failed text, and
                    // content and mediaStatus keep their old values.
                    mutationError.value = e.message ?: strings.get(R.string.moment_media_remove_failed)
                } finally {
                    isMutating.value = false
                }
            }

            else -> {
                isMutating.value = true
                try {
                    val result = repository.showMediaEverywhere(content.value, media.id)
                    content.value = result
                    mediaStatus.value = strings.get(R.string.moment_shown_everywhere)
                    pendingRemoveMedia.value = null
                    onChanged()
                } catch (e: Exception) {
                    // The same fallback applies here, using the audience-failure text.
                    mutationError.value = e.message ?: strings.get(R.string.moment_audience_failed)
                } finally {
                    isMutating.value = false
                }
            }
        }
    }
}
