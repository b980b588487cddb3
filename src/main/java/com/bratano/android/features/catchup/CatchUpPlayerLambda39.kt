/*
 * Keeps the seven arguments of one Stage call and passes them to Stage again, unchanged and in the
 * same order, each time invoke runs inside a composition.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.MomentMedia

/** Restart body of [Stage]: draws it again with the captured arguments. */
class CatchUpPlayerLambda39(
    val state: CatchUpPlayerState,
    val enabled: Boolean,
    val visible: Boolean,
    val content: suspend (String, String) -> MomentMedia?,
    val onTap: (Boolean) -> Unit,
    val onSwipe: (Boolean) -> Unit,
    val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        Stage(
            state,
            enabled,
            visible,
            content,
            onTap,
            onSwipe,
            modifier,
        )
    }
}
