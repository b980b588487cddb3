/*
 * Builds the map location picker screen in Compose as one function object with two modes chosen by
 * classId. Mode 0 draws a full-size background Surface that carries text as semantics. Its content
 * is a new instance of this class in mode 1, built with every field passed through. Mode 1
 * composes a Box that holds the map, a column of floating controls inset from the safe drawing
 * area, and a bottom sheet. All screen state arrives as shared MutableState holders: this code
 * reads their current values to decide which groups to emit, and passes the same holders into the
 * nested lambdas.
 */
package com.bratano.android.features.places

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.DpCornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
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
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.BrataNoThemeKt
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.FamilyMapKt
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.profile.ProfileScreenKtExternalSyntheticLambda24
import com.bratano.android.features.profile.ProfileScreenKtExternalSyntheticLambda30
import com.bratano.android.features.support.LegalLinksKtExternalSyntheticLambda1
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBarKtExternalSyntheticLambda0
import com.bratano.android.ui.PageTopBarKtExternalSyntheticLambda2

import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`

import java.util.Locale

import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

/**
 * Composable content of the map location picker: classId 0 wraps the picker in a full-size Surface,
 * classId 1 lays out the map together with its floating overlays.
 */
class MapLocationPickerKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. 0 takes the Surface branch; any other value takes the map
     * layout branch, and only the first constructor sets 1.
     */
    val classId: Byte
    val tileProvider: MapTileProvider
    val snapshot: MapCameraSnapshot
    val scope: CoroutineScope
    val source: MapLocationPickerSource
    /**
     * Read as MapLocationPick?. Null means nothing is picked yet, which selects the generic map
     * description and a null selected coordinate.
     */
    val pickState: MutableState<*>
    /**
     * Read as CurrentLocationState, both to derive the map's camera target and to show a notice
     * when it is Unavailable.
     */
    val currentLocationState: MutableState<*>
    val queryState: MutableState<*>
    /**
     * Read as a List. While it is empty, both the current-location row and the bottom sheet are
     * emitted. Once it holds any entry, both are replaced by empty groups.
     */
    val resultsState: MutableState<*>
    val loadingState: MutableState<*>
    val errorState: MutableState<*>
    val searchJobState: MutableState<*>
    /**
     * Read as MapRenderState to derive the tile status message. It is also handed to the
     * remembered render-state callback given to the map.
     */
    val renderState: MutableState<*>
    /**
     * Handed only to the remembered camera-change callback; this code never reads it.
     */
    val cameraState: MutableState<*>
    val markerState: MutableState<*>
    val strings: AndroidAppStrings
    val onClose: () -> Unit
    /**
     * In mode 0 it keys the remembered semantics block. In mode 1 it goes to the search header
     * content.
     */
    val text: String
    val searchExpandedState: MutableState<*>
    val searchFocusState: MutableState<*>
    val context: Context
    val launcher: ManagedActivityResultLauncher<*, *>
    val locationSource: CurrentLocationSource
    val enabled: Boolean
    val onConfirm: (Any?) -> Unit
    val actionLabel: String

    /**
     * Builds the mode 1 instance. Mode 0 calls this constructor to create its Surface content, so
     * a change to the field list must be made in both constructors and in that call.
     */
    constructor(
        tileProvider: MapTileProvider,
        snapshot: MapCameraSnapshot,
        scope: CoroutineScope,
        source: MapLocationPickerSource,
        pickState: MutableState<*>,
        currentLocationState: MutableState<*>,
        queryState: MutableState<*>,
        resultsState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        searchJobState: MutableState<*>,
        renderState: MutableState<*>,
        cameraState: MutableState<*>,
        markerState: MutableState<*>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        text: String,
        searchExpandedState: MutableState<*>,
        searchFocusState: MutableState<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (Any?) -> Unit,
        actionLabel: String,
    ) {
        this.classId = 1
        this.tileProvider = tileProvider
        this.snapshot = snapshot
        this.scope = scope
        this.source = source
        this.pickState = pickState
        this.currentLocationState = currentLocationState
        this.queryState = queryState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.searchJobState = searchJobState
        this.renderState = renderState
        this.cameraState = cameraState
        this.markerState = markerState
        this.strings = strings
        this.onClose = onClose
        this.text = text
        this.searchExpandedState = searchExpandedState
        this.searchFocusState = searchFocusState
        this.context = context
        this.launcher = launcher
        this.locationSource = locationSource
        this.enabled = enabled
        this.onConfirm = onConfirm
        this.actionLabel = actionLabel
    }

    /**
     * Builds the mode 0 instance. It takes text first but fills the same fields as the other
     * constructor.
     */
    constructor(
        text: String,
        tileProvider: MapTileProvider,
        snapshot: MapCameraSnapshot,
        scope: CoroutineScope,
        source: MapLocationPickerSource,
        pickState: MutableState<*>,
        currentLocationState: MutableState<*>,
        queryState: MutableState<*>,
        resultsState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        searchJobState: MutableState<*>,
        renderState: MutableState<*>,
        cameraState: MutableState<*>,
        markerState: MutableState<*>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        searchExpandedState: MutableState<*>,
        searchFocusState: MutableState<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (Any?) -> Unit,
        actionLabel: String,
    ) {
        this.classId = 0
        this.text = text
        this.tileProvider = tileProvider
        this.snapshot = snapshot
        this.scope = scope
        this.source = source
        this.pickState = pickState
        this.currentLocationState = currentLocationState
        this.queryState = queryState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.searchJobState = searchJobState
        this.renderState = renderState
        this.cameraState = cameraState
        this.markerState = markerState
        this.strings = strings
        this.onClose = onClose
        this.searchExpandedState = searchExpandedState
        this.searchFocusState = searchFocusState
        this.context = context
        this.launcher = launcher
        this.locationSource = locationSource
        this.enabled = enabled
        this.onConfirm = onConfirm
        this.actionLabel = actionLabel
    }

    /**
     * Composable body called with a GapComposer and the Compose changed bitmask. The unchecked
     * casts turn remembered handler objects back into the function types that the callees expect.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        // rememberedValue returns this sentinel for a slot that has never been written. Each
        // identity check against it therefore means "nothing cached yet", and the branch creates
        // the value and stores it in the slot.
        val empty = Composer.Empty
        when (this.classId.toInt()) {
            0 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                // Lets the composer skip this body: when the low two bits of changed equal 2 the
                // caller reports no input change, and shouldExecute may then return false.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val element = SizeKt.FillWholeMaxSize
                    // Keyed on text: the semantics block is rebuilt only when text differs from
                    // the previous composition. With the same text across recompositions, the
                    // cached instance is reused.
                    val textChanged = composer.changed(this.text)
                    var semanticsBlock = composer.rememberedValue()
                    if (textChanged || semanticsBlock === empty) {
                        semanticsBlock = ProfileScreenKtExternalSyntheticLambda24(this.text, 11.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The background colour comes from the Material LocalColorScheme. The content
                    // lambda has a fixed key, so the remembered composable lambda keeps its
                    // identity across recompositions while carrying a fresh mode 1 instance.
                    SurfaceKt.Surface_T9BRK9s(
                        SemanticsModifierKt.semantics(element, false, semanticsBlock as Function1<Any?, Unit>), null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background, 0L, 0.0f,
                        0.0f, null,
                        Expect_jvmKt.rememberComposableLambda(1873267247,
                            MapLocationPickerKtExternalSyntheticLambda1(this.tileProvider, this.snapshot, this.scope,
                                this.source, this.pickState, this.currentLocationState, this.queryState,
                                this.resultsState, this.loadingState, this.errorState, this.searchJobState,
                                this.renderState, this.cameraState, this.markerState, this.strings, this.onClose,
                                this.text, this.searchExpandedState, this.searchFocusState, this.context,
                                this.launcher, this.locationSource, this.enabled, this.onConfirm, this.actionLabel),
                            composer), composer, 12582912, 122)
                } else {
                    // Keeps the nodes emitted last time untouched.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val element = SizeKt.FillWholeMaxSize
                    // Box children stack from the top-left. Only the bottom sheet overrides this,
                    // by aligning itself to BottomCenter.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(composer, element)
                    // Standard layout-node emission: start a reusable node, create it on first
                    // insertion or reuse the existing one, then apply measure policy, composition
                    // locals, key hash and modifier. The node stays open until the final
                    // end(true).
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, boxLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, boxHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, boxModifier, setModifier)

                    // Reads the pick once, so the description, the selected coordinate, the map
                    // content and the bottom sheet all see the same value in this pass.
                    val pick = this.pickState.value as MapLocationPick?
                    val tileContentDescription: String
                    // With no pick, the map is described by the generic picker_map_a11y string.
                    if (pick == null) {
                        tileContentDescription = `Breadcrumb$$ExternalSyntheticOutline0`.m(composer, 2053887617,
                            R.string.picker_map_a11y, composer, false)
                    } else {
                        // A separate replace-group key for the picked case, so switching between
                        // null and non-null replaces this slot content rather than mismatching it.
                        composer.startReplaceGroup(2053985763)
                        var name = pick.name
                        // A blank name falls back to coordinates with five decimals. Locale.US
                        // fixes the dot as the decimal separator whatever the device locale. For
                        // example, latitude 12.3456789 and longitude 45.0 give "12.34568,
                        // 45.00000".
                        if (name.isBlank()) {
                            val coordinate = pick.coordinate
                            name = String.format(Locale.US, "%.5f, %.5f", coordinate.latitude, coordinate.longitude)
                        }
                        // The name or the formatted coordinates fill the single argument of
                        // picker_map_pin_a11y.
                        tileContentDescription = DecodeUtils.stringResource(R.string.picker_map_pin_a11y,
                            arrayOf<Any>(name), composer)
                        composer.end(false)
                    }

                    // The map is centred on the snapshot's saved centre; this code does not use
                    // the live camera state for the centre.
                    val mapCoordinate = this.snapshot.center
                    // Remembered without keys, so one instance serves every recomposition.
                    var onMarkerClick = composer.rememberedValue()
                    if (onMarkerClick === empty) {
                        onMarkerClick = LegalLinksKtExternalSyntheticLambda1(6.toByte())
                        composer.updateRememberedValue(onMarkerClick)
                    }
                    // Null when nothing is picked.
                    val selectedCoordinate = pick?.coordinate
                    val cameraTarget = FamilyMapKt.getCameraTarget(
                        this.currentLocationState.value as CurrentLocationState)
                    // Uses a non-short-circuit or, so both changedInstance checks run on every
                    // pass and the slot sequence stays identical. The tap handler is rebuilt
                    // whenever scope or source is a different instance.
                    val invalid = composer.changedInstance(this.scope) or composer.changedInstance(this.source)
                    var onMapTap = composer.rememberedValue()
                    if (invalid || onMapTap === empty) {
                        // The tap handler captures the scope, the source and the query, results,
                        // pick, loading, error and search-job holders.
                        onMapTap = `MapLocationPickerKt$MapLocationPickerDialog$5$2$1$3$1`(this.scope,
                            this.queryState, this.resultsState, this.pickState, this.loadingState, this.source,
                            this.errorState, this.searchJobState)
                        composer.updateRememberedValue(onMapTap)
                    }
                    // The render-state and camera callbacks capture only their state holders. They
                    // are remembered once with no keys.
                    var onRenderStateChange = composer.rememberedValue()
                    if (onRenderStateChange === empty) {
                        onRenderStateChange = ProfileScreenKtExternalSyntheticLambda30(this.renderState, 18.toByte())
                        composer.updateRememberedValue(onRenderStateChange)
                    }
                    var onCameraChange = composer.rememberedValue()
                    if (onCameraChange === empty) {
                        onCameraChange = ProfileScreenKtExternalSyntheticLambda30(this.cameraState, 17.toByte())
                        composer.updateRememberedValue(onCameraChange)
                    }
                    // Composable content drawn inside the map. It receives the pick read above
                    // together with the marker, query, loading, pick, results, error, search-job
                    // and current-location holders.
                    val mapContent = Expect_jvmKt.rememberComposableLambda(-446257610,
                        MapLocationPickerKtExternalSyntheticLambda11(pick, this.markerState, this.queryState,
                            this.loadingState, this.pickState, this.resultsState, this.errorState,
                            this.searchJobState, this.currentLocationState), composer)
                    // The same empty list fills both list arguments, so the map draws none of
                    // those items here.
                    val noItems = emptyList<Nothing>()
                    FamilyMapKt.FamilyMap(this.tileProvider, tileContentDescription, noItems, mapCoordinate, noItems,
                        onMarkerClick as Function1<Any?, Unit>, selectedCoordinate, cameraTarget,
                        onMapTap as Function1<Any?, Unit>, onRenderStateChange as Function1<Any?, Unit>,
                        this.snapshot, onCameraChange as Function1<Any?, Unit>, null, mapContent, composer,
                        805527936)

                    val companion = Modifier.Companion
                    // The control column spans the full width.
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    // The safe drawing insets are limited to the sides given by the mask, then
                    // padded by 12 horizontally and 8 vertically, keeping the floating controls
                    // clear of system bars and cutouts.
                    val safeDrawing = OffsetKt.current(composer).safeDrawing
                    val columnModifier = OffsetKt.padding_VpY3zN4(
                        OffsetKt.windowInsetsPadding(fullWidth, LimitInsets(safeDrawing, 0x10 or 0xf)), 12.0f, 8.0f)
                    // Children are spaced 8 apart vertically and aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())),
                        Alignment.Start, composer, 0)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    // Opens the column node with the same create-or-reuse sequence as the box. It
                    // stays open until the end(true) after the location-unavailable notice.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // First floating surface: the search header, given the close action, text,
                    // strings and the search-related state holders.
                    MathKt.FloatingSurface_t6yy7ic(null, null, 0L, 0L,
                        Expect_jvmKt.rememberComposableLambda(414268827,
                            MapLocationPickerKtExternalSyntheticLambda12(this.onClose, this.text, this.searchJobState,
                                this.errorState, this.strings, this.searchExpandedState, this.loadingState,
                                this.resultsState, this.searchFocusState, this.queryState, this.pickState),
                            composer),
                        composer, 24576, 15)

                    // Row with the current-location control, shown only while the results list is empty
                    if ((this.resultsState.value as List<*>).isEmpty()) {
                        // The matching else branch opens an empty group under its own key. Either
                        // way, exactly one group occupies this slot in each composition.
                        composer.startReplaceGroup(-1447827954)
                        val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        // End arrangement pushes the single control to the end edge of the
                        // full-width row.
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.End_2, Alignment.Top, composer, 6)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocals, setLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, rowMaterialized, setModifier)
                        val shape = RoundedCornerShapeKt.CircleShape
                        // The location control content gets the context, the activity result
                        // launcher, the location source and the shared holders, so it can set the
                        // current location and update the search state.
                        val locationContent = MapLocationPickerKtExternalSyntheticLambda13(this.context,
                            this.launcher, this.currentLocationState, this.queryState, this.resultsState,
                            this.pickState, this.loadingState, this.errorState, this.searchJobState,
                            this.locationSource, this.source, this.scope)
                        // The location control floats in a circular surface.
                        MathKt.FloatingSurface_t6yy7ic(null, shape, 0L, 0L,
                            Expect_jvmKt.rememberComposableLambda(-349345668, locationContent, composer), composer,
                            24576, 13)
                        // Closes the row node first and then its replace group. This order mirrors
                        // the opening order, and reversing it would unbalance the composer's
                        // groups.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1446043377)
                        composer.end(false)
                    }

                    // A null message means no tile status is shown. Otherwise the message is drawn
                    // in a floating surface with the Control shape.
                    val mapTilesStatusMessage = FamilyMapKt.mapTilesStatusMessage(this.strings,
                        this.renderState.value as MapRenderState, this.tileProvider)
                    if (mapTilesStatusMessage == null) {
                        composer.startReplaceGroup(-1445951556)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1445951555)
                        MathKt.FloatingSurface_t6yy7ic(null, BrataNoShapes.Control, 0L, 0L,
                            Expect_jvmKt.rememberComposableLambda(1291336073,
                                PageTopBarKtExternalSyntheticLambda2(mapTilesStatusMessage, 16.toByte()), composer),
                            composer, 24576, 13)
                        composer.end(false)
                    }
                    // When current location is Unavailable, a fixed notice is drawn in the same
                    // kind of floating surface. It needs no captured state.
                    if (this.currentLocationState.value is CurrentLocationState.Unavailable) {
                        composer.startReplaceGroup(-1445472574)
                        MathKt.FloatingSurface_t6yy7ic(null, BrataNoShapes.Control, 0L, 0L,
                            PlaceDetailScreenKt.`_lambda$_428019575`, composer, 24576, 13)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1444937297)
                        composer.end(false)
                    }
                    // Closes the column node, so the bottom sheet below becomes a direct child of
                    // the Box.
                    composer.end(true)

                    // Bottom sheet anchored to the bottom of the box, shown only while the results list is empty
                    if ((this.resultsState.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(2064717808)
                        // Rounded top corners of 20 and square bottom corners, so the sheet meets
                        // the bottom edge of the screen flush.
                        val sheetShape = RoundedCornerShape(DpCornerSize(20.0f), DpCornerSize(20.0f),
                            DpCornerSize(0.0f), DpCornerSize(0.0f))
                        // Aligned to BottomCenter within the Box and stretched to full width.
                        val sheetModifier = SizeKt.fillMaxWidth(
                            BoxScopeInstance.align(companion, Alignment.BottomCenter), 1.0f)
                        val colorsLocal = BrataNoThemeKt.LocalBrataNoColors
                        // The warm shadow colour and the surface colour both come from the app's
                        // own LocalBrataNoColors rather than the Material scheme.
                        SurfaceKt.Surface_T9BRK9s(
                            MathKt.`warmShadow_ObhTXyI$default`(
                                (composer.consume(colorsLocal) as BrataNoColorScheme).getWarmShadow_0d7_KjU(),
                                sheetModifier, sheetShape), sheetShape,
                            (composer.consume(colorsLocal) as BrataNoColorScheme).surface, 0L, 0.0f, 0.0f, null,
                            Expect_jvmKt.rememberComposableLambda(1265229555,
                                PageTopBarKtExternalSyntheticLambda0(pick, this.enabled, this.onConfirm,
                                    this.pickState, this.loadingState, this.actionLabel),
                                composer), composer, 12582912, 120)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2068416697)
                        composer.end(false)
                    }
                    // Closes the Box node opened at the start of this branch. Every reusable node
                    // and replace group opened above must be closed before this point.
                    composer.end(true)
                } else {
                    // Skips the map layout and keeps the nodes from the previous composition.
                    composer.skipToGroupEnd()
                }
                // Both branches return Unit, as the Function2 result is ignored by composition.
                return Unit
            }
        }
    }
}
