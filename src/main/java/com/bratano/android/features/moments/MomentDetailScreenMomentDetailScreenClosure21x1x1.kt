/*
 * Applies a moment edit as a suspend function, calling the repository for the moment, then the
 * optional location, collections and cover, in that order. Each call takes the content the
 * previous call returned, and each result goes into the shared content state at once. The busy,
 * editing and error states are shared with the screen.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CoroutineScope

/** Saves an edited moment step by step, publishing each updated content as it arrives. */
internal class MomentDetailScreenMomentDetailScreenClosure21x1x1(
    private val repository: MomentDetailRepository,
    private val submission: MomentEditSubmission,
    private val detail: MomentDetail,
    private val onChanged: () -> Unit,
    private val strings: AndroidAppStrings,
    private val isMutating: MutableState<Boolean>,
    private val content: MutableState<MomentDetailContent>,
    private val isEditing: MutableState<Boolean>,
    private val mutationError: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isMutating.value = true
        try {
            content.value = repository.updateMoment(content.value, submission.moment)
            submission.location?.let { content.value = repository.updateLocation(content.value, it) }
            // Compared as sets, so order and duplicates alone don't count: [1,2] against stored
            // [2,1] sends no request.
            if (submission.collectionIds.toSet() != detail.collectionIds.toSet()) {
                content.value = repository.setCollections(content.value, submission.collectionIds)
            }
            submission.coverMediaId?.let { content.value = repository.setCover(content.value, it) }
            isEditing.value = false
            onChanged()
        } catch (error: Exception) {
            // A failure skips the remaining steps and leaves editing on, while content keeps what
            // earlier steps already stored.
            mutationError.value = error.message ?: strings.get(R.string.common_please_try_again)
        } finally {
            isMutating.value = false
        }
    }
}
