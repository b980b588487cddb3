package com.bratano.android.features.sharing

import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

class SharedLinksTurnOffButton(
    val isLoading: MutableState<Boolean>,
    val links: MutableState<Any?>,
    val errorMessage: MutableState<String?>,
    val createdLink: MutableState<Any?>,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val scope: CoroutineScope
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // The click action is rebuilt whenever one of its captured inputs changes.
            val inputsChanged = composer.changedInstance(scope) or
                composer.changedInstance(repository) or
                composer.changedInstance(strings)
            var onClick = composer.rememberedValue()
            if (inputsChanged || onClick == Composer.Empty) {
                val turnOffAction = `ShareLinkSheetsKt$$ExternalSyntheticLambda6`(
                    isLoading, links, errorMessage, createdLink, repository, strings, scope
                )
                composer.updateRememberedValue(turnOffAction)
                onClick = turnOffAction
            }
            MenuKt.Button(
                onClick as Function0<Unit>,
                null,
                !isLoading.value,
                null,
                null,
                null,
                null,
                null,
                ShareLinkSheetsKt.`lambda$1371075962`,
                composer,
                805306368,
                506,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
