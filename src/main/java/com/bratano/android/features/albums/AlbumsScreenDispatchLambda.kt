/*
 * Runs one of four composable bodies from a single Function2 class, chosen by the classId that its
 * constructor sets. Each constructor stores its arguments in the shared slot fields in its own
 * arrangement, and invoke casts them back using the matching arrangement, so a slot's type depends
 * on classId. Body 0 forwards to AlbumsBody. Body 1 draws an album detail column with a status
 * banner and top bar, body 2 a place picker row, and body 3 a saved-place delete button. invoke
 * expects p1 to be the GapComposer and, except in body 0, p2 to be the changed bits as an Int.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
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
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapHomeMomentActionLambda
import com.bratano.android.features.map.MapHomeDismissLambda
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.places.SavedPlaceRowLambda
import com.bratano.android.features.profile.ProfileConfirmDeleteLambda
import com.bratano.android.features.sharing.ShareLinkDeleteLambda
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.uploads.UploadCenterActionLambda
import com.bratano.android.features.uploads.UploadCenterTitleLambda
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBarKt

import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

/** Shared holder for several composable bodies; [classId] selects the body that [invoke] runs. */
class AlbumsScreenDispatchLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the body: 0 is the albums body, 1 the album detail header, 2 the place picker, and 3
     * or any other value the saved-place delete button.
     */
    val classId: Byte
    /**
     * Holds a SavedPlacePin, an AlbumsContent or an AndroidAppStrings depending on the
     * constructor, so reading it requires knowing classId.
     */
    val slot0: Any?
    val flag: Boolean
    /**
     * Slots 2 through 9 are reused in the same way, so moving an assignment in a constructor
     * requires moving the matching cast in invoke.
     */
    val slot2: Any?
    val slot3: Any?
    val slot4: Any?
    val slot5: Any?
    val slot6: Any?
    val slot7: Any?
    val slot8: Any?
    val slot9: Any?

    constructor(
        pin: SavedPlacePin,
        enabled: Boolean,
        scope: CoroutineScope,
        repository: MapHomeRepository,
        onDeleted: Function1<*, *>,
        strings: AndroidAppStrings,
        errorState: MutableState<*>,
        deletingState: MutableState<*>,
        busyState: MutableState<*>,
        messageState: MutableState<*>,
    ) {
        // Saved-place delete button. The slots do not follow parameter order: busyState goes to
        // slot6 and errorState to slot7, and invoke reads them back the same way.
        classId = 3
        slot0 = pin
        flag = enabled
        slot2 = scope
        slot4 = repository
        slot3 = onDeleted
        slot5 = strings
        slot7 = errorState
        slot8 = deletingState
        slot6 = busyState
        slot9 = messageState
    }

    /**
     * Albums body arguments, in parameter order. changedFlags is not stored, and invoke supplies
     * its own flags instead.
     */
    constructor(
        content: AlbumsContent,
        refreshing: Boolean,
        searchQuery: String?,
        onSearchChange: Function1<*, *>,
        selectedOwner: String?,
        onOwnerSelected: Function1<*, *>,
        onRefresh: Function0<*>,
        onAlbumClick: Function1<*, *>,
        onAlbumAction: Function1<*, *>,
        modifier: Modifier,
        changedFlags: Int,
    ) {
        // The refreshing value goes into flag, and the nine remaining arguments fill slot0 and
        // slots 2 through 9 in order.
        classId = 0
        slot0 = content
        flag = refreshing
        slot2 = searchQuery
        slot3 = onSearchChange
        slot4 = selectedOwner
        slot5 = onOwnerSelected
        slot6 = onRefresh
        slot7 = onAlbumClick
        slot8 = onAlbumAction
        slot9 = modifier
    }

    constructor(
        message: String?,
        strings: AndroidAppStrings,
        content: AlbumsContent,
        collection: FamilyCollection,
        onBack: Function0<*>,
        statusState: MutableState<*>,
        busyState: MutableState<*>,
        repository: SharingRepository,
        enabled: Boolean,
        pendingState: MutableState<*>,
    ) {
        // Album detail header. flag carries enabled, which is passed on to the top bar actions.
        classId = 1
        slot2 = message
        slot4 = strings
        slot0 = content
        slot3 = collection
        slot6 = onBack
        slot5 = statusState
        slot7 = busyState
        slot8 = repository
        flag = enabled
        slot9 = pendingState
    }

    constructor(
        placeLabel: String?,
        strings: AndroidAppStrings,
        scope: CoroutineScope,
        placeState: MutableState<*>,
        detail: MomentDetail,
        resultState: MutableState<*>,
        savingState: MutableState<*>,
        onUpdated: Function1<*, *>,
        errorState: MutableState<*>,
        locked: Boolean,
    ) {
        // Place picker. flag carries locked, and when it is true both the pick and clear buttons
        // are disabled.
        classId = 2
        slot2 = placeLabel
        slot0 = strings
        slot4 = scope
        slot5 = placeState
        slot7 = detail
        slot8 = resultState
        slot6 = savingState
        slot3 = onUpdated
        slot9 = errorState
        flag = locked
    }

    /**
     * Every branch returns Unit. Bodies 1 to 3 read the skip bits from p2, while body 0 ignores
     * p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These node setters and the LayoutNode constructor are used by the inline Column and Row
        // layouts in bodies 1 and 2.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        // This sentinel is compared by identity with rememberedValue to tell an empty remember
        // slot from a stored callback.
        val empty = Composer.Empty
        val companion = Modifier
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                // Forwards every slot unchanged. It passes a fixed value through
                // updateChangedFlags rather than p2, so this body never uses the caller's change
                // bits.
                AlbumsScreenKt.AlbumsBody(
                    slot0 as AlbumsContent,
                    flag,
                    slot2 as String?,
                    slot3 as Function1<*, *>,
                    slot4 as String?,
                    slot5 as Function1<*, *>,
                    slot6 as Function0<*>,
                    slot7 as Function1<*, *>,
                    slot8 as Function1<*, *>,
                    slot9 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(14355465),
                )
                return unit
            }

            1 -> {
                var message = slot2 as String?
                val strings = slot4 as AndroidAppStrings
                val content = slot0 as AlbumsContent
                val collection = slot3 as FamilyCollection
                val onBack = slot6 as Function0<*>
                val statusState = slot5 as MutableState<*>
                val busyState = slot7 as MutableState<*>
                val repository = slot8 as SharingRepository
                val pendingState = slot9 as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. For example, changed=0 always runs, while changed=2 may skip.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Emits a Column node inline: the measure policy, composition locals and key
                    // hash are set before reconcile, and the modifier after it.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // This reusable node is closed by end(true) after the top bar. When inserting,
                    // a new LayoutNode is created, otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, setModifier)
                    // Explicit message first, then the stored status, then one derived from the content.
                    if (message == null) {
                        message = statusState.value as String?
                        if (message == null) {
                            message = AlbumsScreenKt.albumsStatusMessage(strings, content)
                        }
                    }
                    // Distinct group keys keep the banner's slots apart from the no-banner branch,
                    // and both branches are closed by the single end(false) below.
                    if (message == null) {
                        composer.startReplaceGroup(-179915403)
                    } else {
                        composer.startReplaceGroup(-179915402)
                        MathKt.OfflineBanner(message, null, composer, 0, 2)
                    }
                    composer.end(false)
                    // The top bar gets the negation of busyState, so that state must hold a
                    // Boolean or the cast throws. Its actions lambda shares repository,
                    // pendingState, busyState and the stored flag.
                    PageTopBarKt.PageTopBar(
                        collection.name,
                        onBack,
                        null,
                        null,
                        !(busyState.value as Boolean),
                        DecodeUtils.stringResource(R.string.album_back_to_albums, composer),
                        Expect_jvmKt.rememberComposableLambda(
                            -993189557,
                            AlbumDetailActionsLambda(0.toByte(), repository, collection, pendingState, busyState, flag),
                            composer,
                        ),
                        composer,
                        1572864,
                        12,
                    )
                    // Closes the Column node opened by startReusableNode.
                    composer.end(true)
                } else {
                    // Skipping still has to advance past this group so that the slot table stays
                    // aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            2 -> {
                val placeLabel = slot2 as String?
                val strings = slot0 as AndroidAppStrings
                val scope = slot4 as CoroutineScope
                val placeState = slot5 as MutableState<*>
                val detail = slot7 as MomentDetail
                val resultState = slot8 as MutableState<*>
                val savingState = slot6 as MutableState<*>
                val onUpdated = slot3 as Function1<*, *>
                val errorState = slot9 as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The fallback text is for display only; the raw placeLabel still decides
                    // whether the clear button appears.
                    val label = placeLabel ?: strings.get(R.string.moment_no_place_selected)
                    TextKt.Text_Nvy7gAk(
                        label,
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
                        262138,
                    )
                    // Lays the buttons out in a Row with 8 dp spacing, built with the same node
                    // steps as the Column in body 1.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            Dp(8.0f),
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte()),
                        ),
                        Alignment.Top,
                        composer,
                        0,
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, setModifier)
                    // The checks are combined with or rather than || so that every changed call
                    // runs and records its value. Short-circuiting would skip some records and
                    // shift later slot reads.
                    val inputsChanged = composer.changedInstance(scope) or composer.changed(placeState) or
                        composer.changedInstance(detail) or composer.changed(resultState) or
                        composer.changed(savingState) or composer.changedInstance(onUpdated) or
                        composer.changed(errorState)
                    // The pick callback is rebuilt only when an input differs or nothing has been
                    // remembered yet, otherwise the stored instance is reused.
                    var onPick = composer.rememberedValue()
                    if (inputsChanged || onPick === empty) {
                        onPick = MapHomeMomentActionLambda(scope, detail, onUpdated, placeState, resultState, savingState, errorState)
                        composer.updateRememberedValue(onPick)
                    }
                    // Enabled only when not locked and not saving. For example, flag=false and
                    // savingState=false gives true, while either being true gives false.
                    MenuKt.OutlinedButton(
                        onPick as Function0<Unit>,
                        null,
                        !flag && !(savingState.value as Boolean),
                        null,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            27940635,
                            UploadCenterActionLambda(strings, placeLabel, savingState, 1.toByte()),
                            composer,
                        ),
                        composer,
                        805306368,
                        506,
                    )
                    // The clear button appears only when a place is chosen. The other branch opens
                    // an empty group under a different key so that both paths keep the same group
                    // structure.
                    if (placeLabel != null) {
                        composer.startReplaceGroup(-1144597003)
                        val placeChanged = composer.changed(placeState)
                        var onClear = composer.rememberedValue()
                        if (placeChanged || onClear === empty) {
                            // This callback depends only on placeState, so it is rebuilt only when
                            // that state object changes.
                            onClear = MapHomeDismissLambda(placeState, 1.toByte())
                            composer.updateRememberedValue(onClear)
                        }
                        MenuKt.TextButton(
                            onClear as Function0<Unit>,
                            null,
                            !flag,
                            null,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                1566521845,
                                UploadCenterTitleLambda(strings, 2.toByte()),
                                composer,
                            ),
                            composer,
                            805306368,
                            506,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1144289483)
                        composer.end(false)
                    }
                    // Closes the Row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            else -> {
                // This else branch handles classId 3 and also any value other than 0 to 2.
                val pin = slot0 as SavedPlacePin
                val scope = slot2 as CoroutineScope
                val repository = slot4 as MapHomeRepository
                val onDeleted = slot3 as Function1<*, *>
                val strings = slot5 as AndroidAppStrings
                val errorState = slot7 as MutableState<*>
                val deletingState = slot8 as MutableState<*>
                val busyState = slot6 as MutableState<*>
                val messageState = slot9 as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The confirmation text is formatted with the pin's name and becomes the
                    // semantics description of the delete button.
                    val confirmText = DecodeUtils.stringResource(R.string.places_confirm_delete, arrayOf<Any?>(pin.name), composer)
                    // For example, flag=true and errorState=null enables deletion, while any
                    // non-null error string disables it.
                    val deleteEnabled = flag && (errorState.value as String?) == null
                    // The semantics block is remembered against confirmText, so renaming the pin
                    // rebuilds it.
                    val textChanged = composer.changed(confirmText)
                    var semanticsBlock = composer.rememberedValue()
                    if (textChanged || semanticsBlock === empty) {
                        semanticsBlock = ProfileConfirmDeleteLambda(confirmText, 15.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(companion, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>)
                    // As in body 2, or keeps every changed call running so that each input is
                    // recorded.
                    val inputsChanged = composer.changedInstance(pin) or composer.changedInstance(scope) or
                        composer.changedInstance(repository) or composer.changed(onDeleted) or
                        composer.changedInstance(strings)
                    var onDelete = composer.rememberedValue()
                    if (inputsChanged || onDelete === empty) {
                        onDelete = ShareLinkDeleteLambda(pin, scope, deletingState, errorState, busyState, repository, onDeleted, strings, messageState)
                        composer.updateRememberedValue(onDelete)
                    }
                    // The button label comes from a lambda given the pin and errorState.
                    MenuKt.TextButton(
                        onDelete as Function0<Unit>,
                        modifier,
                        deleteEnabled,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1734058530,
                            SavedPlaceRowLambda(pin, errorState, 1.toByte()),
                            composer,
                        ),
                        composer,
                        805306368,
                        504,
                    )
                } else {
                    // The skip path leaves the button and its remembered values untouched.
                    composer.skipToGroupEnd()
                }
                // Like the other branches, this one returns Unit.
                return unit
            }
        }
    }
}
