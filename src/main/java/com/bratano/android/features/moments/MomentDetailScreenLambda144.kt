/*
 * Acts as a one-argument callback whose behaviour is picked by kind: kind 0 fills accessibility
 * semantics for the share action, and any other kind turns a media-append progress report into
 * text. Both paths use one MutableState<Any?>. The first reads it as a Boolean and the second
 * writes a String into it, so each instance needs a state holding the type its kind expects.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.R
import com.bratano.android.features.addmemory.MomentMediaAppendPhase
import com.bratano.android.features.addmemory.MomentMediaAppendProgress
import com.bratano.android.i18n.AndroidAppStrings

class MomentDetailScreenLambda144(
    private val kind: Byte,
    private val state: MutableState<Any?>,
    private val strings: AndroidAppStrings,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind.toInt()) {
            // Semantics of the share action; the state holds whether sharing is being prepared.
            0 -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.moment_share_current_original)
                receiver.stateDescription =
                    if (state.value as Boolean) strings.get(R.string.common_preparing)
                    else strings.get(R.string.common_state_ready)
            }
            // Writes a readable progress line for a media append into the state.
            else -> {
                val progress = input as MomentMediaAppendProgress
                val totalItems = progress.totalItems
                val phaseText = when (progress.phase) {
                    MomentMediaAppendPhase.PREPARING -> R.string.moment_phase_preparing
                    MomentMediaAppendPhase.UPLOADING -> R.string.moment_phase_uploading
                    MomentMediaAppendPhase.FINALIZING -> R.string.moment_phase_finalizing
                    MomentMediaAppendPhase.ATTACHING -> R.string.moment_phase_adding
                }
                var text = strings.get(phaseText)
                // A total of zero or less shows the phase alone; otherwise the phase is wrapped
                // with a count.
                if (totalItems > 0) {
                    val completedItems = progress.completedItems
                    // Completed is capped at the total, so a report of 5 completed out of 3 passes
                    // 3 and 3, never a count above the total.
                    text = strings.get(
                        R.string.moment_progress_count,
                        text,
                        if (completedItems > totalItems) totalItems else completedItems,
                        totalItems,
                    )
                }
                val currentItemName = progress.currentItemName
                // When the current item's name is present, it is added as a last layer around the
                // phase and count text.
                state.value =
                    if (currentItemName != null) strings.get(R.string.moment_progress_item, text, currentItemName)
                    else text
            }
        }
    }
}
