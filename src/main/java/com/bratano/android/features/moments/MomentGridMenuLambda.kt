/*
 * Emits the content of one of four composable slots: a two-item dropdown menu, a filter dropdown
 * with a clear item followed by one item per option, an account profile card, or a support profile
 * card. The branch is chosen by the tag each public constructor stores. Every constructor packs
 * its arguments into four untyped fields plus a shared boolean state, and invoke casts them back
 * by position, so a constructor and its branch must agree on which field holds what. invoke reads
 * a composer from its second argument and an Int changed word from its third, and never reads the
 * first. Each branch either emits its content or skips the whole group.
 */
package com.bratano.android.features.moments

import android.content.Context

import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.map.`MapHomeScreenKt$$ExternalSyntheticLambda103`
import com.bratano.android.features.profile.ProfileScreenKt
import com.bratano.android.features.profile.`ProfileScreenKt$$ExternalSyntheticLambda24`
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.`BrataNoAppKt$$ExternalSyntheticLambda12`
import com.bratano.android.ui.`BrataNoAppKt$$ExternalSyntheticLambda5`
import com.bratano.android.ui.`PageTopBarKt$$ExternalSyntheticLambda2`

import java.util.ArrayList

/**
 * Shared content lambda for dropdown menus and profile cards; [classId] selects which content is emitted.
 */
