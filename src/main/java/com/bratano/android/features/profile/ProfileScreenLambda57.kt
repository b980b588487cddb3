/*
 * Bundles four unrelated bodies behind one three-argument function and picks one by the id fixed
 * by whichever public constructor built the instance. Ids 0, 2 and 3 are composable content. They
 * read the composer from the second argument and the change flags from the third, then either emit
 * UI or skip to the end of the group. Id 1 is a plain callback that takes three strings, bumps a
 * counter and rewrites the add-memory state. The constructors store their arguments in first,
 * second and third in different orders, so each branch must cast the slots in the order that
 * matches its constructor.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Start_2
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.DropdownMenu_IlH_yew
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStep
import com.bratano.android.features.addmemory.updateMoment
import com.bratano.android.features.map.MapHomeScreenLambda1
import com.bratano.android.features.sharing.sharedLinksButtonContent
import com.bratano.android.features.uploads.UploadCenterLambda40
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda12
import com.bratano.android.ui.BrataNoAppLambda18
import com.bratano.android.ui.BrataNoAppLambda21

/**
 * The primary constructor is private, so classId is only ever 0 to 3, as set by the four secondary
 * constructors; the when in invoke relies on this and sends id 3 to its else branch.
 */
class ProfileScreenLambda57 private constructor(
    val classId: Byte,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Id 2 stores step in first, onClick in second and strings in third.
     */
    constructor(step: AddMemoryStep, onClick: Function0<*>, flag: Boolean, strings: AndroidAppStrings) :
        this(2, flag, step, onClick, strings)

    /**
     * Id 3 stores the two states in first and second and the images list last, in third.
     */
    constructor(images: ArrayList<*>, flag: Boolean, modeExpanded: MutableState<*>, saving: MutableState<*>) :
        this(3, flag, modeExpanded, saving, images)

    /**
     * Id 0 keeps the three states in the order they are given.
     */
    constructor(flag: Boolean, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) :
        this(0, flag, firstState, secondState, thirdState)

    /**
     * Id 1 stores the counter in third, after pending and addMemoryState.
     */
    constructor(
        flag: Boolean,
        counter: ParcelableSnapshotMutableIntState,
        pending: MutableState<*>,
        addMemoryState: MutableState<*>,
    ) : this(1, flag, pending, addMemoryState, counter)

    // The body to run is chosen by the id set in the constructor that created this instance.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId.toInt()) {
            0 -> {
                val firstState = first as MutableState<Any?>
                val secondState = second as MutableState<Any?>
                val thirdState = third as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // For changed = 16 the 0x11 mask gives 16, so the second argument is false and bit
                // 0 is clear, which lets the composer skip. Values such as 0 or 17 give true, and
                // the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The title is resolved once and passed both to the card and into its content
                    // lambda, so the heading and the content get the same string.
                    val title = DecodeUtils.stringResource(R.string.profile_delete_account, composer)
                    ProfileCard(
                        title,
                        rememberComposableLambda(
                            944761890,
                            BrataNoAppLambda18(flag, title, firstState, secondState, thirdState, 8.toByte()),
                            composer,
                        ),
                        composer,
                        48,
                    )
                } else {
                    // Skipping keeps the card composed earlier in the slot table instead of
                    // emitting it again.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val counter = third as ParcelableSnapshotMutableIntState
                val pending = first as MutableState<Any?>
                val addMemoryState = second as MutableState<AddMemoryState>
                // In this branch the three arguments are strings, not a composer and flags, and
                // only p3 may be null.
                val contributorName = p1 as String
                val sentAtMillis = p2 as String
                val contributorAccountId = p3 as String?
                if (!flag) {
                    // Each accepted call raises the counter by one, e.g. 4 becomes 5, before
                    // pending is cleared and the moment is updated.
                    counter.intValue = counter.intValue + 1
                    pending.value = null
                    val value = addMemoryState.value
                    // The new state is derived from the value read just above, with
                    // contributorName and a BrataNoAppLambda12 built from the account id and
                    // sentAtMillis with selector 2.
                    addMemoryState.value = updateMoment(
                        value,
                        contributorName,
                        BrataNoAppLambda12(contributorAccountId, sentAtMillis, 2.toByte()),
                    )
                }
            }

            2 -> {
                val step = first as AddMemoryStep
                val onClick = second as Function0<Unit>
                val strings = third as AndroidAppStrings
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Every step except MEDIA shows a single text button, while MEDIA gets an
                    // options icon with a dropdown. Each branch opens a replace group with its own
                    // key, so switching steps drops the other branch's slots.
                    if (step != AddMemoryStep.MEDIA) {
                        composer.startReplaceGroup(438364850)
                        // The button runs the caller's onClick and is enabled by flag.
                        TextButton(
                            onClick,
                            null,
                            flag,
                            null,
                            null,
                            null,
                            rememberComposableLambda(1472295697, AddMemoryScreenLambda25(strings, 6.toByte()), composer),
                            composer,
                            805306368,
                            506,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(438521989)
                        // rememberedValue reads the next slot in order, so the three remembers in
                        // this branch (state, open callback, dismiss callback) must keep this
                        // order across recompositions. The state starts as false on first
                        // composition.
                        var showOptionsValue = composer.rememberedValue()
                        if (showOptionsValue === Composer.Empty) {
                            showOptionsValue = mutableStateOf(false)
                            composer.updateRememberedValue(showOptionsValue)
                        }
                        val showOptions = showOptionsValue as MutableState<Boolean>
                        // Emits the Box layout node that holds the options button and its menu.
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                        // A new LayoutNode is created only while inserting. On recomposition the
                        // existing node is reused and only the properties below are written to it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        // The measure policy, composition locals and key hash are written before
                        // reconcile_impl, and the modifier after it.
                        Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                        // The open callback is built once around showOptions with selector 21 and
                        // cached, so the IconButton receives the same instance on every
                        // recomposition.
                        var openOptions = composer.rememberedValue()
                        if (openOptions === Composer.Empty) {
                            openOptions = `TooltipKt$$ExternalSyntheticLambda1`(showOptions, 21.toByte())
                            composer.updateRememberedValue(openOptions)
                        }
                        IconButton(
                            openOptions as Function0<Unit>,
                            null,
                            flag,
                            null,
                            null,
                            rememberComposableLambda(-599111423, UploadCenterLambda40(strings, 9.toByte()), composer),
                            composer,
                            1572870,
                            58,
                        )
                        // The menu's expanded flag is read from showOptions here, so a change to
                        // that state recomposes this branch.
                        val expanded = showOptions.value
                        var dismissOptions = composer.rememberedValue()
                        if (dismissOptions === Composer.Empty) {
                            // The dismiss callback wraps the same state with selector 22 and is
                            // cached in the same way.
                            dismissOptions = `TooltipKt$$ExternalSyntheticLambda1`(showOptions, 22.toByte())
                            composer.updateRememberedValue(dismissOptions)
                        }
                        // The menu content lambda captures flag, the same value that enables the
                        // icon button.
                        DropdownMenu_IlH_yew(
                            expanded,
                            dismissOptions as Function0<Unit>,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            0f,
                            rememberComposableLambda(-1723133176, MapHomeScreenLambda1(1.toByte(), flag), composer),
                            composer,
                            48,
                        )
                        // end(true) closes the Box node and end(false) closes the replace group.
                        // The reverse order would leave the groups unbalanced.
                        composer.end(true)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // This branch is reached only by id 3. saving is read as a read-only State,
                // although the constructor accepted a MutableState.
                val images = third as ArrayList<*>
                val modeExpanded = first as MutableState<Boolean>
                val saving = second as State<Boolean>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits the Row layout node for the title and the optional button.
                    val measurePolicy = rowMeasurePolicy(Start_2, Alignment.CenterVertically, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    // The string is formatted with the number of images, e.g. 3 for a list of
                    // three.
                    val title = DecodeUtils.stringResource(
                        R.string.shared_links_working,
                        arrayOf<Any?>(images.size),
                        composer,
                    )
                    val titleMedium = (composer.consume(LocalTypography) as Typography).titleMedium
                    // The title has weight 1f with fill, so it takes the row width left over after
                    // the button.
                    Text_Nvy7gAk(
                        title,
                        LayoutWeightElement(1f, true),
                        0L,
                        0L,
                        FontWeight.SemiBold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleMedium,
                        composer,
                        1572864,
                        0,
                        131004,
                    )
                    // The button appears only for two or more images. For 0 or 1 image an empty
                    // replace group with a different key is still opened and closed, so both cases
                    // keep a matching group structure.
                    if (images.size > 1) {
                        composer.startReplaceGroup(-1216549876)
                        var onClick = composer.rememberedValue()
                        if (onClick === Composer.Empty) {
                            // The callback is built once around modeExpanded with selector 15 and
                            // kept in the slot table.
                            onClick = BrataNoAppLambda21(modeExpanded, 15.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        // The button is enabled only when flag is true and saving is false. For
                        // example, flag true with saving true leaves it disabled.
                        TextButton(
                            onClick as Function0<Unit>,
                            null,
                            flag && !saving.value,
                            null,
                            null,
                            null,
                            sharedLinksButtonContent,
                            composer,
                            805306374,
                            506,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1216205838)
                        composer.end(false)
                    }
                    // Closes the Row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
