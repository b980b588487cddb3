/*
 * Picks on each recomposition between MomentDetailScreen and CatchUpPlayerContent by reading
 * urlState, and sends a system-bar appearance flag to the view through a SideEffect. The player's
 * callback writes a Moment id into urlState, which switches to the detail. The detail's back and
 * delete callbacks set it back to null, which returns to the player, and a change or a delete also
 * calls onView.
 */
package com.bratano.android.features.catchup

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreen
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.ui.MomentDateFieldLambda10
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * Body of the player's dialog: the detail of the Moment opened from the player ([urlState] holds its id),
 * else the player. The dialog's system bars follow: light icons over the player, the theme's over the detail.
 */
class CatchUpPlayerLambda3(
    val state: CatchUpPlayerState,
    val text: String,
    val index: Int,
    val content: suspend (String, String) -> MomentMedia?,
    val urlState: MutableState<String?>,
    val onBack: () -> Unit,
    val momentRepository: MomentDetailRepository,
    val addMemoryRepository: AddMemoryRepository,
    val no: Boolean,
    val sharingRepository: SharingRepository,
    val onView: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val realView = LocalView.current
        // Light only while the detail shows and the night bits of uiMode are not
        // UI_MODE_NIGHT_YES; for example, in night mode the mask gives UI_MODE_NIGHT_YES and
        // isLight becomes false, and over the player it is always false.
        val isLight: Boolean
        if (urlState.value != null) {
            val modeMask = LocalConfiguration.current.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
            isLight = modeMask != Configuration.UI_MODE_NIGHT_YES
        } else {
            isLight = false
        }
        // Keyed on the view and the flag, so a new MomentDateFieldLambda10 is built only when one
        // of them changes; SideEffect runs it after each composition that succeeds.
        val sideEffect = remember(realView, isLight) { MomentDateFieldLambda10(realView, isLight) }
        SideEffect {
            sideEffect()
        }
        // Reading the state here ties this composition to urlState, so any write to it recomposes
        // and switches the screen.
        val url = urlState.value
        if (url != null) {
            val modifier: Modifier = Modifier.fillMaxSize()
            val background = MaterialTheme.colorScheme.background
            Surface(modifier, color = background) {
                MomentDetailScreen(
                    momentRepository,
                    addMemoryRepository,
                    momentId = url,
                    surface = AnalyticsMomentSurface.TIMELINE,
                    onBack = { urlState.value = null },
                    sharingEnabled = no,
                    sharingRepository = sharingRepository,
                    onMomentChanged = onView,
                    onMomentDeleted = {
                        urlState.value = null
                        onView()
                    },
                )
            }
        } else {
            // Remembered with state and urlState as keys, so the player gets the same callback
            // instance across recompositions; calling it with a Moment id opens that Moment's
            // detail.
            val rememberedValue = remember(state, urlState) { { momentId: String -> urlState.value = momentId } }
            CatchUpPlayerContent(
                state,
                text,
                index,
                content,
                rememberedValue,
                onBack,
            )
        }
    }
}
