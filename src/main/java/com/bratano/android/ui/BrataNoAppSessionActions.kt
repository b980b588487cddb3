/*
 * Creates a share link for a group of moments. It sends the group's moment ids, the trimmed link
 * name and the group kind to the sharing API. On success the link is stored; any other failure
 * sets a localized error message instead.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.features.sharing.ShareTarget
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException

internal suspend fun createShareLink(
    group: ShareTarget.Group,
    sharingRepository: SharingRepository,
    strings: AndroidAppStrings,
    linkName: MutableState<String>,
    createdShareLink: MutableState<CreatedShareLink?>,
    shareLinkError: MutableState<String?>,
    creatingShareLink: MutableState<Boolean>,
) {
    try {
        createdShareLink.value = sharingRepository.api.createMomentGroupShareLink(
            group.momentIds,
            linkName.value.trim(),
            group.kind,
        )
    } catch (e: CancellationException) {
        // Rethrown so the coroutine still stops instead of showing an error.
        throw e
    } catch (e: Exception) {
        shareLinkError.value = strings.get(R.string.share_create_failed)
    } finally {
        // Runs on success, failure and cancellation, so the busy flag is always cleared.
        creatingShareLink.value = false
    }
}
