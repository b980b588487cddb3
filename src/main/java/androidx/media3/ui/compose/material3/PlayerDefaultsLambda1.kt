/*
 * Runs one of eleven Compose content bodies chosen by a stored id: player controls, a progress
 * slider and small screen fragments such as labels, an album owner filter, a merge-candidate row,
 * a shared-moment header and an upload chip. A constructor records the id and three captured
 * values. invoke later receives a scope or state, the composer and a changed-flag int, casts the
 * captured values for the chosen branch and emits UI through the composer. Most branches gate
 * their body on shouldExecute and call skipToGroupEnd otherwise, while the control-row branch
 * always emits. Branches that build layout nodes directly must open the node, set its properties,
 * emit children and then close it, and remembered values are read back in the order they were
 * first stored.
 */
package androidx.media3.ui.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.SegmentedButtonLambda4
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.GapComposerLambda0
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.RecomposerLambda0
import androidx.compose.runtime.RecomposerLambda4
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.ui.compose.state.ProgressStateWithTickCount
import androidx.tracing.Trace

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.designsystem.BrataNoThemeKt
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.map.MapHomeScreenLambda38
import com.bratano.android.features.moments.MomentDetailScreenKt
import com.bratano.android.features.sharing.ShareLinkSheetsKt
import com.bratano.android.features.uploads.UploadChipState
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda17

import java.time.LocalDate

import kotlin.jvm.functions.Function3
import kotlin.math.MathKt

/**
 * Several composable content lambdas sharing one class; [classId] selects the body that [invoke] runs.
 */
class PlayerDefaultsLambda1 : Function3<Any?, Any?, Any?, Any> {
    /**
     * Selects the branch of invoke: the first constructor always stores 1, the second stores
     * whatever id it is given, and any value outside 0 to 9 runs the final else branch.
     */
    @JvmField val classId: Byte
    /**
     * The three captured slots are untyped and each branch of invoke casts them to its own types.
     * A constructor call must therefore pass values in the order and types its id's branch
     * expects, or the cast throws ClassCastException when the lambda runs.
     */
    @JvmField val captured0: Any?
    @JvmField val captured1: Any?
    @JvmField val captured2: Any?

    constructor(colors: SliderColors, impl: MutableInteractionSourceImpl, state: ParcelableSnapshotMutableIntState) {
        // Fixed to the progress-slider branch, so this constructor's typed parameters line up with
        // the casts done there: slider colors, interaction source, then the int state.
        classId = 1
        captured0 = colors
        captured1 = impl
        captured2 = state
    }

    /**
     * General constructor used for every other branch; nothing here checks that c0 to c2 suit id,
     * so a mismatch only surfaces when invoke casts them.
     */
    constructor(c0: Any?, c1: Any?, c2: Any?, id: Byte) {
        classId = id
        captured0 = c0
        captured1 = c1
        captured2 = c2
    }

