/*
 * Builds four Compose bodies from one function class: an album share button, an album delete
 * button, a help column for location history, and a moment filter sheet. classId picks the body in
 * invoke, and the four untyped slots plus flag hold that body's captured values, which are cast
 * back on each call. Every body takes its composer from p1 and its change bits from p2, then
 * either runs or skips to the end of its group. The bodies share the Compose conventions of
 * remembered slots read in a fixed order, keyed replace groups for conditional parts, and layout
 * nodes opened with startReusableNode and closed with end(true).
 */
package com.bratano.android.features.albums

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.`PagerDefaults$$ExternalSyntheticLambda0`
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.MenuKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentExplorerFilterOptions
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentPlaceFilterOption
import com.bratano.android.features.addmemory.AddMemoryScreenKtLambda25
import com.bratano.android.features.auth.AuthScreensKtLambda3
import com.bratano.android.features.history.PhotoHistoryAccess
import com.bratano.android.features.map.FamilyMapKtLambda1
import com.bratano.android.features.map.MapHomeScreenKtLambda7
import com.bratano.android.features.map.MapHomeScreenKtLambda95
import com.bratano.android.features.moments.MomentFilterSheetKtLambda5
import com.bratano.android.features.moments.MomentGridKt
import com.bratano.android.features.profile.ProfileScreenKtLambda24
import com.bratano.android.features.profile.ProfileScreenKtLambda30
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

