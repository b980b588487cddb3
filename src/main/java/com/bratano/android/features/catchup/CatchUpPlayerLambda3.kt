package com.bratano.android.features.catchup

import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DatePickerLambda0
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Surface_T9BRK9s
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposerLambda4
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.ui.MomentDateFieldLambda10

class CatchUpPlayerLambda3(
    val state: CatchUpPlayerState,
    val text: String,
    val index: Int,
    val content: (String, Int, Boolean) -> Unit,
    val urlState: MutableState<String?>,
    val onBack: () -> Unit,
    val momentRepository: MomentDetailRepository,
    val addMemoryRepository: AddMemoryRepository,
    val no: Boolean,
    val sharingRepository: SharingRepository,
    val onView: () -> Unit
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        changed: Int
    ) {
        val realFlags = composer
        if (realFlags.shouldExecute(changed and 1, changed and 3 != 2)) {
            val realView = realFlags.consume(LocalView) as View
            val isLight: Boolean
            if (urlState.value != null) {
                composer.startReplaceGroup(644708893)
                val modeMask = (composer.consume(LocalConfiguration) as Configuration).uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
                isLight = modeMask != Configuration.UI_MODE_NIGHT_YES
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1488859560)
                composer.end(false)
                isLight = false
            }
            val viewChanged = realFlags.changedInstance(realView) or realFlags.changed(isLight)
            var sideEffect = realFlags.rememberedValue()
            if (viewChanged || sideEffect === Composer.Empty) {
                sideEffect = MomentDateFieldLambda10(realView, isLight)
                realFlags.updateRememberedValue(sideEffect)
            }
            SideEffect(
                sideEffect as () -> Unit,
                realFlags
            )
            val url = urlState.value
            if (url != null) {
                realFlags.startReplaceGroup(-1488279576)
                val modifier: Modifier = Modifier.fillMaxSize()
                val background = (realFlags.consume(LocalColorScheme) as ColorScheme).background
                Surface_T9BRK9s(
                    modifier,
                    null,
                    background,
                    0L,
                    0f,
                    0f,
                    null,
                    rememberComposableLambda(
                        1756644209,
                        DatePickerLambda0(
                            momentRepository,
                            addMemoryRepository,
                            url,
                            urlState,
                            state,
                            no,
                            sharingRepository,
                            onView
                        ),
                        realFlags
                    ),
                    realFlags,
                    12582918,
                    122
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1487167048)
                val stateChanged: Boolean = realFlags.changedInstance(state) or composer.changed(urlState)
                var rememberedValue = realFlags.rememberedValue()
                if (stateChanged || rememberedValue === Composer.Empty) {
                    rememberedValue = RecomposerLambda4(state, urlState, 27.toByte())
                    realFlags.updateRememberedValue(rememberedValue)
                }
                CatchUpPlayerContent(
                    state,
                    text,
                    index,
                    content,
                    rememberedValue as Function1<*, *>,
                    onBack,
                    realFlags,
                    8
                )
                composer.end(false)
            }
        } else {
            realFlags.skipToGroupEnd()
        }
    }
}
