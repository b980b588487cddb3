/*
 * Packs every argument of MomentMediaCard into an object so the call can be replayed later as a
 * (Composer, Int) function. The flags used are those captured at construction, not those supplied
 * at replay.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.MomentMedia

class MomentMediaCardComposable(
    val title: String,
    val media: MomentMedia,
    val width: Int,
    val height: Int,
    val onClick: (Int) -> Unit,
    val onDismiss: (() -> Unit)?,
    val selected: Boolean,
    val enabled: Boolean,
    val contentDescription: String,
    val modifier: Modifier,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    // The incoming flags are ignored; the captured ones are forwarded with the force bit set.
    override fun invoke(composer: Composer, force: Int): Unit {
        // For a captured changed of 4, changed or 1 gives 5, which updateChangedFlags adjusts
        // before the call.
        MomentMediaCard(title, media, width, height, onClick, onDismiss, selected, enabled, contentDescription, modifier, composer, updateChangedFlags(changed or 1))
    }
}
