package com.bratano.android.features.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ProfileAddPersonButtonLambda(
    val canRemove: Boolean,
    val confirmState: MutableState<Boolean>,
    val sharingState: MutableState<*>,
    val removingState: MutableState<*>,
    val deletingState: MutableState<*>,
    val sharePreparingState: MutableState<*>,
    val pendingState: MutableState<*>,
) : (LazyItemScopeImpl, GapComposer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScopeImpl,
        composer: GapComposer,
        changed: Int,
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val enabled = canRemove && !confirmState.value
            val modifier = Modifier.fillMaxWidth(1.0f)
            // The click handler is created once and kept across recompositions.
            var onClick: Any? = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                val addPerson =
                    `DateInputKt$$ExternalSyntheticLambda2`(
                        sharingState,
                        removingState,
                        deletingState,
                        sharePreparingState,
                        pendingState,
                    )
                composer.updateRememberedValue(addPerson)
                onClick = addPerson
            }
            MenuKt.FilledTonalButton(
                onClick as Function0<*>,
                modifier,
                enabled,
                null,
                null,
                null,
                null,
                AddPersonButtonLabel,
                composer,
                805306422,
                504,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
