/*
 * Packs fifteen numbered composable bodies and a fallback into one two-argument function object. A
 * byte id fixed at construction picks the branch in invoke, and four untyped captures carry that
 * branch's inputs. When called with a composer and an int of change flags, each branch casts the
 * captures back to the types it needs. It then either forwards them to a named composable or emits
 * a layout inline: rows, columns and boxes holding chips, text, images and buttons. Inline
 * branches share one order: skip check, create or reuse the node, configure it, compose children,
 * then close the group. The captures are set only in the constructors and never reassigned.
 */
package androidx.compose.material3

import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposerKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight
import androidx.tracing.Trace
import coil3.compose.AsyncImageKt
import coil3.decode.DecodeUtils
import coil3.request.ImageRequest
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentExplorerFilterOptions
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.auth.AuthScreensKtExternalSyntheticLambda0
import com.bratano.android.features.auth.AuthScreensKtExternalSyntheticLambda11
import com.bratano.android.features.auth.AuthScreensKtExternalSyntheticLambda3
import com.bratano.android.features.auth.AuthScreensKtExternalSyntheticLambda4
import com.bratano.android.features.map.MapHomeScreenKtExternalSyntheticLambda110
import com.bratano.android.features.moments.MomentGridKt
import com.bratano.android.features.moments.UnseenMomentsKt
import com.bratano.android.features.places.PlaceDetailScreenKt
import com.bratano.android.features.places.PlaceStoryContent
import com.bratano.android.features.places.PlaceStoryLoadError
import com.bratano.android.features.profile.ProfileScreenKtExternalSyntheticLambda27
import com.bratano.android.features.sharing.ShareLinkSheetsKt
import com.bratano.android.features.stories.ComposableSingletonsPlaceStoryScreenKt
import com.bratano.android.features.support.LegalLinksKtExternalSyntheticLambda1
import com.bratano.android.features.update.AppUpdateDialogKtExternalSyntheticLambda6
import com.bratano.android.features.update.AppUpdatePrompt
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.UploadCenterKtExternalSyntheticLambda1
import com.bratano.android.i18n.AgeLabelsKt
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppKtExternalSyntheticLambda8
import com.bratano.android.ui.PageTopBarKt
import com.bratano.android.ui.PageTopBarKtExternalSyntheticLambda2
import io.sentry.SpanOptions
import java.time.ZoneId

