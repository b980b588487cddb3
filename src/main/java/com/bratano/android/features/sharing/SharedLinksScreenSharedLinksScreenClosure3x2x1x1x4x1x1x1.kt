/*
 * Starts revoking one shared link: marks the screen busy, clears any earlier error, then launches
 * revokeSharedLink in the given scope and hands it the repository, strings, link, list, error and
 * busy states.
 */
package com.bratano.android.features.sharing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.launch

class SharedLinksScreenSharedLinksScreenClosure3x2x1x1x4x1x1x1(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val isWorking: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val link: ManagedShareLink,
    private val repository: SharingRepository,
    private val strings: AndroidAppStrings,
    private val links: MutableState<List<ManagedShareLink>>
) : () -> Unit {
    override fun invoke() {
        // Both states are set before the launch, so the busy flag and cleared error are in place
        // before the coroutine runs.
        isWorking.value = true
        errorMessage.value = null
        scope.launch { revokeSharedLink(repository, strings, link, links, mutableStateOf(null), errorMessage, isWorking) }
    }
}
