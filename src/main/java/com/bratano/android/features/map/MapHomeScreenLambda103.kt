/*
 * Bundles several unrelated callbacks behind one Function2, and the classId byte fixed at
 * construction picks which branch invoke runs. Four of the five branches are composable bodies
 * that take a GapComposer and changed flags as their two arguments. classId 2 is a drag handler
 * that takes a PointerInputChange and an Offset instead. The five untyped fields carry each
 * branch's captured values, and each branch casts them back to its own types, so a caller must
 * fill each slot with what its branch reads.
 */
package com.bratano.android.features.map

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.`AndroidViewHolder$onNestedPreFling$1`

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.catchup.CatchUpPlayerState
import com.bratano.android.features.profile.ProfileLink
import com.bratano.android.features.profile.ProfileValue
import com.bratano.android.features.profile.profileDisplayName
import com.bratano.android.features.support.LegalLinksLambda0
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda7

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope

// Shared callback class; classId selects which composable or gesture handler runs.
class MapHomeScreenLambda103(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fifth: Any?,
    val fourth: Any?,
    val classId: Byte
) : Function2<Any?, Any?, Unit> {

    /**
     * Builds the classId 1 callback. The primary constructor lists its slots as first, second,
     * third, fifth, fourth, so modifier lands in fourth and the context-menu provider in fifth,
     * which is what branch 1 casts them from.
     */
    constructor(modifier: Modifier, mediaLoadError: MutableState<*>, blockedZoneMessage: ComposableLambdaImpl, mapContextMenuProvider: BasicTextContextMenuProvider, uriHandler: Function0<Unit>) : this(mediaLoadError, uriHandler, blockedZoneMessage, mapContextMenuProvider, modifier, 1)

    /**
     * Builds the classId 0 callback. onOpenBook goes to the slot read as fifth and modifier to
     * fourth, matching the argument order of the SharedAlbumIntroCard call in branch 0, and the
     * trailing Int is not stored.
     */
    constructor(collection: FamilyCollection, onBack: Function0<Unit>, onOpenPage: Function0<Unit>, modifier: Modifier, onOpenBook: Function0<Unit>, i: Int) : this(collection, onBack, onOpenPage, onOpenBook, modifier, 0)

    /**
     * Any classId other than 0 to 3 falls to the last branch, which draws the profile name and
     * email rows.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        // rememberedValue returns Composer.Empty for a slot that has stored nothing yet, so
        // comparing against it detects the first composition.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // p2 is not read here, and the card receives flags built by updateChangedFlags(1)
                // instead.
                SharedAlbumIntroCard(this.first as FamilyCollection, this.second as Function0<Unit>, this.third as Function0<Unit>, this.fourth as Modifier, this.fifth as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(1))
            }
            1 -> {
                val modifier = this.fourth as Modifier
                val mediaLoadError = this.first as MutableState<*>
                val blockedZoneMessage = this.third as ComposableLambdaImpl
                val mapContextMenuProvider = this.fifth as BasicTextContextMenuProvider
                val uriHandler = this.second as Function0<Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // shouldExecute decides from the changed flags whether to run the body. The second
                // argument is false only when the low two bits equal 2, for example changed = 6.
                // When it declines, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onPositioned = composer.rememberedValue()
                    // The positioning callback is created once and then reused. No key is
                    // compared, so it is not rebuilt when mediaLoadError changes.
                    if (onPositioned === empty) {
                        onPositioned = `DateInputKt$$ExternalSyntheticLambda4`(mediaLoadError, 5.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier = modifier.onGloballyPositioned(onPositioned as Function1<LayoutCoordinates, Unit>)
                    // Children are aligned top-start, and the parent's minimum constraints are
                    // passed on to them.
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, positionedModifier)
                    // Opens a reusable layout node, creating a new LayoutNode while inserting and
                    // reusing the existing one otherwise. The measure policy, composition locals
                    // and key hash are set before the modifier, and composer.end(true) closes the
                    // node after its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Children are emitted inside the node in this order: the blocked-zone message
                    // content, then the context menu, which receives uriHandler.
                    blockedZoneMessage.invoke(composer, 0)
                    mapContextMenuProvider.ContextMenu(uriHandler, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val focusX = this.first as Ref.FloatRef
                val focusY = this.second as Ref.FloatRef
                val scope = this.third as CoroutineScope
                val player: State<*> = this.fifth as MutableState<*>
                val filmstripOffset = this.fourth as Animatable<*, *>
                val change = p1 as PointerInputChange
                val delta = p2 as Offset
                change.consume()
                // packedValue holds x in its upper 32 bits and y in its lower 32. Both are added
                // to running totals in FloatRefs that outlive this call, so the target reflects
                // the whole drag so far rather than only this event.
                focusX.element = Float.fromBits((delta.packedValue shr 32).toInt()) + focusX.element
                focusY.element = Float.fromBits((delta.packedValue and 0xffffffffL).toInt()) + focusY.element
                // Only the dominant drag axis moves the filmstrip; pulls at the start of playback are damped.
                val packedX: Long
                val packedY: Long
                if (abs(focusX.element) > abs(focusY.element)) {
                    // Example: with focusX = 100 and focusY = 20, the horizontal target is 15 when
                    // the drag is rightward and the player is at its start, and 50 otherwise.
                    // Equal magnitudes fall to the vertical branch.
                    val factor = if (focusX.element > 0.0f && (player.value as CatchUpPlayerState).isAtStart()) 0.15f else 0.5f
                    packedX = (factor * focusX.element).toRawBits().toLong() shl 32
                    packedY = 0.0f.toRawBits().toLong() and 0xffffffffL
                } else {
                    // Downward pulls are scaled by 0.2 only while the player is at its start and
                    // not finished. So focusY = 100 targets 20 in that case and 100 otherwise, and
                    // upward pulls pass through unscaled.
                    val targetY = if (focusY.element > 0.0f) {
                        val currentPlayer = player.value as CatchUpPlayerState
                        if (!currentPlayer.isFinished() && currentPlayer.isAtStart()) focusY.element * 0.2f else focusY.element
                    } else {
                        focusY.element
                    }
                    packedX = 0.0f.toRawBits().toLong() shl 32
                    packedY = targetY.toRawBits().toLong() and 0xffffffffL
                }
                // The target packs x back into the high 32 bits and y into the low 32. It is
                // handed with filmstripOffset to a coroutine launched in scope, so the gesture
                // callback returns without waiting.
                AwaitKt.`launch$default`(scope, null, null, `AndroidViewHolder$onNestedPreFling$1`(filmstripOffset, packedX or packedY, null, 2.toByte()), 3)
            }
            3 -> {
                val uriHandler = this.first as AndroidUriHandler
                val collection = this.second as MeSnapshot?
                val context = this.third as Context
                val strings = this.fifth as AndroidAppStrings
                val mediaLoadError = this.fourth as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    val exportLabel = DecodeUtils.stringResource(R.string.profile_export, composer)
                    val handlerChanged = composer.changedInstance(uriHandler)
                    var onExport = composer.rememberedValue()
                    // The export action is rebuilt on first composition or when the uriHandler
                    // instance changes, and the remembered one is reused otherwise.
                    if (handlerChanged || onExport === empty) {
                        onExport = LegalLinksLambda0(uriHandler, 3.toByte())
                        composer.updateRememberedValue(onExport)
                    }
                    ProfileLink(exportLabel, onExport as Function0<Unit>, composer, 0)
                    val exportNote = DecodeUtils.stringResource(R.string.profile_export_note, composer)
                    val bodySmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    // The note under the export link uses bodySmall in the theme's
                    // onSurfaceVariant color.
                    TextKt.Text_Nvy7gAk(exportNote, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                    val reportLabel = DecodeUtils.stringResource(R.string.profile_report_problem, composer)
                    // The report action is keyed on the snapshot, context and strings.
                    // mediaLoadError is captured but not compared, so replacing that state object
                    // alone keeps the old action.
                    val reportChanged = composer.changedInstance(collection) or composer.changedInstance(context) or composer.changedInstance(strings)
                    var onReport = composer.rememberedValue()
                    if (reportChanged || onReport === empty) {
                        val lambda = BrataNoAppLambda7(collection, context, strings, mediaLoadError, 12.toByte())
                        composer.updateRememberedValue(lambda)
                        onReport = lambda
                    }
                    ProfileLink(reportLabel, onReport as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val strings = this.first as AndroidAppStrings
                val collection = this.second as MeSnapshot?
                val showNameDialog = this.third as MutableState<*>
                val showEmailDialog = this.fifth as MutableState<*>
                val showNationalityDialog = this.fourth as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // The name row formats profileDisplayName's result from the user's display
                    // name and email. A null snapshot or null user passes nulls for both.
                    val nameRow = DecodeUtils.stringResource(R.string.profile_name_row, arrayOf(profileDisplayName(strings, collection?.user?.displayName, collection?.user?.email)), composer)
                    val snapshotChanged = composer.changedInstance(collection)
                    var onEditName = composer.rememberedValue()
                    // The edit action is keyed only on the snapshot, and the three dialog states
                    // it captures are not compared.
                    if (snapshotChanged || onEditName === empty) {
                        val lambda = BrataNoAppLambda7(collection, showNameDialog, showEmailDialog, showNationalityDialog, 11.toByte())
                        composer.updateRememberedValue(lambda)
                        onEditName = lambda
                    }
                    ProfileLink(nameRow, onEditName as Function0<Unit>, composer, 0)
                    val emailLabel = DecodeUtils.stringResource(R.string.common_email, composer)
                    val placeholder = "—"
                    val value = collection?.user?.email
                    // A null or blank email, such as one made only of spaces, shows the dash
                    // placeholder instead.
                    ProfileValue(emailLabel, if (value == null || value.isBlank()) placeholder else value, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
