/*
 * Shows a button that turns off all shared links. A click marks the screen busy, clears any old
 * error and launches turnOffAllSharedLinks in the given scope. The button stays disabled while
 * isWorking is true.
 */
package com.bratano.android.features.sharing

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer

class SharedLinksTurnOffButton(
    val isWorking: MutableState<Boolean>,
    val links: MutableState<List<ManagedShareLink>?>,
    val errorMessage: MutableState<String?>,
    val confirmTurnOffAll: MutableState<Boolean>,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
            // The click action is rebuilt whenever one of its captured inputs changes.
            val onClick = remember(scope, repository, strings) {
                {
                    // Set before the launch, so the button turns disabled on the next
                    // recomposition; isWorking is also passed to turnOffAllSharedLinks.
                    isWorking.value = true
                    errorMessage.value = null
                    scope.launch { turnOffAllSharedLinks(repository, strings, links, errorMessage, confirmTurnOffAll, isWorking) }
                    Unit
                }
            }
            // enabled reads isWorking during composition, so any change to it recomposes and
            // updates the button.
            Button(
                onClick,
                enabled = !isWorking.value,
                content = sharedLinksButtonContent,
            )
    }
}
