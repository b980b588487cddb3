/*
 * Moves a media action on the moment detail screen through its UI state: it marks the work as
 * busy, calls the repository, then either resets the dialog state and signals the change or shows
 * a localized error, and always clears the busy flag.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs a media action of the moment detail screen; [removeMedia] picks removing [media] over making it the cover.
internal fun launchMomentDetailAction(
    busy: MutableState<Boolean>,
    selectedMedia: MutableState<MomentMedia?>,
    deleteDialogOpen: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    actionError: MutableState<String?>,
    media: MomentMedia,
    repository: MomentDetailRepository,
    strings: AndroidAppStrings,
    onMomentChanged: () -> Unit,
    scope: CoroutineScope,
    removeMedia: Boolean,
) {
    scope.launch {
        // The busy flag, closed menu and cleared old error are set inside the coroutine before the
        // repository call, so a failed earlier attempt's message is not shown during a retry.
        busy.value = true
        menuExpanded.value = false
        actionError.value = null
        try {
            if (removeMedia) {
                repository.deleteMedia(media)
            } else {
                repository.setCoverMedia(media)
            }
            // Reached only when the repository call returns normally.
            selectedMedia.value = null
            deleteDialogOpen.value = false
            onMomentChanged()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled scope is not shown as a failed action.
            throw e
        } catch (e: Exception) {
            actionError.value = strings.get(
                if (removeMedia) R.string.moment_media_delete_failed else R.string.moment_cover_failed,
            )
        } finally {
            // Runs on success, failure and cancellation, so the busy flag never stays set.
            busy.value = false
        }
    }
}
