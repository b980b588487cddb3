/*
 * Captures the arguments of one CatchUpPlayerDialog call so it can be composed again from a single
 * object; invoke hands all ten back unchanged and in the same order.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository
import androidx.compose.runtime.Updater

/** Restart body of [CatchUpPlayerDialog]: draws it again with the captured arguments. */
class CatchUpPlayerLambda4(
    val state: CatchUpPlayerState,
    val text: String,
    val number: Int,
    val content: suspend (String, String) -> MomentMedia?,
    val momentDetailRepository: MomentDetailRepository,
    val addMemoryRepository: AddMemoryRepository,
    val sharingRepository: SharingRepository,
    val flag: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
) {
    /**
     * Emits UI, so it may only be called from inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional; firstAction and secondAction share a type, so swapping them
        // would still compile but wire the wrong callbacks.
        CatchUpPlayerDialog(
            state, text, number, content, momentDetailRepository, addMemoryRepository, sharingRepository,
            flag, firstAction, secondAction
        )
    }
}
