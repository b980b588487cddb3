/*
 * Packs one of several composable calls into a single two-argument function object. Each
 * constructor stores a type code, two captured values and a Boolean, and invoke switches on that
 * code, casting the stored values back to what the chosen composable needs. The first argument of
 * invoke is the GapComposer in every branch. The second argument, the changed bits, is read only
 * by codes 3 and 6, which decide for themselves whether to run or skip. The other codes pass a
 * fixed flags value from updateChangedFlags to the composable they call.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.addmemory.CreateAlbumButton
import com.bratano.android.features.auth.AuthScreensLambda3
import com.bratano.android.features.moments.MomentEditThumbnail
import com.bratano.android.features.sharing.SharedLinksScreen
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.update.AppUpdatePrompt
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.UploadCenterSheet
import com.bratano.android.i18n.AndroidAppStrings

/** Composable callback whose content is selected by [type]. */
class BrataNoAppLambda19 private constructor(
    val type: Byte,
    val first: Any?,
    val boolPayload: Boolean,
    val second: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Code 2 stores text as first, onClick as second and enabled as the Boolean, which matches how
     * branch 2 unpacks them for CreateAlbumButton.
     */
    constructor(changed: Int, text: String, onClick: Function0<*>, enabled: Boolean) : this(2, text, enabled, onClick)

    constructor(repository: SharingRepository, flag: Boolean, state: MutableState<*>) : this(3, repository, flag, state)

    /**
     * Lets the caller pick the type code. For codes without their own constructor (0, 1, 5 and any
     * code above 6), invoke casts receiver to MomentUploadQueue, SegmentedButtonDefaults,
     * SharingRepository or MomentUploadQueue respectively, so a mismatched receiver throws
     * ClassCastException.
     */
    constructor(receiver: Any?, flag: Boolean, function: Function<*>, changed: Int, type: Byte) : this(type, receiver, flag, function)

    constructor(text: String, media: MomentMedia, flag: Boolean, changed: Int) : this(4, text, flag, media)

    /**
     * Code 6 stores strings as first and prompt as second; the flag later picks the required or
     * the available body text.
     */
    constructor(flag: Boolean, strings: AndroidAppStrings, prompt: AppUpdatePrompt) : this(6, strings, flag, prompt)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                SignedInShell(first as MomentUploadQueue, boolPayload, second as ComposableLambdaImpl, p1 as GapComposer, updateChangedFlags(393))
                return Unit
            }

            1 -> {
                (first as SegmentedButtonDefaults).Icon(boolPayload, second as Function2<Composer, Int, Unit>, p1 as GapComposer, updateChangedFlags(3073))
                return Unit
            }

            2 -> {
                CreateAlbumButton(updateChangedFlags(1), p1 as GapComposer, first as String, second as Function0<Unit>, boolPayload)
                return Unit
            }

            3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs only when shouldExecute, fed from the low two bits of changed,
                // allows it; otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onDismiss = composer.rememberedValue()
                    // The dismiss callback is built once, around the MutableState in second, while
                    // the remembered slot is still empty, so every recomposition hands
                    // SharedLinksScreen the same instance.
                    if (onDismiss == Composer.Empty) {
                        onDismiss = AuthScreensLambda3(second as MutableState<Any?>, 19)
                        composer.updateRememberedValue(onDismiss)
                    }
                    SharedLinksScreen(first as SharingRepository, boolPayload, onDismiss as Function0<Unit>, composer, 392)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                MomentEditThumbnail(first as String, second as MomentMedia, boolPayload, p1 as GapComposer, updateChangedFlags(1))
                return Unit
            }

            5 -> {
                // Unlike code 3, the dismiss callback comes from the caller instead of being
                // remembered here.
                SharedLinksScreen(first as SharingRepository, boolPayload, second as Function0<Unit>, p1 as GapComposer, updateChangedFlags(393))
                return Unit
            }

            6 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val strings = first as AndroidAppStrings
                val prompt = second as AppUpdatePrompt
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Hand-built column with 8 dp between children, aligned to the start, and no
                    // modifier beyond Modifier.
                    val supportingMeasurePolicy = columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 0)
                    val supportingKeyHash = composer.compositeKeyHashCode.hashCode()
                    val supportingScope = composer.currentCompositionLocalScope()
                    val supportingModifier = composer.materializeModifier(Modifier)
                    composer.startReusableNode()
                    // A new LayoutNode is created only while inserting; on recomposition the
                    // existing node is reused, and the setters below update it.
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater.set_impl(composer, supportingMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, supportingScope, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, supportingKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, supportingModifier, ComposeUiNode.SetModifier)
                    // When boolPayload is true, prompt must be AppUpdatePrompt.Required, or the
                    // cast throws.
                    val supporting = if (boolPayload) {
                        strings.get(R.string.update_required_body, (prompt as AppUpdatePrompt.Required).versionName)
                    } else {
                        strings.get(R.string.update_available_body, prompt.versionName)
                    }
                    Text_Nvy7gAk(supporting, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    // The replace group wraps the loop because the number of Text calls varies
                    // with the number of notes.
                    composer.startReplaceGroup(164162939)
                    // At most three notes become bullets: five notes give three lines, and an
                    // empty list gives none.
                    for (note in prompt.notes.take(3)) {
                        Text_Nvy7gAk("• ${note}", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    }
                    // Closes the replace group first, then the layout node opened by
                    // startReusableNode.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Code 7 and every unlisted code end up here.
                UploadCenterSheet(first as MomentUploadQueue, boolPayload, second as Function0<Unit>, p1 as GapComposer, updateChangedFlags(393))
                return Unit
            }
        }
    }
}
