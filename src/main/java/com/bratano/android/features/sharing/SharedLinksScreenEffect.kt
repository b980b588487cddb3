/*
 * Suspend helpers that call the sharing API and write the results into Compose state: one loads
 * the managed link list and one revokes a single link. A failure becomes a localized error
 * message, cancellation is rethrown so the coroutine still stops, and the busy flag is cleared in
 * finally on every path.
 */
package com.bratano.android.features.sharing

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException
import com.bratano.android.core.model.MomentShareLink

suspend fun loadSharedLinks(
    repository: SharingRepository,
    strings: AndroidAppStrings,
    isLoading: MutableState<Boolean>,
    links: MutableState<List<ManagedShareLink>?>,
    errorMessage: MutableState<String?>
) {
    isLoading.value = true
    try {
        links.value = repository.api.fetchManagedShareLinks()
        // A successful load clears any earlier error, while a failed load keeps the previous list.
        errorMessage.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.value = strings.get(R.string.shared_links_load_failed)
    } finally {
        isLoading.value = false
    }
}

suspend fun revokeSharedLink(
    repository: SharingRepository,
    strings: AndroidAppStrings,
    link: ManagedShareLink,
    links: MutableState<List<ManagedShareLink>>,
    createdLink: MutableState<CreatedShareLink?>,
    errorMessage: MutableState<String?>,
    isRevoking: MutableState<Boolean>
) {
    // isRevoking is only cleared here and never set, so it has to be raised before this call.
    try {
        repository.api.revokeShareLink(link.id)
        // The revoked link is no longer kept in the list.
        links.value = links.value.filter { it.id != link.id }
        // If the revoked link is the one just created, createdLink is cleared as well.
        if ((createdLink.value?.id) == link.id) {
            createdLink.value = null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.value = strings.get(R.string.share_turn_off_failed)
    } finally {
        isRevoking.value = false
    }
}