// One class backs several composable bodies; classId selects which one runs.
class AlbumDetailScreenLambda(
    @JvmField val classId: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val flag: Boolean
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the filter-sheet variant (classId 3). options goes in first, onCancel in second, the
     * filters state in third and onApply in fourth. invalidRange becomes flag, which both disables
     * the apply button and shows the range error in the else branch of invoke.
     */
    constructor(
        filters: MutableState<*>,
        invalidRange: Boolean,
        options: MomentExplorerFilterOptions,
        onCancel: Function0<*>,
        onApply: Function1<*, *>
    ) : this(3, options, onCancel, filters, onApply, invalidRange)

    /**
     * Builds the delete-button variant (classId 1). onDelete goes in first, album in second,
     * deleteMode in third, deleteArmed in fourth and canManage in flag. Branches 0 and 2 have no
     * secondary constructor and are reached only through the primary one.
     */
    constructor(
        album: FamilyCollection,
        canManage: Boolean,
        deleteMode: MutableState<*>,
        deleteArmed: MutableState<*>,
        onDelete: MutableState<*>
    ) : this(1, onDelete, album, deleteMode, deleteArmed, canManage)

    /**
     * p1 must be a GapComposer and p2 the Int of change bits. p0 is read only by branch 2, as
     * PaddingValues. Every branch returns Unit. The casts are unchecked, so a slot of the wrong
     * type fails with ClassCastException where it is used, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // The setter keys and node factory are read once here, so every node-emitting block below
        // passes the same references to Updater.set_impl and createNode.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeFactory = LayoutNode.Constructor
        // This is the sentinel that rememberedValue returns for a slot not yet filled. Each
        // remember block below compares against it by identity.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        // Any classId other than 0, 1 or 2 falls through to the else branch, which the first
        // secondary constructor targets with 3.
        when (classId) {
            0x0.toByte() -> {
                val repository = first as SharingRepository?
                val album = second as FamilyCollection
                val shareDialogOpen = third as MutableState<*>
                val shareBusy = fourth as State<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The second argument is false only when changed masked with 0x11 equals 16. For
                // example, changed 16 gives 16, so the body may be skipped, while 17 gives 17, so
                // it runs. The skipped case is handled by skipToGroupEnd below, which keeps the
                // previous output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The share button appears only with a repository present, a manageable album
                    // and a non-default album. A default album with canManage true gets just the
                    // empty group below.
                    if (repository != null && album.canManage && !album.isDefault) {
                        // Each arm opens a replace group with its own key, so the slot table can
                        // tell the button arm from the empty arm when the condition flips between
                        // passes.
                        composer.startReplaceGroup(-80280949)
                        // This value is remembered with no key, so the handler built from
                        // shareDialogOpen on the first pass is reused on every later recomposition
                        // of this slot.
                        var onClick = composer.rememberedValue()
                        if (onClick === empty) {
                            onClick = AuthScreensKtLambda3(shareDialogOpen, 7)
                            composer.updateRememberedValue(onClick)
                        }
                        // The button is enabled only when flag is true and shareBusy currently
                        // holds false. Reading shareBusy.value here makes this scope recompose
                        // when that value changes.
                        MenuKt.TextButton(onClick as () -> Unit, null, flag && !(shareBusy.value as Boolean), null, null, null,
                            AlbumsScreenKt.`lambda$2119242403`, composer, 805306374, 506)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-80023401)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            0x1.toByte() -> {
                val album = second as FamilyCollection
                val deleteMode = third as State<*>
                val deleteArmed = fourth as MutableState<*>
                val onDelete = first as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The label is formatted from a string resource with the album name as its
                    // only argument. It feeds both the semantics and the change check below.
                    val label = DecodeUtils.stringResource(R.string.places_delete_named, arrayOf<Any?>(album.name), composer)
                    // Here flag is canManage from the second constructor, so the button is enabled
                    // only for managers and only while deleteMode holds false.
                    val enabled = flag && !(deleteMode.value as Boolean)
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // composer.changed(label) runs on every pass before rememberedValue, so the
                    // slot order stays fixed. A new label rebuilds the semantics lambda, and an
                    // equal label reuses it.
                    val labelChanged = composer.changed(label)
                    var semantics = composer.rememberedValue()
                    if (labelChanged || semantics === empty) {
                        semantics = `IconKt$$ExternalSyntheticLambda1`(label, 29)
                        composer.updateRememberedValue(semantics)
                    }
                    val buttonModifier = SemanticsModifierKt.semantics(modifier, false, semantics as (Any?) -> Unit)
                    // The click handler captures deleteArmed and onDelete once and is never
                    // rebuilt, so it keeps the state holders seen by the first composition of this
                    // slot.
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = FamilyMapKtLambda1(deleteArmed, onDelete, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.Button(onClick as () -> Unit, buttonModifier, enabled, null, null, null, null, null,
                        AlbumsScreenKt.`lambda$1045624921`, composer, 805306374, 504)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // This branch builds the location-history help column. p0 is the padding from the
            // caller, first is the string lookup, second the access level, and third and fourth
            // the pick and skip actions. flag changes which message shows when access is FULL.
            0x2.toByte() -> {
                val i18n = first as AndroidAppStrings
                val access = second as PhotoHistoryAccess
                val pickLocation = third as () -> Unit
                val skipLocation = fourth as () -> Unit
                val padding = p0 as PaddingValues
                val composer = p1 as GapComposer
                var changed = p2 as Int
                // If the caller left the padding bits (mask 6) unset, they are filled in here: 4
                // when padding differs from the last pass, 2 when it is equal. For example,
                // changed 0 with equal padding becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // With the padding bits included, the skip test uses mask 0x13. It reports false
                // only for 18, meaning padding was marked equal and bit 16 is set; any other value
                // runs the body.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The column fills the available space, applies the caller's padding, then
                    // adds 16 dp on every side.
                    val modifier = OffsetKt.padding_3ABfNKs(OffsetKt.padding(SizeKt.FillWholeMaxSize, padding), 16.0f)
                    // Children stack with 16 dp between them and align to the start edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(16.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Start, composer, 0)
                    // This block emits one layout node. The key hash, locals and materialized
                    // modifier are gathered first. The node is then created on first insertion or
                    // reused on recomposition, and its policy, locals, key hash and modifier are
                    // written in that order. The end(true) further down closes it, so everything
                    // in between becomes its content.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    val help = i18n.get(R.string.history_locations_help)
                    val typography = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(help, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(typography) as Typography).titleMedium, composer, 0, 0, 131070)
                    // FULL with flag false gives history_locations_one_more, and NOT_DETERMINED
                    // gives history_locations_older_android. Every other case, including FULL with
                    // flag true, gives history_locations_limited.
                    val message = if (access == PhotoHistoryAccess.FULL && !flag) {
                        i18n.get(R.string.history_locations_one_more)
                    } else if (access == PhotoHistoryAccess.NOT_DETERMINED) {
                        i18n.get(R.string.history_locations_older_android)
                    } else {
                        i18n.get(R.string.history_locations_limited)
                    }
                    val colorScheme = ColorSchemeKt.LocalColorScheme
                    TextKt.Text_Nvy7gAk(message, null, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                    // The pick button spans the full width. Its content lambda is remembered under
                    // a fixed key and captures access and i18n.
                    MenuKt.Button(pickLocation, SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(-1932620099,
                            `PagerDefaults$$ExternalSyntheticLambda0`(access, i18n, 8), composer),
                        composer, 805306416, 508)
                    val horizontal = Alignment.Companion.CenterHorizontally
                    // HorizontalAlignElement centres the skip button within the column.
                    MenuKt.TextButton(skipLocation, HorizontalAlignElement(horizontal), false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(1907999120,
                            AddMemoryScreenKtLambda25(i18n, 16), composer),
                        composer, 805306368, 508)
                    // The closing note uses bodySmall in onSurfaceVariant and is centred like the
                    // skip button.
                    val note = i18n.get(R.string.history_selected_only_note)
                    val noteModifier = HorizontalAlignElement(horizontal)
                    val bodySmall = (composer.consume(typography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(note, noteModifier, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131064)
                    // This closes the column node. It uses end(true) because a node was emitted,
                    // while the replace groups in other branches end with false.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This branch builds the moment filter sheet. The slots follow the first secondary
                // constructor, so flag is invalidRange.
                val filters = third as MutableState<*>
                val options = first as MomentExplorerFilterOptions
                val onCancel = second as () -> Unit
                val onApply = fourth as Function1<*, *>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The sheet is full width, capped at 720 dp tall, scrollable through a scroll
                    // state remembered here, and padded 16 dp on the horizontal sides. The default
                    // masks leave the minimum height and the vertical padding at their defaults.
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(
                        ImageKt.`scroll$default`(
                            SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 720.0f, 1),
                            ImageKt.rememberScrollState(composer), true),
                        16.0f, 0.0f, 2)
                    // Children stack with 12 dp between them and align to the start edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(12.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Start, composer, 0)
                    // This opens the outer column node, which is closed by the end(true) at the
                    // bottom of this branch. The button row and the switch row below nest inside
                    // it.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    val title = DecodeUtils.stringResource(R.string.moments_filter_title, composer)
                    // The title semantics builder takes nothing from this scope, so it is
                    // remembered once with no key.
                    var titleSemantics = composer.rememberedValue()
                    if (titleSemantics === empty) {
                        titleSemantics = MapHomeScreenKtLambda7(27)
                        composer.updateRememberedValue(titleSemantics)
                    }
                    val titleModifier = SemanticsModifierKt.semantics(companion, false, titleSemantics as (Any?) -> Unit)
                    val typography = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(typography) as Typography).titleLarge, composer, 0, 0, 131068)

                    // Cancel / apply buttons row
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // Cancel and apply sit side by side with 8 dp between them, aligned to the
                    // top.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Top, composer, 0)
                    // This second node is nested in the column and closed by the end(true) right
                    // after the apply button.
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // Both buttons carry weight 1, so they split the row width evenly.
                    MenuKt.TextButton(onCancel, LayoutWeightElement(1.0f, true), false, null, null, null,
                        MomentGridKt.`lambda$862413149`, composer, 805306368, 508)
                    // flag is invalidRange, so apply is disabled while the chosen date range is
                    // invalid.
                    val applyEnabled = !flag
                    val applyModifier = LayoutWeightElement(1.0f, true)
                    // The non-short-circuit or makes both changed calls run on every pass. With
                    // ||, the second call would be skipped whenever the first returned true,
                    // shifting every slot read after it.
                    val applyChanged = composer.changed(onApply) or composer.changed(filters)
                    var onApplyClick = composer.rememberedValue()
                    if (applyChanged || onApplyClick === empty) {
                        onApplyClick = MomentFilterSheetKtLambda5(onApply, filters, 0)
                        composer.updateRememberedValue(onApplyClick)
                    }
                    MenuKt.Button(onApplyClick as () -> Unit, applyModifier, applyEnabled, null, null, null, null, null,
                        MomentGridKt.`lambda$130218512`, composer, 805306368, 504)
                    // This closes the button row. The date and location sections that follow are
                    // children of the outer column.
                    composer.end(true)

                    // Date range
                    MomentGridKt.FilterSectionTitle(DecodeUtils.stringResource(R.string.moments_filter_date_range, composer),
                        composer, 0)
                    val fromLabel = DecodeUtils.stringResource(R.string.moments_filter_from, composer)
                    // Reading filters.value during composition subscribes this scope, so any edit
                    // to the filters recomposes the sheet.
                    val fromDate = (filters.value as MomentExplorerFilters).fromDate
                    // Every field callback below is keyed on the filters holder and built with its
                    // own integer. Each therefore holds a separate remembered slot and is rebuilt
                    // only when the holder changes.
                    val fromChanged = composer.changed(filters)
                    var onFromChange = composer.rememberedValue()
                    if (fromChanged || onFromChange === empty) {
                        onFromChange = ProfileScreenKtLambda30(filters, 14)
                        composer.updateRememberedValue(onFromChange)
                    }
                    MomentGridKt.OptionalMomentDate(fromLabel, fromDate, onFromChange as (Any?) -> Unit, composer, 0)
                    val toLabel = DecodeUtils.stringResource(R.string.moments_filter_to, composer)
                    val toDate = (filters.value as MomentExplorerFilters).toDate
                    val toChanged = composer.changed(filters)
                    var onToChange = composer.rememberedValue()
                    if (toChanged || onToChange === empty) {
                        onToChange = ProfileScreenKtLambda30(filters, 15)
                        composer.updateRememberedValue(onToChange)
                    }
                    MomentGridKt.OptionalMomentDate(toLabel, toDate, onToChange as (Any?) -> Unit, composer, 0)
                    // The error line appears only while flag (invalidRange) is true, in the error
                    // colour. The other arm is an empty group with a different key.
                    if (flag) {
                        composer.startReplaceGroup(241607821)
                        val invalidRange = DecodeUtils.stringResource(R.string.moments_filter_invalid_range, composer)
                        var invalidSemantics = composer.rememberedValue()
                        if (invalidSemantics === empty) {
                            invalidSemantics = MapHomeScreenKtLambda7(28)
                            composer.updateRememberedValue(invalidSemantics)
                        }
                        TextKt.Text_Nvy7gAk(invalidRange,
                            SemanticsModifierKt.semantics(companion, false, invalidSemantics as (Any?) -> Unit),
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, (composer.consume(typography) as Typography).bodySmall,
                            composer, 0, 0, 131064)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(241939366)
                        composer.end(false)
                    }
                    MenuKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)

                    // Location
                    MomentGridKt.FilterSectionTitle(DecodeUtils.stringResource(R.string.moments_filter_location, composer),
                        composer, 0)
                    val switchRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // The row centres its children vertically. The label's weight 1 takes the free
                    // width, which pushes the switch to the far edge.
                    val switchRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween,
                        Alignment.Companion.CenterVertically, composer, 54)
                    // This third node is nested in the column and closed by the end(true) after
                    // the switch.
                    val switchRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val switchRowLocals = composer.currentCompositionLocalScope()
                    val switchRowMaterialized = AbsoluteAlignment.materializeModifier(composer, switchRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, switchRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, switchRowLocals, setResolvedCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(switchRowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, switchRowMaterialized, setModifier)
                    val withoutPlaceLabel = DecodeUtils.stringResource(R.string.moments_filter_without_place, composer)
                    TextKt.Text_Nvy7gAk(withoutPlaceLabel, LayoutWeightElement(1.0f, true), 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262140)
                    val withoutPlaceOnly = (filters.value as MomentExplorerFilters).withoutPlaceOnly
                    val withoutPlaceChanged = composer.changed(filters)
                    var onWithoutPlaceChange = composer.rememberedValue()
                    if (withoutPlaceChanged || onWithoutPlaceChange === empty) {
                        onWithoutPlaceChange = ProfileScreenKtLambda30(filters, 16)
                        composer.updateRememberedValue(onWithoutPlaceChange)
                    }
                    val onCheckedChange = onWithoutPlaceChange as (Any?) -> Unit
                    // The switch semantics lambda is rebuilt only when the label text changes. The
                    // changed call comes before rememberedValue so the slot order stays fixed.
                    val withoutPlaceLabelChanged = composer.changed(withoutPlaceLabel)
                    var switchSemantics = composer.rememberedValue()
                    if (withoutPlaceLabelChanged || switchSemantics === empty) {
                        switchSemantics = ProfileScreenKtLambda24(withoutPlaceLabel, 4)
                        composer.updateRememberedValue(switchSemantics)
                    }
                    SwitchKt.Switch(withoutPlaceOnly, onCheckedChange,
                        SemanticsModifierKt.semantics(companion, false, switchSemantics as (Any?) -> Unit), false, null, composer,
                        0, 120)
                    // This closes the switch row. The place dropdowns that follow are direct
                    // children of the column.
                    composer.end(true)
                    // The country, region, city and exact-place dropdowns show only while
                    // withoutPlaceOnly is false. Turning the switch on swaps them for an empty
                    // replace group with another key.
                    if (!(filters.value as MomentExplorerFilters).withoutPlaceOnly) {
                        composer.startReplaceGroup(242896305)
                        val countryLabel = DecodeUtils.stringResource(R.string.moments_filter_country, composer)
                        val country = (filters.value as MomentExplorerFilters).country
                        val countries: Iterable<String> = options.countries
                        val places: Iterable<MomentPlaceFilterOption> = options.places
                        // Each country is used as both the first and the second value of its pair.
                        val countryItems = countries.map { Pair(it, it) }
                        val countryChanged = composer.changed(filters)
                        var onCountryChange = composer.rememberedValue()
                        if (countryChanged || onCountryChange === empty) {
                            onCountryChange = ProfileScreenKtLambda30(filters, 10)
                            composer.updateRememberedValue(onCountryChange)
                        }
                        MomentGridKt.MomentFilterDropdown(countryLabel, country, countryItems, onCountryChange as (Any?) -> Unit,
                            composer, 0)

                        // Regions narrow down to the selected country when possible
                        val regionLabel = DecodeUtils.stringResource(R.string.moments_filter_region, composer)
                        val region = (filters.value as MomentExplorerFilters).region
                        val regionFilters = filters.value as MomentExplorerFilters
                        val regionCountry = regionFilters.country
                        // Places are narrowed to the chosen country, or left whole when no country
                        // is set. Only non-null regions are kept.
                        val countryPlaces = places.filter { regionCountry == null || it.country == regionCountry }
                        val placeRegions = countryPlaces.mapNotNull { it.region }
                        var regions: Iterable<String> = options.regions
                        // options.regions is kept only when no country is chosen and no place has
                        // a region; otherwise the list comes from places. For example, with places
                        // (A, R1), (A, R2) and (B, no region), country A gives [R1, R2], country B
                        // gives an empty list, and no country also gives [R1, R2].
                        if (placeRegions.isNotEmpty() || regionCountry != null) {
                            regions = placeRegions.distinct().sorted()
                        }
                        val regionItems = regions.map { Pair(it, it) }
                        val regionChanged = composer.changed(filters)
                        var onRegionChange = composer.rememberedValue()
                        if (regionChanged || onRegionChange === empty) {
                            onRegionChange = ProfileScreenKtLambda30(filters, 11)
                            composer.updateRememberedValue(onRegionChange)
                        }
                        MomentGridKt.MomentFilterDropdown(regionLabel, region, regionItems, onRegionChange as (Any?) -> Unit,
                            composer, 0)

                        // Cities narrow down to the selected country and region when possible
                        val cityLabel = DecodeUtils.stringResource(R.string.moments_filter_city, composer)
                        val city = (filters.value as MomentExplorerFilters).city
                        val cityFilters = filters.value as MomentExplorerFilters
                        val cityRegion = cityFilters.region
                        val cityCountry = cityFilters.country
                        // Places are filtered by country, then by region, and each step matches
                        // everything while its level is null.
                        val cityPlaces = places
                            .filter { cityCountry == null || it.country == cityCountry }
                            .filter { cityRegion == null || it.region == cityRegion }
                        val placeCities = cityPlaces.mapNotNull { it.city }
                        var cities: Iterable<String> = options.cities
                        // A chosen country or region forces the narrowed list even when it is
                        // empty. options.cities is kept only when both are unset and no place has
                        // a city. For example, region R1 with places (A, R1, C1), (A, R1, C1) and
                        // (A, R2, C2) gives [C1], with the duplicate removed.
                        if (placeCities.isNotEmpty() || cityCountry != null || cityRegion != null) {
                            cities = placeCities.distinct().sorted()
                        }
                        val cityItems = cities.map { Pair(it, it) }
                        val cityChanged = composer.changed(filters)
                        var onCityChange = composer.rememberedValue()
                        if (cityChanged || onCityChange === empty) {
                            onCityChange = ProfileScreenKtLambda30(filters, 12)
                            composer.updateRememberedValue(onCityChange)
                        }
                        MomentGridKt.MomentFilterDropdown(cityLabel, city, cityItems, onCityChange as (Any?) -> Unit,
                            composer, 0)

                        // Exact places matching every selected level, labelled "name, city, region, country"
                        val placeLabel = DecodeUtils.stringResource(R.string.moments_filter_exact_place, composer)
                        val placeId = (filters.value as MomentExplorerFilters).placeId
                        val placeFilters = filters.value as MomentExplorerFilters
                        // Unlike the region and city lists, this filter checks all three chosen
                        // levels at once, and any unset level matches every place.
                        val matchingPlaces = places.filter { option ->
                            (placeFilters.country == null || option.country == placeFilters.country) &&
                                (placeFilters.region == null || option.region == placeFilters.region) &&
                                (placeFilters.city == null || option.city == placeFilters.city)
                        }
                        // Each label starts with the name and appends city, region and country in
                        // that order, skipping nulls and any text already in the list, the name
                        // included. For example, name Harbour, city Porto, region Porto and
                        // country Portugal give "Harbour, Porto, Portugal". The first value of the
                        // pair is the place id.
                        val placeItems = matchingPlaces.map { option ->
                            val parts = buildList<String> {
                                add(option.name)
                                for (part in arrayOf(option.city, option.region, option.country).filterNotNull()) {
                                    if (!contains(part)) {
                                        add(part)
                                    }
                                }
                            }
                            Pair(option.id, parts.joinToString(", "))
                        }
                        val placeChanged = composer.changed(filters)
                        var onPlaceChange = composer.rememberedValue()
                        if (placeChanged || onPlaceChange === empty) {
                            onPlaceChange = ProfileScreenKtLambda30(filters, 13)
                            composer.updateRememberedValue(onPlaceChange)
                        }
                        MomentGridKt.MomentFilterDropdown(placeLabel, placeId, placeItems, onPlaceChange as (Any?) -> Unit,
                            composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(244208070)
                        composer.end(false)
                    }
                    // The full-width reset button appears only while at least one filter is
                    // active. Its handler is rebuilt when the filters holder changes.
                    if ((filters.value as MomentExplorerFilters).activeCount > 0) {
                        composer.startReplaceGroup(244258693)
                        val resetChanged = composer.changed(filters)
                        var onReset = composer.rememberedValue()
                        if (resetChanged || onReset === empty) {
                            onReset = MapHomeScreenKtLambda95(filters, 23)
                            composer.updateRememberedValue(onReset)
                        }
                        MenuKt.TextButton(onReset as () -> Unit, SizeKt.fillMaxWidth(companion, 1.0f), false, null, null,
                            null, MomentGridKt.`_lambda$_880425588`, composer, 805306416, 508)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(244567174)
                        composer.end(false)
                    }
                    // This closes the outer column node opened at the top of this branch. Every
                    // nested node and group must be closed before this point.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