    /**
     * p1 is the row scope or progress state for the two branches that read it, p2 is the composer
     * and p3 is the changed-flag int; every branch ignores the return value and Unit is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Sentinel returned by rememberedValue for a slot that has never been written; each
        // remember block compares against it to decide whether to create its value.
        val empty = Composer.Companion.Empty
        // The four node setters and the LayoutNode constructor are read once here and shared by
        // the branches that emit a layout node directly, which are 0, 6 and 9.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = Modifier.Companion
        // Dispatch on the stored id; one invoke call runs exactly one branch.
        when (classId.toInt()) {
            0 -> {
                // Player control row: emits a row node and places the five control slots in it.
                val modifier = captured0 as Modifier
                val horizontalArrangement = captured1 as Arrangement.Horizontal
                val verticalAlignment = Alignment.Companion.CenterVertically
                val player = captured2 as ExoPlayerImpl
                // This branch reads neither p1 nor p3 and has no shouldExecute gate, so it emits
                // its row on every invocation.
                val composer = p2 as GapComposer
                // Children are spread by the captured horizontal arrangement and centred
                // vertically.
                val rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 0)
                // The key hash and current composition locals are read before the node is opened
                // so they can be written into it below.
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                // Opens a reusable node group: on first composition a new LayoutNode is created,
                // on recomposition the existing one is reused. The group must be closed by
                // end(true) after the children.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                // Node properties are applied as measure policy, composition locals, key hash,
                // reconcile, then modifier; branches 6 and 9 use the same sequence.
                Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy)
                Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materialized, setModifier)
                // The five slot lambdas run in sequence, each with the same player and zero flags,
                // so their position in the row follows this call order.
                PlayerKt.`_lambda$_292082347`.invoke(player, composer, 0)
                PlayerKt.`_lambda$_1923377921`.invoke(player, composer, 0)
                PlayerKt.`_lambda$_590438483`.invoke(player, composer, 0)
                PlayerKt.`_lambda$_1945207715`.invoke(player, composer, 0)
                PlayerKt.`lambda$1345302455`.invoke(player, composer, 0)
                // Closes the node opened at startReusableNode, making the five slots its children.
                composer.end(true)
            }

            1 -> {
                // Progress slider: shows the dragged value while dragging, else the player's position.
                val sliderColors = captured0 as SliderColors
                val impl = captured1 as MutableInteractionSourceImpl
                val state = captured2 as ParcelableSnapshotMutableIntState
                // p1 carries the progress state; the slider's position and enabled flag both come
                // from it.
                val progressState = p1 as ProgressStateWithTickCount
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When bits 1 and 2 of the flags are both clear, the caller gave no verdict on
                // progressState, so one is computed here. Bit 8 chooses changedInstance over
                // changed, and the result adds 4 if it changed or 2 if not. Example: p3 = 0 with a
                // changed state gives flags 4.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((changedFlags and 8) == 0) {
                        if (composer.changed(progressState)) 4 else 2
                    } else {
                        if (composer.changedInstance(progressState)) 4 else 2
                    }
                }
                // With flags 4, masking by 0x13 gives 0, which differs from 18, so the body runs.
                // With flags 18 the second argument is false and bit 0 is clear, so shouldExecute
                // may decline and skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // rememberedValue reads slots in call order, so the dragging flag, drag
                    // progress, size callback and both value callbacks must keep this sequence
                    // across recompositions. Inserting or reordering a remember shifts every later
                    // slot.
                    var rememberedDragging = composer.rememberedValue()
                    if (rememberedDragging == empty) {
                        // Starts as not dragging, so the first frame shows the player's position.
                        rememberedDragging = mutableStateOf(false)
                        composer.updateRememberedValue(rememberedDragging)
                    }
                    val isDragging = rememberedDragging as MutableState<*>
                    var rememberedProgress = composer.rememberedValue()
                    if (rememberedProgress == empty) {
                        // Drag progress starts at 0 and is shown only while isDragging is true.
                        rememberedProgress = ParcelableSnapshotMutableFloatState(0.0f)
                        composer.updateRememberedValue(rememberedProgress)
                    }
                    val dragProgress = rememberedProgress as ParcelableSnapshotMutableFloatState
                    // Example: while dragging, with dragProgress 0.4 and the player at 0.7, the
                    // slider shows 0.4; once dragging is false it shows 0.7 again.
                    val sliderValue = if (isDragging.value as Boolean) {
                        dragProgress.floatValue
                    } else {
                        progressState.currentPositionProgress
                    }
                    // Created once with the captured int state and then kept, since this remember
                    // checks only for an empty slot.
                    var onSizeChanged = composer.rememberedValue()
                    if (onSizeChanged == empty) {
                        onSizeChanged = RecomposerLambda0(state, 29.toByte())
                        composer.updateRememberedValue(onSizeChanged)
                    }
                    // The size callback is attached to a fresh Modifier, so the slider receives no
                    // modifier from the caller.
                    val modifier = RulerKt.onSizeChanged(companion, onSizeChanged as (Any?) -> Unit)
                    // The slider is disabled whenever the progress state does not allow changing
                    // progress.
                    val sliderEnabled = progressState.changingProgressEnabled
                    val changed = composer.changed(null)
                    var onValueChange = composer.rememberedValue()
                    if (changed || onValueChange == empty) {
                        // The value-change callback captures the remembered dragging flag and drag
                        // progress. It is kept across recompositions once created unless
                        // composer.changed(null) reports true.
                        onValueChange = RecomposerLambda4(isDragging, dragProgress, 19.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    // True when flag bits 1 to 3 equal 4, meaning the state was reported changed,
                    // or when bit 8 is set and the composer sees a different instance.
                    val stateChanged = (changedFlags and 0xe) == 4 ||
                        ((changedFlags and 8) != 0 && composer.changedInstance(progressState))
                    val invalid = composer.changed(null) or stateChanged
                    var onValueChangeFinished = composer.rememberedValue()
                    if (invalid || onValueChangeFinished == empty) {
                        // Rebuilt whenever progressState changes, so the finished callback always
                        // holds the current state together with the drag progress and dragging
                        // flag.
                        onValueChangeFinished = GapComposerLambda0(progressState, dragProgress, isDragging, 11.toByte())
                        composer.updateRememberedValue(onValueChangeFinished)
                    }
                    // Receives the value, value callback, size modifier, enabled flag, finished
                    // callback, colors and captured interaction source; the null argument is
                    // passed as given.
                    SliderKt.Slider(
                        sliderValue,
                        onValueChange as (Any?) -> Unit,
                        modifier,
                        sliderEnabled,
                        null,
                        onValueChangeFinished as () -> Unit,
                        sliderColors,
                        impl,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val draft = captured0 as AddMemoryMomentDraft
                val strings = captured1 as AndroidAppStrings
                val visible = captured2 as MutableState<*>
                // This branch ignores p1; its gate compares the flags masked by 0x11 with 16, so
                // flags 16 with bit 0 clear let shouldExecute skip.
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        if ((visible.value as Boolean) && !draft.placeName.isBlank()) {
                            strings.get(R.string.add_memory_none_find_on_map)
                        } else {
                            strings.get(R.string.add_memory_find_on_map)
                        },
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val strings = captured0 as AndroidAppStrings
                // Only the list's size is read; its elements are never cast or inspected.
                val moments = captured1 as List<*>
                val onClick = captured2 as () -> Unit
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The list size feeds the plural resource, so an empty list uses the form for
                    // 0 and three moments the form for 3; the line is styled with titleMedium.
                    TextKt.Text_Nvy7gAk(
                        strings.plural(R.plurals.common_moment_count, moments.size),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // The secondary line uses onSurfaceVariant from the current color scheme.
                    TextKt.Text_Nvy7gAk(
                        strings.get(R.string.add_memory_split),
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262138
                    )
                    // The button label is a remembered composable lambda under a fixed key, so the
                    // composer can match it across recompositions.
                    val buttonContent = Expect_jvmKt.rememberComposableLambda(
                        206491859,
                        AddMemoryScreenLambda25(strings, 2.toByte()),
                        composer
                    )
                    // onClick is passed straight through, with the remembered label as the
                    // button's content.
                    MenuKt.TextButton(onClick, null, false, null, null, null, buttonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                // The owner list, the selected owner and the selection callback are forwarded
                // unchanged; a null selectedOwner is passed through as is.
                val owners = captured0 as List<Nothing>
                val selectedOwner = captured1 as String?
                val onOwnerSelected = captured2 as (Any?) -> Unit
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // All rendering is delegated, with zero changed flags passed from here.
                    AlbumsScreenKt.AlbumOwnerFilter(owners, selectedOwner, onOwnerSelected, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val selectedPhotoIds = captured0 as Set<*>
                val visibleDetail = captured1 as MomentDetail
                val strings = captured2 as AndroidAppStrings
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        if (selectedPhotoIds.size == visibleDetail.photos.size) {
                            strings.get(R.string.moment_deselect_all)
                        } else {
                            strings.get(R.string.moment_select_all)
                        },
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                // Merge candidate row: title, place and date in a weighted column, plus a selected marker.
                val candidate = captured0 as MomentMergeCandidate
                val strings = captured1 as AndroidAppStrings
                val selectedMomentId = captured2 as MutableState<*>
                // p1 is the RowScope this content runs in; the weight modifier below needs it.
                val scope = p1 as RowScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // As in the slider branch, a missing verdict on the scope is computed, adding 4 if
                // it changed and 2 if not.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // Weight with fill set to true makes the text column take the row's remaining
                    // width, leaving the selected marker only its own size.
                    val weighted = scope.weight(companion, true)
                    // Column content stacks from the top and aligns to the start.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // The title line uses SemiBold weight and the default style.
                    TextKt.Text_Nvy7gAk(
                        candidate.title,
                        null,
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
                        null,
                        composer,
                        1572864,
                        0,
                        262078
                    )
                    // A candidate with no place name shows the moment_no_place string instead of
                    // nothing.
                    val placeName = candidate.placeName ?: strings.get(R.string.moment_no_place)
                    // Both detail lines read bodySmall from this same typography local.
                    val typography = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(
                        placeName,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(typography) as Typography).bodySmall,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // The date line joins two parts in one format string: occurredAt formatted in
                    // the candidate's timezone, and the photo count through its plural resource.
                    TextKt.Text_Nvy7gAk(
                        strings.get(
                            R.string.map_callout_date_moments,
                            MomentDetailScreenKt.formatMomentMergeDate(strings, candidate.occurredAt, candidate.timezone),
                            strings.plural(R.plurals.moment_photo_count, candidate.photoCount)
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(typography) as Typography).bodySmall,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // Closes the column node, so the selected marker below becomes a sibling of
                    // the column in the row rather than a fourth line.
                    composer.end(true)
                    // Compares the candidate id with the shared selection; only a candidate whose
                    // id equals the selected value shows the marker.
                    if (candidate.id == selectedMomentId.value as String?) {
                        // The two outcomes use distinct group keys, so the composer can tell the
                        // marker branch from the empty branch when the selection flips.
                        composer.startReplaceGroup(1135415636)
                        TextKt.Text_Nvy7gAk(
                            strings.get(R.string.moment_merge_selected),
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        )
                    } else {
                        composer.startReplaceGroup(838193439)
                    }
                    // Closes whichever replace group was opened above; both outcomes must reach
                    // this line.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                // May be null; it is passed as the first format argument with no fallback.
                val dateRangeLabel = captured0 as String?
                val strings = captured1 as AndroidAppStrings
                val recordedSinceDate = captured2 as LocalDate
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The labelled-value resource takes the range label and the formatted
                    // recorded-since date in that order, resolved through the composer-aware
                    // stringResource.
                    TextKt.Text_Nvy7gAk(
                        DecodeUtils.stringResource(
                            R.string.moments_filter_labeled_value,
                            arrayOf(dateRangeLabel, Trace.formatDate(strings, recordedSinceDate)),
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val strings = captured0 as AndroidAppStrings
                val meSnapshot = captured1 as MeSnapshot
                val mapBeingRenamed = captured2 as MutableState<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // A full-width card whose content is a remembered lambda holding the strings,
                    // snapshot and rename state; the card call itself reads none of these values.
                    MathKt.CardSurface_HeMV0OM(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        null,
                        0L,
                        0L,
                        0L,
                        Expect_jvmKt.rememberComposableLambda(
                            1599729115,
                            SegmentedButtonLambda4(strings, meSnapshot, mapBeingRenamed, 19.toByte()),
                            composer
                        ),
                        composer,
                        196614,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                // Shared moment header: who shared it, title, date and optional place.
                val sharedLink = captured0 as SharedMomentDetail
                val strings = captured1 as AndroidAppStrings
                val colors = captured2 as BrataNoColorScheme
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The column's modifier comes from readableWidth instead of
                    // Modifier.Companion.
                    val modifier = ShareLinkSheetsKt.readableWidth()
                    // Children get 8 units of spacing between them and align to the start.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            8.0f,
                            true,
                            ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0(5.toByte())
                        ),
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // The header names the sharer when sharedByName is non-null and falls back to
                    // the shared-with-you string when it is null.
                    val sharedBy = sharedLink.sharedByName
                    val moment = sharedLink.moment
                    val header = if (sharedBy != null) {
                        strings.get(R.string.shared_moment_by, sharedBy)
                    } else {
                        strings.get(R.string.shared_moment_with_you)
                    }
                    // The typography local is read for each text, so every line picks its own
                    // style: labelMedium, then headlineSmall, then bodyMedium.
                    val typography = TypographyKt.LocalTypography
                    val labelMedium = (composer.consume(typography) as Typography).labelMedium
                    val weight = FontWeight.SemiBold
                    // The header uses accentText color and SemiBold, and the title below reuses
                    // the same weight.
                    TextKt.Text_Nvy7gAk(
                        header,
                        null,
                        colors.accentText,
                        0L,
                        weight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        1572864,
                        0,
                        131002
                    )
                    TextKt.Text_Nvy7gAk(
                        ShareLinkSheetsKt.sharedMomentTitle(strings, moment),
                        null,
                        0L,
                        0L,
                        weight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(typography) as Typography).headlineSmall,
                        composer,
                        1572864,
                        0,
                        131006
                    )
                    // The date and the place label share the textSecondary color and the
                    // bodyMedium style.
                    val momentDate = ShareLinkSheetsKt.sharedMomentDate(strings, moment)
                    val bodyMedium = (composer.consume(typography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(
                        momentDate,
                        null,
                        colors.textSecondary,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyMedium,
                        composer,
                        0,
                        0,
                        131066
                    )
                    val placeLabel = moment.placeLabel
                    // A missing place still opens and closes an empty group, so each outcome keeps
                    // its own keyed group when placeLabel appears or disappears.
                    if (placeLabel == null) {
                        composer.startReplaceGroup(-2057599707)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2057599706)
                        val placeStyle = (composer.consume(typography) as Typography).bodyMedium
                        TextKt.Text_Nvy7gAk(
                            placeLabel,
                            null,
                            colors.textSecondary,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            placeStyle,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.end(false)
                    }
                    // Closes the column node opened at startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Upload chip: a shadowed pill surface shown while an upload is active.
                val activeUpload = captured0 as UploadChipState?
                val strings = captured1 as AndroidAppStrings
                // Tapping the chip calls this callback, and the semantics block below also
                // captures it.
                val onOpenShareScope = captured2 as () -> Unit
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // The gate runs even with no upload; a null activeUpload then emits nothing, so
                // the chip is absent.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    if (activeUpload != null) {
                        val colors = composer.consume(BrataNoThemeKt.LocalBrataNoColors) as BrataNoColorScheme
                        val shape = RoundedCornerShapeKt.CircleShape
                        // A Finished upload uses moss and every other state uses accent, with
                        // white content in both cases.
                        val containerColor = if (activeUpload is UploadChipState.Finished) colors.moss else colors.accent
                        val contentColor = Color.White
                        // Height is at least 48, and the theme's warm shadow is drawn around the
                        // circle shape with the two numeric arguments given.
                        val modifier = MathKt.warmShadow_ObhTXyI(
                            SizeKt.`heightIn_VpY3zN4$default`(companion, 48.0f, 0.0f, 2),
                            shape,
                            colors.getWarmShadow_0d7_KjU(),
                            10.0f,
                            3.0f
                        )
                        // The semantics block is rebuilt whenever the upload, strings or callback
                        // change, so it never holds stale values of any of them.
                        val invalid = composer.changedInstance(activeUpload) or
                            composer.changedInstance(strings) or
                            composer.changed(onOpenShareScope)
                        var semanticsBlock = composer.rememberedValue()
                        if (invalid || semanticsBlock == empty) {
                            semanticsBlock = MapHomeScreenLambda38(activeUpload, strings, onOpenShareScope, 6.toByte())
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        // Builds a clickable Surface: onOpenShareScope is the click action, the
                        // semantics modifier is applied, and the remembered content lambda draws
                        // the chip body from the upload and strings.
                        SurfaceKt.Surface_o_FOJdg(
                            onOpenShareScope,
                            SemanticsModifierKt.semantics(modifier, false, semanticsBlock as (Any?) -> Unit),
                            false,
                            shape,
                            containerColor,
                            contentColor,
                            0.0f,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -1059972142,
                                BrataNoAppLambda17(activeUpload, strings, 2.toByte()),
                                composer
                            ),
                            composer,
                            196608,
                            964
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here with Unit; all visible output has already gone through the
        // composer.
        return Unit
    }
}
