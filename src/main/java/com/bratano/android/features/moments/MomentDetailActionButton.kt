/*
 * Renders one of two text buttons for a moment detail screen, and kind picks which one. Kind 0
 * builds its click handler as MomentDetailRepositoryAction with first argument 1 and its label
 * from ProfileStateLabelContent(4, …). Any other kind passes 0 and uses label 3. Both branches
 * compare every captured input with the composition. They rebuild and remember the handler only
 * when an input changed or nothing is stored yet. Otherwise they reuse the stored instance, so the
 * button keeps the same lambda across recompositions.
 */
package com.bratano.android.features.moments

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.profile.ProfileStateLabelContent
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body held as an object: kind selects the branch and every other field is captured
 * input handed to the action and the label.
 */
class MomentDetailActionButton(
    val kind: Byte,
    val state: MutableState<Boolean>,
    val state1: MutableState<Boolean>,
    val state2: MutableState<Boolean>,
    val state3: MutableState<Boolean>,
    val state4: MutableState<Boolean>,
    val media: MomentMedia,
    val repository: MomentDetailRepository,
    val strings: AndroidAppStrings,
    val onClick: () -> Unit,
    val scope: CoroutineScope,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0.toByte() -> {
                // The first argument is bit 0 of changed and the second is whether the low two
                // bits differ from 2; for example changed = 2 passes 0 and false, changed = 3
                // passes 1 and true.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Every input is checked so the composer records each of them.
                    var invalid = composer.changedInstance(scope) or composer.changed(state)
                    invalid = invalid or composer.changed(state1)
                    invalid = invalid or composer.changedInstance(repository)
                    invalid = invalid or composer.changedInstance(media)
                    invalid = invalid or composer.changed(state2)
                    invalid = invalid or composer.changedInstance(strings)
                    invalid = invalid or composer.changed(state3)
                    invalid = invalid or composer.changed(onClick)
                    invalid = invalid or composer.changed(state4)
                    // On first composition this returns Composer.Empty, so the identity check
                    // below forces a build even when no input is flagged.
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        // The leading 1 is the only argument that differs from the else branch's
                        // handler, which passes 0.
                        action = MomentDetailRepositoryAction(1, state, state1, state2, state3, state4, media, repository, strings, onClick, scope)
                        composer.updateRememberedValue(action)
                    }
                    // The button is enabled only while state is false; the label lambda is
                    // remembered under its own fixed key, so each branch keeps a separate label
                    // group.
                    TextButton(action as () -> Unit, null, !state.value, null, null, null, rememberComposableLambda(1325503331, ProfileStateLabelContent(4, state, strings), composer), composer, 6 shl 27, 506)
                } else {
                    // Skipping keeps the previously emitted button and its remembered handler as
                    // they were.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind other than 0 lands here, including negative byte values.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var invalid = composer.changedInstance(scope) or composer.changed(state)
                    invalid = invalid or composer.changed(state1)
                    invalid = invalid or composer.changedInstance(repository)
                    invalid = invalid or composer.changedInstance(media)
                    invalid = invalid or composer.changed(state2)
                    invalid = invalid or composer.changedInstance(strings)
                    invalid = invalid or composer.changed(state3)
                    invalid = invalid or composer.changed(onClick)
                    invalid = invalid or composer.changed(state4)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = MomentDetailRepositoryAction(0, state, state1, state2, state3, state4, media, repository, strings, onClick, scope)
                        composer.updateRememberedValue(action)
                    }
                    // Same enablement rule as the kind 0 button, with label 3 and a different
                    // lambda key.
                    TextButton(action as () -> Unit, null, !state.value, null, null, null, rememberComposableLambda(324447460, ProfileStateLabelContent(3, state, strings), composer), composer, 6 shl 27, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