class `MaterialThemeKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 14 match a numbered case, and every other value
     * runs the upload-queue branch under else.
     */
    @JvmField
    val classId: Byte
    /**
     * The captures have no fixed type and each branch casts them back. A capture whose runtime
     * type does not match the branch picked by classId fails with a ClassCastException when invoke
     * runs, not when the object is built.
     */
    @JvmField
    val captured0: Any?
    @JvmField
    val captured1: Any?
    @JvmField
    val captured3: Any?
    @JvmField
    val captured2: Any?

    constructor(
        modifier: Modifier,
        state: MutableState<*>,
        impl: ComposableLambdaImpl,
        provider: BasicTextContextMenuProvider
    ) {
        // This typed constructor always builds branch 1. The content lambda goes to captured3 and
        // the menu provider to captured2, which is the slot order branch 1 reads back.
        classId = 1
        captured0 = modifier
        captured1 = state
        captured3 = impl
        captured2 = provider
    }

    /**
     * composerArg must be a GapComposer, and in branches that read flagsArg it must be an Int.
     * Every branch ends at the same return, so the result is always Unit and callers use this only
     * for what it writes into the composition.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        // The node setters and the LayoutNode constructor are fetched once here and shared by
        // every branch that emits a layout node inline.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val modifierCompanion = Modifier.Companion
        // rememberedValue returns this marker for a slot that was never written. Each remember
        // block below compares against it to tell the first composition from later ones.
        val empty = Composer.Companion.Empty
        val unit = Unit
        // The class id selects which captured composable body runs.
        when (classId.toInt()) {
            // Forwards the captured color scheme, shapes, typography and content to MaterialTheme.
            // Its flags come from Updater.updateChangedFlags, and flagsArg is not read here.
            0 -> {
                val colorScheme = captured0 as ColorScheme
                val shapes = captured1 as Shapes
                val typography = captured2 as Typography
                val composableLambdaImpl = captured3 as ComposableLambdaImpl
                val gapComposer = composerArg as GapComposer
                MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, composableLambdaImpl, gapComposer,
                    Updater.updateChangedFlags(49))
            }
            // Wraps the captured content in a box whose position changes are reported through
            // mutableState, then adds a context menu from the captured provider.
            1 -> {
                val modifier = captured0 as Modifier
                val mutableState = captured1 as MutableState<*>
                val composableLambdaImpl = captured3 as ComposableLambdaImpl
                val basicTextContextMenuProvider = captured2 as BasicTextContextMenuProvider
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                // Runs the body only when the composer agrees there is work to do. Example: flags
                // 2 gives (2 and 1) = 0 and (2 and 3) != 2 false, so the composer may skip. Flags
                // 1 gives 1 and true.
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The first remembered slot holds the positioning callback. It is built once
                    // from mutableState and then reused, so the modifier chain keeps the same
                    // callback instance across recompositions. The composer matches remembered
                    // slots by call order, so the order of these rememberedValue calls must stay
                    // fixed.
                    var onPositioned = gapComposer.rememberedValue()
                    if (onPositioned === empty) {
                        onPositioned = `DateInputKt$$ExternalSyntheticLambda4`(mutableState, 6)
                        gapComposer.updateRememberedValue(onPositioned)
                    }
                    // The captured modifier is extended, not replaced, so whatever the caller
                    // passed still applies to the box.
                    val onGloballyPositioned = RulerKt.onGloballyPositioned(modifier, onPositioned as Function1<*, *>)
                    // Children are stacked from the top-start corner of the box.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                    val currentCompositeKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = gapComposer.currentCompositionLocalScope()
                    val materializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, onGloballyPositioned)
                    // Only a composition that is inserting creates a new LayoutNode. A
                    // recomposition walks to the existing node with useNode, so the node and its
                    // children keep their identity.
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    // Measure policy, composition locals and key hash are written before the
                    // modifier, and the modifier is written before any child is composed. The node
                    // is therefore fully set up by the time its children attach.
                    Updater.set_impl(gapComposer, boxMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, currentCompositionLocalScope, setCompositionLocals)
                    Updater.set_impl(gapComposer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, materializeModifier, setModifier)
                    // The content is composed between node setup and end(true), which makes
                    // whatever it emits children of this box.
                    composableLambdaImpl.invoke(gapComposer, 0)
                    // The second remembered slot holds the menu action, also built from
                    // mutableState. It depends on the positioning slot above keeping its place in
                    // the order.
                    var contextMenuAction = gapComposer.rememberedValue()
                    if (contextMenuAction === empty) {
                        contextMenuAction = `TooltipKt$$ExternalSyntheticLambda1`(mutableState, 8)
                        gapComposer.updateRememberedValue(contextMenuAction)
                    }
                    // The menu is composed after the content inside the same box, so it is the
                    // last child and can use the position written by the callback above.
                    basicTextContextMenuProvider.ContextMenu(contextMenuAction as Function0<*>, gapComposer, 6)
                    // end(true) closes the node group opened by startReusableNode. Every
                    // startReusableNode in this file is paired with one end(true).
                    gapComposer.end(true)
                } else {
                    // When skipped, the composer keeps the box and its children from the previous
                    // composition unchanged.
                    gapComposer.skipToGroupEnd()
                }
            }
            // Builds a form for a new collection. A row of two filter chips chooses album or
            // journey, and a text field below it shows a message when errorState is not null.
            2 -> {
                val typeState = captured0 as MutableState<*>
                val state: State<*> = captured1 as MutableState<*>
                val textState = captured2 as MutableState<*>
                val errorState = captured3 as MutableState<*>
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Both accessibility strings are resolved on every run. The chip semantics
                    // below are rebuilt only when a resolved string differs from the last
                    // composition.
                    val albumDescription = DecodeUtils.stringResource(R.string.albums_create_type_album_a11y, gapComposer)
                    val journeyDescription = DecodeUtils.stringResource(R.string.albums_create_type_journey_a11y, gapComposer)
                    // The outer column puts 12 of spacing between the chip row and the text field.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(12.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Start, gapComposer, 0)
                    val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, modifierCompanion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, columnLocals, setCompositionLocals)
                    Updater.set_impl(gapComposer, columnKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, setModifier)
                    // The chip row uses 8 of spacing and top alignment, inside the column opened
                    // above.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Top, gapComposer, 0)
                    val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val rowLocals = gapComposer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, modifierCompanion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, rowLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(rowKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, rowModifier, setModifier)
                    // The album chip is selected only when typeState holds ALBUM. A null value
                    // leaves both chips unselected.
                    val albumSelected = (typeState.value as CollectionType?) == CollectionType.ALBUM
                    // Both chips are disabled while the captured boolean state is true. The cast
                    // to Boolean throws if that state holds null.
                    val albumEnabled = !(state.value as Boolean)
                    // changed() keys the semantics slot on the description. A different string
                    // replaces the remembered lambda, and the same string reuses it.
                    val albumChanged = gapComposer.changed(albumDescription)
                    var albumSemantics = gapComposer.rememberedValue()
                    if (albumChanged || albumSemantics === empty) {
                        albumSemantics = AuthScreensKtExternalSyntheticLambda4(albumDescription, 5)
                        gapComposer.updateRememberedValue(albumSemantics)
                    }
                    val albumChipModifier = SemanticsModifierKt.semantics(modifierCompanion, false,
                        albumSemantics as Function1<*, *>)
                    // The select action is created on the first composition and reused afterwards.
                    // Its lambda holds typeState itself, so a click updates the state read on the
                    // next run.
                    var selectAlbum = gapComposer.rememberedValue()
                    if (selectAlbum === empty) {
                        selectAlbum = AuthScreensKtExternalSyntheticLambda3(typeState, 9)
                        gapComposer.updateRememberedValue(selectAlbum)
                    }
                    ChipKt.FilterChip(albumSelected, selectAlbum as Function0<*>, AlbumsScreenKt.`_lambda$_324851635`,
                        albumChipModifier, albumEnabled, null, null, null, null, gapComposer, 432, 4064)
                    // The journey chip mirrors the album chip with the JOURNEY value and its own
                    // slots. This keeps the remembered slot order fixed at four per run.
                    val journeySelected = (typeState.value as CollectionType?) == CollectionType.JOURNEY
                    val journeyEnabled = !(state.value as Boolean)
                    val journeyChanged = gapComposer.changed(journeyDescription)
                    var journeySemantics = gapComposer.rememberedValue()
                    if (journeyChanged || journeySemantics === empty) {
                        journeySemantics = AuthScreensKtExternalSyntheticLambda4(journeyDescription, 6)
                        gapComposer.updateRememberedValue(journeySemantics)
                    }
                    val journeyChipModifier = SemanticsModifierKt.semantics(modifierCompanion, false,
                        journeySemantics as Function1<*, *>)
                    var selectJourney = gapComposer.rememberedValue()
                    if (selectJourney === empty) {
                        selectJourney = AuthScreensKtExternalSyntheticLambda3(typeState, 10)
                        gapComposer.updateRememberedValue(selectJourney)
                    }
                    ChipKt.FilterChip(journeySelected, selectJourney as Function0<*>,
                        AlbumsScreenKt.`_lambda$_1293030204`, journeyChipModifier, journeyEnabled, null, null, null,
                        null, gapComposer, 432, 4064)
                    // Closes the chip row, so the text field below becomes the column's second
                    // child.
                    gapComposer.end(true)
                    val text = textState.value as String?
                    val fillMaxWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0f)
                    // isError and errorText both come from errorState. The field is marked as an
                    // error exactly when a message exists to display.
                    val isError = (errorState.value as String?) != null
                    val error = errorState.value as String?
                    val errorText: ComposableLambdaImpl?
                    if (error == null) {
                        // The null and non-null message paths use different group keys. Switching
                        // between them replaces the group, so no remembered lambda slot is mixed
                        // up with the empty path.
                        gapComposer.startReplaceGroup(402609255)
                        gapComposer.end(false)
                        errorText = null
                    } else {
                        gapComposer.startReplaceGroup(402609256)
                        // The message lambda is remembered under its own key. It is rebuilt with
                        // the current message text through the captured error string.
                        errorText = Expect_jvmKt.rememberComposableLambda(424604917,
                            PageTopBarKtExternalSyntheticLambda2(error, 3), gapComposer)
                        gapComposer.end(false)
                    }
                    // The change handler is created once from textState and errorState, so typing
                    // writes through these same state objects.
                    var onValueChange = gapComposer.rememberedValue()
                    if (onValueChange === empty) {
                        onValueChange = AuthScreensKtExternalSyntheticLambda11(textState, errorState, 6)
                        gapComposer.updateRememberedValue(onValueChange)
                    }
                    // The field fills the full width of the column and takes its label from a
                    // shared lambda in AlbumsScreenKt.
                    MenuKt.OutlinedTextField(text, onValueChange as Function1<*, *>, fillMaxWidth, false, false, null,
                        AlbumsScreenKt.`_lambda$_1196273584`, null, null, errorText, isError, null, null, null, true,
                        0, 0, null, null, null, gapComposer, 1573296, 12582912, 0, 8245176)
                    // Closes the outer column opened at the top of this branch.
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Renders one collection row: a type tile, a weighted text column with name, badge,
            // details and summary, and an optional unseen-count pill at the end.
            3 -> {
                val familyCollection = captured0 as FamilyCollection
                val unseenText = captured1 as String?
                val androidAppStrings = captured2 as AndroidAppStrings
                val onUnseenClick = captured3 as Function0<*>?
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // 16 of horizontal and 12 of vertical padding around the whole row.
                    val padding = OffsetKt.padding_VpY3zN4(modifierCompanion, 16.0f, 12.0f)
                    val rowSpacing = Arrangement.SpacedAligned(12.0f, true,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5))
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(rowSpacing, centerVertically, gapComposer, 48)
                    val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val rowLocals = gapComposer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, padding)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, rowLocals, setCompositionLocals)
                    Updater.set_impl(gapComposer, rowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, rowModifier, setModifier)
                    // The type tile is the first child of the row and sits before the text column.
                    AlbumsScreenKt.AlbumTypeTile(familyCollection.type, gapComposer, 0)
                    // A weight of 1 with fill true makes the text column take all width left
                    // between the tile and the pill.
                    val columnWeight = LayoutWeightElement(1.0f, true)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(4.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Start, gapComposer, 0)
                    val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, columnWeight)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, columnLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, setModifier)
                    val titleRowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        centerVertically, gapComposer, 48)
                    val titleRowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val titleRowLocals = gapComposer.currentCompositionLocalScope()
                    val titleRowModifier = AbsoluteAlignment.materializeModifier(gapComposer, modifierCompanion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, titleRowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, titleRowLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(titleRowKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, titleRowModifier, setModifier)
                    val name = familyCollection.name
                    // A weight with fill false lets the name shrink to make room for the default
                    // badge on the same line.
                    val nameWeight = LayoutWeightElement(1.0f, false)
                    val typographyLocal = TypographyKt.LocalTypography
                    val titleMedium = (gapComposer.consume(typographyLocal) as Typography).titleMedium
                    TextKt.Text_Nvy7gAk(name, nameWeight, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 2, false, 1, 0,
                        titleMedium, gapComposer, 1572864, 24960, 110524)
                    // The badge appears only for the default collection. Both paths open a replace
                    // group under distinct keys, and end(false) just after closes whichever was
                    // opened.
                    if (familyCollection.isDefault) {
                        gapComposer.startReplaceGroup(-231842142)
                        AlbumsScreenKt.AlbumBadge(DecodeUtils.stringResource(R.string.albums_default_badge, gapComposer),
                            gapComposer, 0)
                    } else {
                        gapComposer.startReplaceGroup(1402882969)
                    }
                    gapComposer.end(false)
                    // Closes the title row. The details and summary texts that follow stack inside
                    // the weighted column.
                    gapComposer.end(true)
                    // Details join three labels into one formatted string: collection type, owner
                    // and permission.
                    val details = androidAppStrings.get(R.string.albums_row_details,
                        AlbumsScreenKt.collectionTypeLabel(androidAppStrings, familyCollection.type),
                        AlbumsScreenKt.albumOwnerLabel(androidAppStrings, familyCollection),
                        AlbumsScreenKt.collectionPermissionLabel(androidAppStrings, familyCollection.permission))
                    val bodyMedium = (gapComposer.consume(typographyLocal) as Typography).bodyMedium
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    TextKt.Text_Nvy7gAk(details, null, (gapComposer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                        0L, null, 0L, null, 0L, 2, false, 1, 0, bodyMedium, gapComposer, 0, 24960, 110586)
                    val members = familyCollection.members
                    // With no children the text is the empty-people summary. Otherwise the
                    // children are joined with the localized list separator, for example two
                    // children give "first" + separator + "second".
                    val people = if (familyCollection.children.isEmpty()) {
                        androidAppStrings.get(R.string.profile_no_people_summary)
                    } else {
                        familyCollection.children.joinToString(androidAppStrings.get(R.string.list_separator),
                            transform = AuthScreensKtExternalSyntheticLambda0(12) as Function1<Any?, CharSequence>)
                    }
                    // With members the summary becomes a plural string using the member count
                    // twice, as the quantity and as an argument after the people text. Example: 3
                    // members pass (3, people, 3). With no members the people text is shown alone.
                    val summary = if (!members.isEmpty()) {
                        androidAppStrings.plural(R.plurals.albums_summary_shared, members.size, people, members.size)
                    } else {
                        people
                    }
                    val bodySmall = (gapComposer.consume(typographyLocal) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(summary, null, (gapComposer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                        0L, null, 0L, null, 0L, 2, false, 1, 0, bodySmall, gapComposer, 0, 24960, 110586)
                    // Closes the weighted column, so the pill below becomes the row's last child.
                    gapComposer.end(true)
                    // No pill is shown when unseenText is null. The null and non-null paths use
                    // separate group keys.
                    if (unseenText == null) {
                        gapComposer.startReplaceGroup(-953331902)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-953331901)
                        // With no click handler the pill is plain and uses its default modifier.
                        if (onUnseenClick == null) {
                            gapComposer.startReplaceGroup(1748351891)
                            UnseenMomentsKt.UnseenCountPill(unseenText, null, gapComposer, 0, 2)
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(1748439466)
                            // The accessibility text is a plural chosen by unseenCount. It is
                            // formatted with that count and the collection name.
                            val unseenCount = familyCollection.unseenCount
                            val formatArgs = arrayOf<Any?>(unseenCount, familyCollection.name)
                            val watchDescription = DecodeUtils.pluralStringResource(R.plurals.catch_up_watch_album_a11y,
                                unseenCount, formatArgs, gapComposer)
                            // The pill is clipped to a circle before the click handler is
                            // attached, so the clickable area follows that shape.
                            val pillModifier = ImageKt.`clickable_oSLSa3U$default`(
                                ClipKt.clip(MinimumInteractiveModifier.INSTANCE, RoundedCornerShapeKt.CircleShape), false,
                                null, Role(0), onUnseenClick, 11)
                            // The semantics slot is rebuilt only when the plural text changes.
                            val watchChanged = gapComposer.changed(watchDescription)
                            var watchSemantics = gapComposer.rememberedValue()
                            if (watchChanged || watchSemantics === empty) {
                                watchSemantics = AuthScreensKtExternalSyntheticLambda4(watchDescription, 9)
                                gapComposer.updateRememberedValue(watchSemantics)
                            }
                            UnseenMomentsKt.UnseenCountPill(unseenText,
                                SemanticsModifierKt.semantics(pillModifier, false, watchSemantics as Function1<*, *>),
                                gapComposer, 0, 0)
                            gapComposer.end(false)
                        }
                        gapComposer.end(false)
                    }
                    // Closes the row opened at the start of this branch.
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Forwards the moment, strings, callback and modifier to PickVisualMedia.InfoPanel.
            // The flags are recomputed and flagsArg is not read.
            4 -> {
                val catchUpMoment = captured0 as CatchUpMoment
                val androidAppStrings = captured1 as AndroidAppStrings
                val function0 = captured2 as Function0<*>
                val modifier = captured3 as Modifier
                val gapComposer = composerArg as GapComposer
                ActivityResultContracts.PickVisualMedia.InfoPanel(catchUpMoment, androidAppStrings, function0, modifier,
                    gapComposer, Updater.updateChangedFlags(3073))
            }
            // Forwards filters, filter options and both callbacks to MomentFilterSheet with
            // recomputed flags.
            5 -> {
                val momentExplorerFilters = captured0 as MomentExplorerFilters
                val momentExplorerFilterOptions = captured1 as MomentExplorerFilterOptions
                val function0 = captured2 as Function0<*>
                val function1 = captured3 as Function1<*, *>
                val gapComposer = composerArg as GapComposer
                MomentGridKt.MomentFilterSheet(momentExplorerFilters, momentExplorerFilterOptions, function0, function1,
                    gapComposer, Updater.updateChangedFlags(1))
            }
            // Forwards label, selected value, option list and selection callback to
            // MomentFilterDropdown. The options must be an ArrayList or the cast fails.
            6 -> {
                val label = captured0 as String?
                val selected = captured1 as String?
                val options = captured2 as ArrayList<*>
                val function1 = captured3 as Function1<*, *>
                val gapComposer = composerArg as GapComposer
                MomentGridKt.MomentFilterDropdown(label, selected, options, function1, gapComposer,
                    Updater.updateChangedFlags(1))
            }
            // Renders one moment row for a place: a 56-square thumbnail, a weighted column with
            // title, date and optional child label, and a trailing photo count.
            7 -> {
                val placeMomentSummary = captured0 as PlaceMomentSummary
                val imageRequest = captured1 as ImageRequest
                val imageCallback = captured2 as Function1<*, *>
                val androidAppStrings = captured3 as AndroidAppStrings
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Padding of 16 on every side, with children spaced by 12 and centered
                    // vertically.
                    val padding = OffsetKt.padding_3ABfNKs(modifierCompanion, 16.0f)
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(12.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.CenterVertically, gapComposer, 48)
                    val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val rowLocals = gapComposer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, padding)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, rowLocals, setCompositionLocals)
                    Updater.set_impl(gapComposer, rowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, rowModifier, setModifier)
                    // The thumbnail surface uses the shared thumbnail shape and the secondary
                    // container color. Its content is a remembered lambda built from the image
                    // request and the image callback.
                    SurfaceKt.Surface_T9BRK9s(SizeKt.size_3ABfNKs(modifierCompanion, 56.0f), BrataNoShapes.Thumbnail,
                        (gapComposer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondaryContainer, 0L,
                        0.0f, 0.0f, null,
                        Expect_jvmKt.rememberComposableLambda(659014047,
                            `GapComposerKt$$ExternalSyntheticLambda0`(imageRequest, imageCallback, 28), gapComposer),
                        gapComposer, 12582918, 120)
                    // The weighted column takes the width left between the thumbnail and the photo
                    // count.
                    val columnWeight = LayoutWeightElement(1.0f, true)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(4.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.Start, gapComposer, 0)
                    val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, columnWeight)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, columnLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, setModifier)
                    val title = placeMomentSummary.title
                    val photoCount = placeMomentSummary.photoCount
                    // The title is shown in semi-bold with default color and style.
                    TextKt.Text_Nvy7gAk(title, null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                        gapComposer, 1572864, 0, 262078)
                    // The device zone is read before the attempt below, so it is ready for the
                    // fallback path.
                    val systemDefault = ZoneId.systemDefault()
                    val occurredAt = placeMomentSummary.occurredAt
                    // Falls back to the device zone when the moment's own zone cannot be used.
                    val formatDate = runCatching {
                        // runCatching catches a failure from ZoneId.of or from formatDate alike.
                        // For example, an id that ZoneId.of rejects, such as "Mars/Base", makes
                        // the date format in the device zone instead.
                        Trace.formatDate(androidAppStrings, occurredAt, ZoneId.of(placeMomentSummary.timezone))
                    }.getOrElse { Trace.formatDate(androidAppStrings, occurredAt, systemDefault) }
                    val bodySmall = (gapComposer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(formatDate, null,
                        (gapComposer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodySmall, gapComposer, 0, 0, 131066)
                    // Null and blank parts are dropped before joining. A name "N" and age "A" give
                    // "N - A", a name alone gives "N", and two missing parts give an empty string.
                    val joined = arrayOf(placeMomentSummary.childName, placeMomentSummary.childAgeLabel).filterNotNull()
                        .filter { !it.isBlank() }
                        .joinToString(" - ")
                    // Since blank parts are already removed, the joined text is blank only when
                    // both parts are missing or blank, and then no label line is drawn.
                    val childLabel = if (joined.isBlank()) null else joined
                    if (childLabel == null) {
                        gapComposer.startReplaceGroup(-415186895)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-415186894)
                        // The joined label passes through localizedAges before display, so age
                        // text in it can be localized.
                        val localizedAges = AgeLabelsKt.localizedAges(androidAppStrings, childLabel)
                        val ageBodySmall = (gapComposer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(localizedAges, null,
                            (gapComposer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, ageBodySmall, gapComposer, 0, 0, 131066)
                        gapComposer.end(false)
                    }
                    // Closes the weighted column. The photo count below is placed directly in the
                    // row.
                    gapComposer.end(true)
                    // The count appears only when it is above zero. Zero or a negative value opens
                    // an empty group under a different key.
                    if (photoCount > 0) {
                        gapComposer.startReplaceGroup(-382654380)
                        TextKt.Text_Nvy7gAk(photoCount.toString(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (gapComposer.consume(TypographyKt.LocalTypography) as Typography).labelMedium, gapComposer,
                            0, 0, 131070)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-382552514)
                        gapComposer.end(false)
                    }
                    // Closes the row opened at the start of this branch.
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Forwards the place id, summary and both callbacks to PlaceMomentRow with recomputed
            // flags.
            8 -> {
                val placeId = captured0 as String?
                val placeMomentSummary = captured1 as PlaceMomentSummary
                val function0 = captured2 as Function0<*>
                val function1 = captured3 as Function1<*, *>
                val gapComposer = composerArg as GapComposer
                PlaceDetailScreenKt.PlaceMomentRow(placeId, placeMomentSummary, function0, function1, gapComposer,
                    Updater.updateChangedFlags(1))
            }
            // Renders one shared-moment row: a 64-square cover box, then a weighted column with
            // title, date and an optional place label.
            9 -> {
                val sharedMomentSummary = captured0 as SharedMomentSummary
                val title = captured1 as String?
                val androidAppStrings = captured2 as AndroidAppStrings
                val brataNoColorScheme = captured3 as BrataNoColorScheme
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Padding of 12 on every side, with children spaced by 12 and centered
                    // vertically.
                    val padding = OffsetKt.padding_3ABfNKs(modifierCompanion, 12.0f)
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(12.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)),
                        Alignment.Companion.CenterVertically, gapComposer, 48)
                    val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val rowLocals = gapComposer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, padding)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, rowLocals, setCompositionLocals)
                    Updater.set_impl(gapComposer, rowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, rowModifier, setModifier)
                    // The box paints the secondary container color in the thumbnail shape. This
                    // background shows when there is no cover and while a cover loads.
                    val thumbnailSize = SizeKt.size_3ABfNKs(modifierCompanion, 64.0f)
                    val secondaryContainer = (gapComposer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondaryContainer
                    val thumbnail: RoundedCornerShape = BrataNoShapes.Thumbnail
                    val background = ImageKt.background_bw27NRU(secondaryContainer, thumbnailSize, thumbnail)
                    // The cover is centered in the box.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val boxKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val boxLocals = gapComposer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(gapComposer, background)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, boxMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, boxLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(boxKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, boxModifier, setModifier)
                    val coverUrl = sharedMomentSummary.coverUrl
                    // Without a cover URL the box keeps only its background. The two paths use
                    // separate group keys.
                    if (coverUrl == null) {
                        gapComposer.startReplaceGroup(599935072)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(599935073)
                        // The image fills the box, is cropped to fill it and is clipped to the
                        // same shape as the background, so its corners match.
                        AsyncImageKt.AsyncImage_10Xjiaw(coverUrl, null, ClipKt.clip(SizeKt.FillWholeMaxSize, thumbnail),
                            ContentScale.Companion.Crop, gapComposer, 1572912)
                        gapComposer.end(false)
                    }
                    // Closes the cover box. The column that follows is the row's second child.
                    gapComposer.end(true)
                    // The column takes all remaining row width.
                    val columnWeight = LayoutWeightElement(1.0f, true)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start,
                        gapComposer, 0)
                    val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, columnWeight)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer, columnLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnKeyHash, gapComposer, setCompositeKeyHash, gapComposer)
                    Updater.set_impl(gapComposer, columnModifier, setModifier)
                    val typographyLocal = TypographyKt.LocalTypography
                    val titleMedium = (gapComposer.consume(typographyLocal) as Typography).titleMedium
                    // The title is limited and shown in semi-bold. It may be null, since the
                    // capture was cast as String?.
                    TextKt.Text_Nvy7gAk(title, null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 2, false, 2, 0,
                        titleMedium, gapComposer, 1572864, 24960, 110526)
                    // The date text comes from sharedMomentDate, and it and the place label use
                    // the captured scheme's secondary text color.
                    val sharedMomentDate = ShareLinkSheetsKt.sharedMomentDate(androidAppStrings, sharedMomentSummary)
                    val bodyMedium = (gapComposer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(sharedMomentDate, null, brataNoColorScheme.textSecondary, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, bodyMedium, gapComposer, 0, 0, 131066)
                    val placeLabel = sharedMomentSummary.placeLabel
                    // The place label line is omitted when placeLabel is null.
                    if (placeLabel == null) {
                        gapComposer.startReplaceGroup(505098503)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(505098504)
                        val bodySmall = (gapComposer.consume(typographyLocal) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(placeLabel, null, brataNoColorScheme.textSecondary, 0L, null, 0L, null,
                            0L, 2, false, 1, 0, bodySmall, gapComposer, 0, 24960, 110586)
                        gapComposer.end(false)
                    }
                    // The first end(true) closes the column and the second closes the row.
                    gapComposer.end(true)
                    gapComposer.end(true)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Forwards summary, strings, modifier and click callback to SharedMomentRow with
            // recomputed flags.
            10 -> {
                val sharedMomentSummary = captured0 as SharedMomentSummary
                val androidAppStrings = captured1 as AndroidAppStrings
                val modifier = captured2 as Modifier
                val function0 = captured3 as Function0<*>
                val gapComposer = composerArg as GapComposer
                ShareLinkSheetsKt.SharedMomentRow(sharedMomentSummary, androidAppStrings, modifier, function0,
                    gapComposer, Updater.updateChangedFlags(1))
            }
            // Forwards media, text, modifier and click callback to SharedMediaTile with recomputed
            // flags.
            11 -> {
                val sharedMedia = captured0 as SharedMedia
                val text = captured1 as String?
                val modifier = captured2 as Modifier
                val function0 = captured3 as Function0<*>
                val gapComposer = composerArg as GapComposer
                ShareLinkSheetsKt.SharedMediaTile(sharedMedia, text, modifier, function0, gapComposer,
                    Updater.updateChangedFlags(1))
            }
            // Renders the shared-links top bar. Back navigation is disabled while busyState is
            // true, and an actions slot is built from the action, count and busy states.
            12 -> {
                val onBack = captured0 as Function0<*>
                val busyState = captured1 as MutableState<*>
                val actionState = captured2 as MutableState<*>
                val countState = captured3 as ParcelableSnapshotMutableIntState
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The actions lambda is remembered under a fixed key and reads all three
                    // states. It can therefore follow later changes to them without this branch
                    // building a new lambda.
                    PageTopBarKt.PageTopBar(DecodeUtils.stringResource(R.string.shared_links_title, gapComposer),
                        onBack, null, null, !(busyState.value as Boolean), null,
                        Expect_jvmKt.rememberComposableLambda(-1469713327,
                            ProfileScreenKtExternalSyntheticLambda27(actionState, countState, busyState, 1),
                            gapComposer), gapComposer, 1572864, 44)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Renders the place-story error view: a message chosen by the error kind, then two
            // buttons.
            13 -> {
                val placeStoryContent = captured0 as PlaceStoryContent
                val mutableState = captured1 as MutableState<*>
                val intState = captured2 as ParcelableSnapshotMutableIntState
                val secondAction = captured3 as Function0<*>
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(1 and intValue, (intValue and 3) != 2)) {
                    // The offline message is used only for the OFFLINE error. Every other error
                    // value, including null, gets the unavailable message.
                    val message = DecodeUtils.stringResource(
                        if (placeStoryContent.error == PlaceStoryLoadError.OFFLINE) R.string.story_offline
                        else R.string.story_unavailable,
                        gapComposer)
                    // The message semantics lambda captures nothing from this scope, so it is
                    // created once and kept.
                    var messageSemantics = gapComposer.rememberedValue()
                    if (messageSemantics === empty) {
                        messageSemantics = LegalLinksKtExternalSyntheticLambda1(21)
                        gapComposer.updateRememberedValue(messageSemantics)
                    }
                    // The message is drawn in white with the bodyLarge style from the current
                    // typography.
                    TextKt.Text_Nvy7gAk(message,
                        SemanticsModifierKt.semantics(modifierCompanion, false, messageSemantics as Function1<*, *>),
                        Color.White, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (gapComposer.consume(TypographyKt.LocalTypography) as Typography).bodyLarge, gapComposer, 384,
                        0, 131064)
                    // Both sides of or are evaluated, so each changed() check runs every time and
                    // the composer's slots stay in step. A new mutableState or intState rebuilds
                    // the first action.
                    val changed = gapComposer.changed(mutableState) or gapComposer.changed(intState)
                    var firstAction = gapComposer.rememberedValue()
                    if (changed || firstAction === empty) {
                        firstAction = MapHomeScreenKtExternalSyntheticLambda110(mutableState, intState, 2)
                        gapComposer.updateRememberedValue(firstAction)
                    }
                    // The first button runs the remembered action built from the two states.
                    MenuKt.Button(firstAction as Function0<*>, null, false, null, null, null, null, null,
                        ComposableSingletonsPlaceStoryScreenKt.`lambda$1088930374`, gapComposer, 805306368, 510)
                    // The second button calls the captured action directly, with no remembered
                    // wrapper.
                    MenuKt.Button(secondAction, null, false, null, null, null, null, null,
                        ComposableSingletonsPlaceStoryScreenKt.`_lambda$_1192288401`, gapComposer, 805306368, 510)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            // Renders one text button for the update dialog. Its click handler is built from the
            // span options, the prompt and a state.
            14 -> {
                val spanOptions = captured0 as SpanOptions
                val appUpdatePrompt = captured1 as AppUpdatePrompt
                val mutableState = captured2 as MutableState<*>
                val androidAppStrings = captured3 as AndroidAppStrings
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(1 and intValue, (intValue and 3) != 2)) {
                    // changedInstance compares by instance, so a different spanOptions or prompt
                    // object, or a changed state, rebuilds the click handler.
                    val changed = gapComposer.changedInstance(spanOptions) or
                        gapComposer.changedInstance(appUpdatePrompt) or gapComposer.changed(mutableState)
                    var onClick = gapComposer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = AppUpdateDialogKtExternalSyntheticLambda6(spanOptions, appUpdatePrompt, mutableState)
                        gapComposer.updateRememberedValue(onClick)
                    }
                    // The button label is a remembered lambda under a fixed key, built from the
                    // captured strings.
                    MenuKt.TextButton(onClick as Function0<*>, null, false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(-1960921004,
                            UploadCenterKtExternalSyntheticLambda1(androidAppStrings, 14), gapComposer), gapComposer,
                        805306368, 510)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                // Renders one text button for an upload entry in the queue, with a click handler
                // built from the queue, the upload id and a state.
                val momentUploadQueue = captured0 as MomentUploadQueue
                val uploadId = captured1 as String?
                val mutableState = captured2 as MutableState<*>
                val androidAppStrings = captured3 as AndroidAppStrings
                val gapComposer = composerArg as GapComposer
                val intValue = flagsArg as Int
                if (gapComposer.shouldExecute(1 and intValue, (intValue and 3) != 2)) {
                    // The handler is rebuilt when the queue instance or the upload id changes.
                    // Both checks run because or does not short-circuit.
                    val changed = gapComposer.changedInstance(momentUploadQueue) or gapComposer.changed(uploadId)
                    var onClick = gapComposer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = BrataNoAppKtExternalSyntheticLambda8(momentUploadQueue, uploadId, mutableState)
                        gapComposer.updateRememberedValue(onClick)
                    }
                    // The label lambda is remembered under its own fixed key and built from the
                    // captured strings.
                    MenuKt.TextButton(onClick as Function0<*>, null, false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(732657599,
                            UploadCenterKtExternalSyntheticLambda1(androidAppStrings, 20), gapComposer), gapComposer,
                        805306368, 510)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
        // All branches, skipped or not, reach this return.
        return unit
    }

    /**
     * General constructor for any branch. value2 and value3 go to captured2 and captured3 in
     * order, and the id must match the types the chosen branch casts to.
     */
    constructor(value0: Any?, value1: Any?, extra: Int, value2: Any?, value3: Any?, id: Byte) {
        classId = id
        captured0 = value0
        captured1 = value1
        captured2 = value2
        captured3 = value3
    }

    /**
     * Same mapping as the constructor above without the extra int. The captures land in slots 0 to
     * 3 in argument order.
     */
    constructor(value0: Any?, value1: Any?, value2: Any?, value3: Any?, id: Byte) {
        classId = id
        captured0 = value0
        captured1 = value1
        captured2 = value2
        captured3 = value3
    }
}
