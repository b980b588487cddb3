/*
 * Fills accessibility semantics for media controls, chosen by kind. Kind 0 names a set-cover
 * button after the given description, while the other kinds label a fullscreen video or photo and
 * expose the description as its spoken state.
 */
package com.bratano.android.features.moments

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

class MomentMediaSemantics(
    private val strings: AndroidAppStrings,
    private val description: String,
    private val kind: Byte,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Any kind other than 0 or 1 falls through to the photo case.
        when (kind.toInt()) {
            // Set-cover button: description names the media item.
            0 -> receiver.contentDescription = strings.get(R.string.moment_set_cover_a11y, description)
            // Fullscreen video: description is the current state.
            1 -> {
                receiver.contentDescription = strings.get(R.string.moment_fullscreen_video)
                receiver.stateDescription = description
                // A polite live region makes screen readers announce later changes to the state
                // description without interrupting current speech.
                receiver.liveRegion = LiveRegionMode.Polite
            }
            // Fullscreen photo: description is the current state.
            else -> {
                receiver.contentDescription = strings.get(R.string.moment_fullscreen_photo)
                receiver.stateDescription = description
                receiver.liveRegion = LiveRegionMode.Polite
            }
        }
    }
}
