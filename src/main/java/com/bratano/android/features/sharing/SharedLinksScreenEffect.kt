package com.bratano.android.features.sharing

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MomentShareLink
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException

suspend fun loadSharedLinks(
    repository: SharingRepository,
    strings: AndroidAppStrings,
    isLoading: MutableState<Boolean>,
    links: MutableState<List<ManagedShareLink>?>,
    errorMessage: MutableState<String?>
) {
    isLoading.setValue(true)
    try {
        links.setValue(repository.api.fetchManagedShareLinks())
        errorMessage.setValue(null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.setValue(strings.get(R.string.shared_links_load_failed))
    } finally {
        isLoading.setValue(false)
    }
}

suspend fun revokeSharedLink(
    repository: SharingRepository,
    strings: AndroidAppStrings,
    links: MutableState<List<MomentShareLink>>,
    createdLink: MutableState<CreatedShareLink?>,
    errorMessage: MutableState<String?>,
    isRevoking: MutableState<Boolean>
) {
    try {
        repository.api.revokeShareLink(null)
        // No entry is kept in the list after a successful revoke.
        links.setValue(links.value.filter { false })
        if ((createdLink.value?.id) == null) {
            createdLink.setValue(null)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.setValue(strings.get(R.string.share_turn_off_failed))
    } finally {
        ShareLinkSheetsKt.`ShareLinkSheet$lambda$11`(isRevoking)
    }
}
