/*
 * Runs one of nine bodies per call, selected by classId. The bodies are composable content for an
 * upload-status overlay, a text field with an optional error line, an album checklist, two
 * profile-screen wrappers, a merge-dialog forwarder and a note-plus-outlined-button section. One
 * non-composable callback toggles a collection on a moment draft. Each constructor packs its
 * arguments into the four generic slots (first, second, third, last) plus flag, and each branch
 * casts those slots back in its own order, so a constructor and the branch its classId picks must
 * agree on slot order. Composable branches expect the composer in p1 and changed flags in p2,
 * while the toggle callback expects two ids.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import coil3.decode.DecodeUtils
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.features.addmemory.AddMemoryErrorsKt
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStateKt
import com.bratano.android.features.auth.AuthScreensKtLambda3
import com.bratano.android.features.moments.MomentDetailScreenKt
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.profile.ProfileScreenKt
import com.bratano.android.features.profile.ProfileScreenKtLambda9
import com.bratano.android.features.support.LegalLinksKtLambda4
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.UploadCenterKt
import com.bratano.android.features.uploads.UploadCenterKtLambda40
import com.bratano.android.features.uploads.UploadChipPlacement
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.text.`StringsKt__IndentKt$$ExternalSyntheticLambda0`

import kotlinx.coroutines.android.`HandlerContext$$ExternalSyntheticLambda1`

// Several composable bodies and callbacks share this class; classId picks which one runs.
class BrataNoAppLambda18(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val last: Any?,
    private val flag: Boolean,
) : Function2<Any?, Any?, Unit> {

    /**
     * Feeds branch 4: repository goes to first, accessToken to second, onSignOut to third, the
     * MutableState to last and isDebugBuild to flag, matching the casts that branch makes.
     */
    constructor(
        repository: ProfileRepository,
        accessToken: String,
        isDebugBuild: Boolean,
        onSignOut: Function0<*>,
        state: MutableState<*>,
    ) : this(4, repository, accessToken, onSignOut, state, isDebugBuild)

    /**
     * Feeds branch 7 with the same slot layout as the constructor above, except that onClose takes
     * the last slot and is later passed to ProfileScreen unchanged.
     */
    constructor(
        repository: ProfileRepository,
        accessToken: String,
        isDebugBuild: Boolean,
        onSignOut: Function0<*>,
        onClose: Function0<*>,
        marker: Int,
    ) : this(7, repository, accessToken, onSignOut, onClose, isDebugBuild)

    /**
     * Generic packing for a target, two callbacks and one extra value under a caller-chosen
     * classId; target goes to first, primaryAction to second, secondaryAction to third and extra
     * to last. That shape fits branches such as 1 and 6.
     */
    constructor(
        target: Any?,
        flag: Boolean,
        primaryAction: Function<*>,
        secondaryAction: Function0<*>,
        extra: Any?,
        marker: Int,
        classId: Byte,
    ) : this(classId, target, primaryAction, secondaryAction, extra, flag)

    /**
     * The parameters are reordered on the way in: target goes to first, secondState to second,
     * thirdState to third, and the first state parameter lands in last. Branch 3 and the default
     * branch read last as their error or busy state.
     */
    constructor(
        flag: Boolean,
        target: Any?,
        state: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        classId: Byte,
    ) : this(classId, target, secondState, thirdState, state, flag)

    /**
     * Feeds branch 2: text goes to first, onValueChange to second, errorText to third and strings
     * to last. The flag is inverted before it reaches the text field.
     */
    constructor(
        flag: Boolean,
        text: String,
        onValueChange: Function1<*, *>,
        errorText: String?,
        strings: AndroidAppStrings,
    ) : this(2, text, onValueChange, errorText, strings, flag)

    /**
     * p1 and p2 mean different things per branch: the composer and changed flags for composable
     * bodies, and a moment id and a collection id for branch 3. A mismatched call fails at the
     * casts with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // These node-update keys are read once and shared by every branch that emits a layout node
        // through startReusableNode.
        val nodeConstructor = LayoutNode.Constructor
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setModifier = ComposeUiNode.Companion.SetModifier
        val modifierCompanion = Modifier.Companion
        // rememberedValue returns this sentinel for a slot that has never been written. Each
        // identity check against it detects first composition so the callback is built only then.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val content = first as ComposableLambdaImpl
                val queue = second as MomentUploadQueue?
                val placement = third as UploadChipPlacement
                // Holds a Boolean and controls whether the upload sheet is shown. Both the chip
                // click and the sheet dismiss callbacks receive this state.
                val sheetVisible = last as MutableState<Any?>
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // The composer decides from the low two bits of changedFlags whether this body
                // must run. When it must not, the else branch calls skipToGroupEnd and the
                // previous output is kept.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val fillElement = SizeKt.FillWholeMaxSize
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, fillElement)
                    // Opens a reusable layout node. While inserting a new node is created,
                    // otherwise the existing one is reused. The Updater calls then push the
                    // measure policy, composition locals, key hash and modifier into it, and the
                    // final end(true) of this branch closes the node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localScope, setCompositionLocals)
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // Runs the caller's content first inside the Box, so the chip and sheet that
                    // follow are later children and draw above it.
                    content.invoke(composer, 0)
                    // Without a queue there is no chip or sheet, only an empty replace group with
                    // its own key. This keeps the group sequence consistent when the queue appears
                    // or disappears.
                    if (queue != null) {
                        composer.startReplaceGroup(-1994690526)
                        // topPx is null until a placement has been measured, which selects the
                        // fallback branch below. Reading the delegate's value here makes this body
                        // observe later changes to it.
                        val topPx = placement.`topPx$delegate`.value as Float?
                        var onChipClick = composer.rememberedValue()
                        if (onChipClick === empty) {
                            onChipClick = BrataNoAppLambda21(sheetVisible, 0.toByte())
                            composer.updateRememberedValue(onChipClick)
                        }
                        val alignModifier = BoxScopeInstance.align(modifierCompanion, Alignment.TopCenter)
                        val positionModifier: Modifier
                        if (topPx != null) {
                            // Place the chip just below the measured top position
                            composer.startReplaceGroup(-1994357958)
                            // composer.changed records topPx in the slot table. A new value
                            // rebuilds the offset block, so the chip follows the measured
                            // position. For example, topPx going from 120f to 160f yields a fresh
                            // block capturing 160f.
                            val topChanged = composer.changed(topPx)
                            var offsetBlock = composer.rememberedValue()
                            if (topChanged || offsetBlock === empty) {
                                offsetBlock = `DiskLruCache$$ExternalSyntheticLambda0`(topPx, 22.toByte())
                                composer.updateRememberedValue(offsetBlock)
                            }
                            // Offsets by the remembered block, then adds 8 in the top padding
                            // argument, leaving a small gap below the measured position.
                            positionModifier = OffsetKt.`padding_qDBjuR0$default`(
                                OffsetKt.offset(modifierCompanion, offsetBlock as (Density) -> IntOffset),
                                0.0f, 8.0f, 0.0f, 0.0f, 13
                            )
                            composer.end(false)
                        } else {
                            // No measured position yet: fall back to the safe drawing insets
                            composer.startReplaceGroup(-1994120963)
                            WindowInsetsHolder.viewMap
                            // With no measured top, the chip is pushed inside the safe-drawing
                            // insets plus 72 in the top padding argument, keeping it clear of
                            // system bars and cutouts.
                            positionModifier = OffsetKt.`padding_qDBjuR0$default`(
                                OffsetKt.windowInsetsPadding(modifierCompanion, OffsetKt.current(composer).safeDrawing),
                                0.0f, 72.0f, 0.0f, 0.0f, 13
                            )
                            composer.end(false)
                        }
                        // Alignment is applied before positioning, so the chip is centered
                        // horizontally at the top and then moved down by the chosen modifier.
                        UploadCenterKt.UploadStatusChip(
                            queue, onChipClick as () -> Unit, alignModifier.then(positionModifier), composer, 56
                        )
                        // Reading the state here makes this body recompose when the chip click or
                        // the dismiss callback changes it.
                        if (sheetVisible.value as Boolean) {
                            composer.startReplaceGroup(-1993807801)
                            var onDismiss = composer.rememberedValue()
                            if (onDismiss === empty) {
                                // Like the click callback, the dismiss callback is remembered once
                                // and captures only sheetVisible.
                                onDismiss = BrataNoAppLambda21(sheetVisible, 22.toByte())
                                composer.updateRememberedValue(onDismiss)
                            }
                            UploadCenterKt.UploadCenterSheet(queue, flag, onDismiss as () -> Unit, composer, 392)
                            composer.end(false)
                        } else {
                            // An empty group with a distinct key when the sheet is hidden, so both
                            // outcomes leave the same group shape.
                            composer.startReplaceGroup(-1993565629)
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1993551741)
                        composer.end(false)
                    }
                    // Closes the Box node opened by startReusableNode. The earlier end(false)
                    // calls only close replace groups.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards straight to SelectedMediaCell. p2 is not read: the changed flags come from
            // updateChangedFlags applied to a fixed value.
            1 -> {
                val media = first as AddMemorySelectedMedia
                val onOpen = second as () -> Unit
                val onRemove = third as () -> Unit
                val modifier = last as Modifier
                val composer = p1 as GapComposer
                val updatedFlags = Updater.updateChangedFlags(9)
                AddMemoryErrorsKt.SelectedMediaCell(media, flag, onOpen, onRemove, modifier, composer, updatedFlags)
            }
            2 -> {
                val text = first as String
                val onValueChange = second as (String) -> Unit
                val errorText = third as String?
                val strings = last as AndroidAppStrings
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // A Column whose children are spaced 8 apart, aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            8.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())
                        ),
                        Alignment.Start, composer, 0
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localScope, setCompositionLocals)
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // The field receives !flag, so its state follows the inverse of flag. The
                    // strings-based composable lambda is remembered under a fixed key, so it is
                    // not recreated on each recomposition.
                    MenuKt.OutlinedTextField(
                        text, onValueChange, null, !flag, false, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -923575996, UploadCenterKtLambda40(strings, 10.toByte()), composer
                        ),
                        null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1572864,
                        12582912, 0, 8257460
                    )
                    // Two adjacent group keys separate the no-error and error cases. A single
                    // end(false) after the if closes whichever group was opened.
                    if (errorText == null) {
                        composer.startReplaceGroup(1184867370)
                    } else {
                        composer.startReplaceGroup(1184867371)
                        // Shows errorText in the theme's error color directly below the field.
                        // Nothing is drawn when errorText is null.
                        TextKt.Text_Nvy7gAk(
                            errorText, null,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A plain callback rather than composable content: p1 is the moment id and p2 is the
            // collection id to toggle.
            3 -> {
                val attemptCount = first as ParcelableSnapshotMutableIntState
                val errorState = last as MutableState<Any?>
                val formState = second as MutableState<Any?>
                val collectionsState = third as State<*>
                val momentId = p1 as String
                val collectionId = p2 as String
                // A true flag ignores the call entirely, so the attempt count and error are left
                // untouched as well.
                if (!flag) {
                    // The attempt count rises and the error clears even when the collection turns
                    // out to be the default one and nothing else changes.
                    attemptCount.intValue = attemptCount.intValue + 1
                    errorState.value = null
                    var state = formState.value as AddMemoryState
                    val collections = collectionsState.value as List<FamilyCollection>
                    AddMemoryStateKt.ADD_MEMORY_DATE_TIME_FORMAT
                    // The default collection cannot be toggled; the state stays as it is
                    val isDefaultCollection = collections.any { it.id == collectionId && it.isDefault }
                    if (!isDefaultCollection) {
                        // Every draft whose id equals momentId gets the collection toggled and its
                        // albumErrors cleared; other drafts are kept as they are. For example,
                        // selectedAlbumIds {a} toggled with b becomes {a, b}, and toggling b again
                        // restores {a}.
                        val moments = state.moments.map { draft: AddMemoryMomentDraft ->
                            val selectedAlbumIds = draft.selectedAlbumIds
                            if (draft.id == momentId) {
                                draft.copy(
                                    selectedAlbumIds = if (selectedAlbumIds.contains(collectionId)) {
                                        selectedAlbumIds - collectionId
                                    } else {
                                        selectedAlbumIds + collectionId
                                    },
                                    albumErrors = emptyMap(),
                                )
                            } else {
                                draft
                            }
                        }
                        // Only the moments list is replaced; every other field of AddMemoryState
                        // is copied over unchanged.
                        state = state.copy(moments = moments)
                    }
                    // The state is written back even when nothing was toggled, such as for a
                    // default collection or an unknown moment id.
                    formState.value = state
                }
            }
            4 -> {
                val repository = first as ProfileRepository
                val accessToken = second as String
                val onSignOut = third as () -> Unit
                val state = last as MutableState<Any?>
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The confirm wrapper is rebuilt whenever onSignOut changes, so it never calls
                    // a stale sign-out callback. The dismiss wrapper below has no key and is built
                    // only once. The two rememberedValue reads occupy consecutive slots, so their
                    // order must stay fixed between compositions.
                    val signOutChanged = composer.changed(onSignOut)
                    var onConfirm = composer.rememberedValue()
                    if (signOutChanged || onConfirm === empty) {
                        onConfirm = BrataNoAppLambda5(onSignOut, state, 3.toByte())
                        composer.updateRememberedValue(onConfirm)
                    }
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = AuthScreensKtLambda3(state, 24.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    // Compared with branch 7, which passes the caller's callbacks straight
                    // through, this branch passes its own wrappers. onConfirm fills the position
                    // where branch 7 passes onSignOut, onDismiss fills the position where branch 7
                    // passes onClose, and both wrappers capture the shared state.
                    ProfileScreenKt.ProfileScreen(
                        repository, accessToken, flag, onConfirm as () -> Unit, onDismiss as () -> Unit, composer, 24576
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val strings = first as AndroidAppStrings
                val collections = second as List<FamilyCollection>
                val selectedIds = third as Set<*>
                val onToggle = last as Function1<*, *>
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // A Column with a spacing of 12 between children, aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            12.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())
                        ),
                        Alignment.Start, composer, 0
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val columnCompanion = Modifier.Companion
                    val materialized = AbsoluteAlignment.materializeModifier(composer, columnCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localScope, setCompositionLocals)
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    TextKt.Text_Nvy7gAk(
                        strings.get(R.string.moment_copy_body), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142
                    )
                    // An empty list shows the no-albums message in the muted onSurfaceVariant
                    // color instead of any rows.
                    if (collections.isEmpty()) {
                        composer.startReplaceGroup(-1676060582)
                        TextKt.Text_Nvy7gAk(
                            strings.get(R.string.moment_copy_no_albums), null,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1675816395)
                        // Rows are not keyed, so each remembered toggle callback is matched by
                        // position. The changedInstance(collection) check rebuilds it when a
                        // different collection object lands at that index.
                        for (collection in collections) {
                            val rowModifier = SizeKt.fillMaxWidth(columnCompanion, 1.0f)
                            val selected = selectedIds.contains(collection.id)
                            // A true flag disables every row, including toggling and the checkbox.
                            val enabled = !flag
                            val role = Role(1)
                            val toggleChanged = composer.changed(onToggle) or composer.changedInstance(collection)
                            var onValueChange = composer.rememberedValue()
                            if (toggleChanged || onValueChange === empty) {
                                onValueChange = `HandlerContext$$ExternalSyntheticLambda1`(onToggle, collection, 5.toByte())
                                composer.updateRememberedValue(onValueChange)
                            }
                            // The whole full-width row is toggleable, with the remembered callback
                            // receiving the new checked value. Vertical padding of 8 is applied
                            // after the toggle, so the padded area is clickable too.
                            val toggleModifier = OffsetKt.`padding_VpY3zN4$default`(
                                SelectableKt.`toggleable_oSLSa3U$default`(
                                    rowModifier, selected, enabled, role, onValueChange as (Boolean) -> Unit, 8
                                ),
                                0.0f, 8.0f, 1
                            )
                            val vertical = Alignment.CenterVertically
                            // Each row is a nested layout node, opened here and closed by the
                            // end(true) at the bottom of the loop body.
                            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocalScope = composer.currentCompositionLocalScope()
                            val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, toggleModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, rowLocalScope, setCompositionLocals)
                            Updater.set_impl(composer, rowKeyHash, setKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, rowMaterialized, setModifier)
                            // The checkbox gets no change handler of its own; clicks are handled
                            // by the row's toggleable modifier, so the box and the row cannot
                            // disagree. For example, when selectedIds contains the collection's
                            // id, both show it as selected.
                            MenuKt.Checkbox(selectedIds.contains(collection.id), null, null, enabled, null, composer, 48, 52)
                            // The display name gets 8 in the first (start) padding argument,
                            // separating it from the checkbox.
                            TextKt.Text_Nvy7gAk(
                                collection.displayName,
                                OffsetKt.`padding_qDBjuR0$default`(columnCompanion, 8.0f, 0.0f, 0.0f, 0.0f, 14), 0L,
                                0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140
                            )
                            composer.end(true)
                        }
                        // Closes the replace group around the rows. The end(true) that follows
                        // closes the Column node.
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards to MomentMergeDialog with flag and the four slot values. As in branch 1, p2
            // is ignored and the changed flags come from a fixed value.
            6 -> {
                val detail = first as MomentDetail
                val onMerge = second as Function2<*, *, *>
                val onDismiss = third as () -> Unit
                val onSelect = last as Function1<*, *>
                val composer = p1 as GapComposer
                val updatedFlags = Updater.updateChangedFlags(1)
                MomentDetailScreenKt.MomentMergeDialog(detail, flag, onMerge, onDismiss, onSelect, composer, updatedFlags)
            }
            // Passes the caller's onSignOut and onClose to ProfileScreen unchanged; branch 4
            // instead supplies remembered wrappers.
            7 -> {
                val repository = first as ProfileRepository
                val accessToken = second as String
                val onSignOut = third as () -> Unit
                val onClose = last as () -> Unit
                val composer = p1 as GapComposer
                val updatedFlags = Updater.updateChangedFlags(24577)
                ProfileScreenKt.ProfileScreen(repository, accessToken, flag, onSignOut, onClose, composer, updatedFlags)
            }
            else -> {
                val label = first as String
                val busyState = last as State<*>
                val dialogVisible = second as MutableState<Any?>
                val pendingState = third as MutableState<Any?>
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // A small note drawn in the muted color above the button.
                    val note = DecodeUtils.stringResource(R.string.profile_delete_account_note, composer)
                    val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    TextKt.Text_Nvy7gAk(
                        note, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                    )
                    // The button is enabled only when flag is true and the busy state is false.
                    // For example, flag true and busy true gives a disabled button.
                    val enabled = flag && !(busyState.value as Boolean)
                    val modifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f)
                    // The semantics block is keyed on label, so accessibility text follows the
                    // current label after recomposition.
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(label, 2.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val semanticsModifier = SemanticsModifierKt.semantics(
                        modifier, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    ButtonDefaults.ContentPadding
                    val error = (composer.consume(colorSchemeLocal) as ColorScheme).error
                    // Only the content color of copy is set to error; the Unspecified arguments
                    // keep the outlined defaults for the container and disabled colors.
                    val unspecified = Color.Unspecified
                    // Outlined button tinted with the error color
                    val colors = ButtonDefaults
                        .`getDefaultOutlinedButtonColors$material3`(composer.consume(colorSchemeLocal) as ColorScheme)
                        .copy_jRlVdoo(unspecified, error, unspecified, unspecified)
                    // The click callback is remembered once and captures dialogVisible and
                    // pendingState.
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = ProfileScreenKtLambda9(dialogVisible, pendingState, 9.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The full-width button carries the label semantics, and its content is a
                    // remembered composable lambda built from label.
                    MenuKt.OutlinedButton(
                        onClick as () -> Unit, semanticsModifier, enabled, null, colors, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -2045876716, LegalLinksKtLambda4(label, 6.toByte()), composer
                        ),
                        composer, 805306374, 488
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
