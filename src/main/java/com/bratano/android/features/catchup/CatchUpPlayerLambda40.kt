/*
 * Packs one of three composable calls into a (GapComposer, Int) -> Unit restart lambda: each
 * public constructor stores its arguments in the shared primary and secondary slots and fixes a
 * classId, and invoke casts those slots back to the expected types before calling the matching
 * function.
 */
package com.bratano.android.features.catchup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import com.bratano.android.features.moments.MomentDetailScreenKt
import io.sentry.DateUtils

// classId selects which of the merged composable calls runs.
class CatchUpPlayerLambda40 private constructor(
    val classId: Byte,
    val flag: Boolean,
    val secondary: Any,
    val primary: Any,
    val changed: Int,
) : (GapComposer, Int) -> Unit {

    /**
     * Code 0: primary holds the button text and secondary the click handler.
     */
    constructor(changed: Int, text: String, onClick: () -> Unit, flag: Boolean) :
        this(0, flag, onClick, text, changed)

    /**
     * Code 1: primary holds the text direction and secondary the selection manager.
     */
    constructor(flag: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager, changed: Int) :
        this(1, flag, manager, direction, changed)

    /**
     * Code 2 reaches the else branch: primary holds the modifier and secondary the click handler.
     */
    constructor(changed: Int, modifier: Modifier, onClick: () -> Unit, flag: Boolean) :
        this(2, flag, onClick, modifier, changed)

    /**
     * The casts hold only because each constructor pairs its classId with matching slot types; a
     * mismatched pair fails with ClassCastException when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, recomposeFlags: Int) {
        when (classId.toInt()) {
            // Each branch sets the lowest bit of the stored changed mask before
            // Updater.updateChangedFlags adjusts it; recomposeFlags is ignored.
            0 -> ActivityResultContracts.PickVisualMedia.WideButton(
                Updater.updateChangedFlags(changed or 1), composer, primary as String, secondary as () -> Unit, flag
            )
            1 -> DateUtils.TextFieldSelectionHandle(
                flag, primary as ResolvedTextDirection, secondary as TextFieldSelectionManager, composer,
                Updater.updateChangedFlags(changed or 1)
            )
            else -> MomentDetailScreenKt.MomentAddMediaCard(
                Updater.updateChangedFlags(changed or 1), composer, primary as Modifier, secondary as () -> Unit, flag
            )
        }
    }
}
