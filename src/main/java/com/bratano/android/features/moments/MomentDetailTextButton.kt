/*
 * Draws one of three text buttons chosen by kind: 0, 1 or anything else. Each builds a
 * MapHomeStateAction around state with a distinct second argument (6, 9 or 10). Each label comes
 * from UploadCenterLabelContent with strings and 5, 6 or 7. Only state is compared before
 * rebuilding the click handler. state1 controls enablement and strings reaches only the label.
 */
package com.bratano.android.features.moments

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import com.bratano.android.features.map.MapHomeStateAction
import com.bratano.android.features.uploads.UploadCenterLabelContent
import com.bratano.android.i18n.AndroidAppStrings

/**
 * state feeds the click handler, state1 decides whether the button is enabled, and kind selects
 * which of the three variants is drawn.
 */
class MomentDetailTextButton(
    val state: MutableState<Boolean>,
    val state1: MutableState<Boolean>,
    val strings: AndroidAppStrings,
    val kind: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0.toByte() -> {
                // With changed equal to 2 the second argument is false and shouldExecute may
                // return false, which takes the skip branch.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    // Reuse the remembered click handler unless the state changed.
                    var action = composer.rememberedValue()
                    // Changes to state1 or strings never rebuild the handler, because only state
                    // is checked here.
                    if (stateChanged || action === Composer.Empty) {
                        action = MapHomeStateAction(state, 6)
                        composer.updateRememberedValue(action)
                    }
                    // The button is disabled while state1 is true; the label uses
                    // UploadCenterLabelContent variant 5.
                    TextButton(action as () -> Unit, null, !state1.value, null, null, null, rememberComposableLambda(1560408670, UploadCenterLabelContent(strings, 5), composer), composer, 6 shl 27, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var action = composer.rememberedValue()
                    if (stateChanged || action === Composer.Empty) {
                        // Kind 1 differs from kind 0 only in the action argument 9 and label
                        // variant 6.
                        action = MapHomeStateAction(state, 9)
                        composer.updateRememberedValue(action)
                    }
                    TextButton(action as () -> Unit, null, !state1.value, null, null, null, rememberComposableLambda(1876747169, UploadCenterLabelContent(strings, 6), composer), composer, 6 shl 27, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind other than 0 or 1, negative bytes included, draws this third variant.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var action = composer.rememberedValue()
                    if (stateChanged || action === Composer.Empty) {
                        // The action argument 10 and label variant 7 set this variant apart from
                        // the other two.
                        action = MapHomeStateAction(state, 10)
                        composer.updateRememberedValue(action)
                    }
                    TextButton(action as () -> Unit, null, !state1.value, null, null, null, rememberComposableLambda(875691298, UploadCenterLabelContent(strings, 7), composer), composer, 6 shl 27, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