class MomentGridMenuLambda private constructor(
    private val classId: Byte,
    private val valueA: Any,
    private val valueB: Any,
    private val valueC: Any,
    private val valueD: Any,
    private val state: MutableState<Boolean>
) : Function3<Any, Any, Any, Any> {

    /**
     * Tag 0 uses valueA and valueB for the first and second click callbacks, and valueC and valueD
     * for the first and second labels; state is listed before the second label here but always
     * goes to the last field.
     */
    constructor(
        valueA: Function0<Unit>,
        valueB: Function0<Unit>,
        valueC: String,
        state: MutableState<Boolean>,
        valueD: String
    ) : this(0, valueA, valueB, valueC, valueD, state)

    /**
     * Tag 1 reorders its arguments: onSelect goes to valueA, options to valueB, selectedKey to
     * valueC and clearLabel to valueD, and branch 1 reads them back in that layout.
     */
    constructor(
        selectedKey: String,
        onSelect: Function1<*, *>,
        options: ArrayList<Pair<String, String>>,
        clearLabel: String,
        state: MutableState<Boolean>
    ) : this(1, onSelect, options, selectedKey, clearLabel, state)

    /**
     * Tag 2 is the account card; firstState and secondState become valueC and valueD.
     */
    constructor(
        strings: AndroidAppStrings,
        snapshot: MeSnapshot,
        state: MutableState<Boolean>,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) : this(2, strings, snapshot, firstState, secondState, state)

    /**
     * Tag 3 is the support card, built from a URI handler, a snapshot, a context and the strings.
     */
    constructor(
        handler: AndroidUriHandler,
        snapshot: MeSnapshot,
        context: Context,
        strings: AndroidAppStrings,
        state: MutableState<Boolean>
    ) : this(3, handler, snapshot, context, strings, state)

    /**
     * The casts in each branch throw ClassCastException if p2 is not a GapComposer or p3 is not an
     * Int.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val empty = Composer.Empty
        when (classId.toInt()) {
        0 -> {
            val onFirstClick = valueA as Function0<Unit>
            val onSecondClick = valueB as Function0<Unit>
            val firstLabel = valueC as String
            val secondLabel = valueD as String
            val composer = p2 as GapComposer
            val word = p3 as Int
            // The low bit of the word and its 0x11 mask decide whether the body runs. For example,
            // word 16 passes 0 and false because 16 and 0x11 is 16, while word 17 passes 1 and
            // true because 17 and 0x11 is 17. When shouldExecute refuses, the group is skipped
            // instead.
            if (composer.shouldExecute(word and 1, (word and 0x11) != 16)) {
                val firstText = Expect_jvmKt.rememberComposableLambda(
                    245948387,
                    `PageTopBarKt$$ExternalSyntheticLambda2`(firstLabel, 13.toByte()),
                    composer
                )
                // The click lambda is cached in a remembered slot. It is rebuilt only on first
                // composition, when the slot still holds Composer.Empty, or when onFirstClick
                // changes, so its closure over state stays the same object between recompositions.
                val firstChanged = composer.changed(onFirstClick)
                var firstClick = composer.rememberedValue()
                if (firstChanged || firstClick === empty) {
                    firstClick = `BrataNoAppKt$$ExternalSyntheticLambda5`(onFirstClick, state, 6.toByte())
                    composer.updateRememberedValue(firstClick)
                }
                AndroidMenu_androidKt.DropdownMenuItem(
                    firstText,
                    firstClick as Function0<Unit>,
                    null,
                    MomentGridKt.`_lambda$_1170043840`,
                    false,
                    null,
                    null,
                    composer,
                    3078,
                    500
                )
                // The second item repeats the same remember pattern. Compose matches remembered
                // values by position, so these slots must stay after the first item's slots.
                val secondText = Expect_jvmKt.rememberComposableLambda(
                    414364684,
                    `PageTopBarKt$$ExternalSyntheticLambda2`(secondLabel, 14.toByte()),
                    composer
                )
                val secondChanged = composer.changed(onSecondClick)
                var secondClick = composer.rememberedValue()
                if (secondChanged || secondClick === empty) {
                    secondClick = `BrataNoAppKt$$ExternalSyntheticLambda5`(onSecondClick, state, 5.toByte())
                    composer.updateRememberedValue(secondClick)
                }
                AndroidMenu_androidKt.DropdownMenuItem(
                    secondText,
                    secondClick as Function0<Unit>,
                    null,
                    MomentGridKt.`lambda$1150467369`,
                    false,
                    null,
                    null,
                    composer,
                    3078,
                    500
                )
            } else {
                // Skipping leaves the menu items emitted earlier untouched.
                composer.skipToGroupEnd()
            }
        }
        1 -> {
            val selectedKey = valueC as String
            val onSelect = valueA as Function1<*, *>
            val options = valueB as ArrayList<Pair<String, String>>
            val clearLabel = valueD as String
            val composer = p2 as GapComposer
            val word = p3 as Int
            if (composer.shouldExecute(word and 1, (word and 0x11) != 16)) {
                // The clear item's semantics depend only on selectedKey, so any new selection
                // rebuilds them.
                val clearChanged = composer.changed(selectedKey)
                var clearSemantics = composer.rememberedValue()
                if (clearChanged || clearSemantics === empty) {
                    clearSemantics = `ProfileScreenKt$$ExternalSyntheticLambda24`(selectedKey, 6.toByte())
                    composer.updateRememberedValue(clearSemantics)
                }
                val clearModifier = SemanticsModifierKt.semantics(
                    Modifier,
                    false,
                    clearSemantics as Function1<SemanticsPropertyReceiver, Unit>
                )
                val clearText = Expect_jvmKt.rememberComposableLambda(
                    -802280690,
                    `PageTopBarKt$$ExternalSyntheticLambda2`(clearLabel, 11.toByte()),
                    composer
                )
                // The clear click is keyed only on onSelect; the state it captures is taken when
                // it is built.
                val selectChanged = composer.changed(onSelect)
                var clearClick = composer.rememberedValue()
                if (selectChanged || clearClick === empty) {
                    clearClick = `MomentFilterSheetKt$$ExternalSyntheticLambda5`(onSelect, state, 2.toByte())
                    composer.updateRememberedValue(clearClick)
                }
                AndroidMenu_androidKt.DropdownMenuItem(
                    clearText,
                    clearClick as Function0<Unit>,
                    clearModifier,
                    null,
                    false,
                    null,
                    null,
                    composer,
                    6,
                    504
                )
                // Each option adds two remembered values after the clear item's two, giving 2 + 2n
                // reads in total; with three options that is 8. An empty list emits only the clear
                // item.
                for (index in 0 until options.size) {
                    val option = options[index]
                    val key = option.first
                    val label = option.second
                    // Using or instead of || makes both changed calls run on every pass, so each
                    // records its value even when the first already reports a change.
                    val optionChanged = composer.changed(selectedKey) or composer.changed(key)
                    var optionSemantics = composer.rememberedValue()
                    if (optionChanged || optionSemantics === empty) {
                        optionSemantics = `BrataNoAppKt$$ExternalSyntheticLambda12`(selectedKey, key, 8.toByte())
                        composer.updateRememberedValue(optionSemantics)
                    }
                    val optionModifier = SemanticsModifierKt.semantics(
                        Modifier,
                        false,
                        optionSemantics as Function1<SemanticsPropertyReceiver, Unit>
                    )
                    val optionText = Expect_jvmKt.rememberComposableLambda(
                        1491431239,
                        `PageTopBarKt$$ExternalSyntheticLambda2`(label, 12.toByte()),
                        composer
                    )
                    val clickChanged = composer.changed(onSelect) or composer.changed(key)
                    var optionClick = composer.rememberedValue()
                    if (clickChanged || optionClick === empty) {
                        // The click lambda closes over this option's key, so it is rebuilt when
                        // onSelect changes or a different key sits at this position, for example
                        // after the options are reordered.
                        optionClick = `GapComposer$$ExternalSyntheticLambda0`(onSelect, key, state, 26.toByte())
                        composer.updateRememberedValue(optionClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        optionText,
                        optionClick as Function0<Unit>,
                        optionModifier,
                        null,
                        false,
                        null,
                        null,
                        composer,
                        6,
                        504
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
        2 -> {
            val strings = valueA as AndroidAppStrings
            val snapshot = valueB as MeSnapshot
            val firstState = valueC as MutableState<*>
            val secondState = valueD as MutableState<*>
            val composer = p2 as GapComposer
            val word = p3 as Int
            if (composer.shouldExecute(word and 1, (word and 0x11) != 16)) {
                // The card title comes from a string resource, and its body lambda captures the
                // strings, the snapshot, the shared state and both extra states.
                ProfileScreenKt.ProfileCard(
                    DecodeUtils.stringResource(R.string.profile_account, composer),
                    Expect_jvmKt.rememberComposableLambda(
                        396221668,
                        `MapHomeScreenKt$$ExternalSyntheticLambda103`(
                            strings,
                            snapshot,
                            state,
                            firstState,
                            secondState,
                            4.toByte()
                        ),
                        composer
                    ),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        else -> {
            // This branch is reached for tag 3, the only other value the constructors set.
            val handler = valueA as AndroidUriHandler
            val snapshot = valueB as MeSnapshot
            val context = valueC as Context
            val strings = valueD as AndroidAppStrings
            val composer = p2 as GapComposer
            val word = p3 as Int
            if (composer.shouldExecute(word and 1, (word and 0x11) != 16)) {
                // The support card follows the same pattern as the account card, with a different
                // title resource and the handler, snapshot, context, strings and state captured
                // for its body.
                ProfileScreenKt.ProfileCard(
                    DecodeUtils.stringResource(R.string.profile_support, composer),
                    Expect_jvmKt.rememberComposableLambda(
                        -928451647,
                        `MapHomeScreenKt$$ExternalSyntheticLambda103`(
                            handler,
                            snapshot,
                            context,
                            strings,
                            state,
                            3.toByte()
                        ),
                        composer
                    ),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        }
        // Every branch ends here with Unit, the result type of the Function3.
        return Unit
    }
}
