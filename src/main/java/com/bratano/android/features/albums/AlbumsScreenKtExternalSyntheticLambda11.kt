/*
 * Draws one of several small Compose bodies, picked by a byte id given at construction, each time
 * Compose calls it with a composer and change flags. Most ids draw a single text button whose
 * enabled state comes from the second state field. Ids 2 and 9 instead emit a column holding a
 * text field plus a role selector or an optional error line. Ids 7 and 10 draw buttons whose
 * enabled state is fixed or null-driven. Both MutableState fields are shared by all bodies: they
 * are read during composition, so changing either recomposes the body, and remembered callbacks
 * are built over the same state objects. Every body needs a GapComposer as its first argument and
 * an Int as its second.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda11`
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda3`
import com.bratano.android.features.map.`FamilyMapKt$$ExternalSyntheticLambda1`
import com.bratano.android.features.places.PlaceDetailScreenKt
import com.bratano.android.features.profile.ProfileScreenKt
import com.bratano.android.ui.`BrataNoAppKt$$ExternalSyntheticLambda21`

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * A composable content function taking (composer, changed flags). Its id is fixed for the
 * instance, so an instance always draws the same body. Any id outside 0 to 12, including negative
 * bytes, reaches the last branch.
 */
class `AlbumsScreenKt$$ExternalSyntheticLambda11`(
    val baseUrl: MutableState<Any?>,
    val defaultImageUrl: MutableState<Any?>,
    val isValidating: Byte
): Function2<Any?, Any?, Any> {
    /**
     * p1 is cast to GapComposer and p2 to Int in every branch, so other argument types throw
     * ClassCastException. Each branch returns Unit whether it composed or skipped.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any {
        // Only branches 2 and 9 use these node updaters and the node constructor to emit a layout
        // node. The other branches compute them without using them.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // The empty modifier, used as the base for materialization and for the semantics modifiers
        // built below.
        var baseModifier = Modifier.Companion
        // rememberedValue returns this sentinel when the current slot holds nothing yet, so each
        // identity check against it detects the first composition of that slot.
        val empty = Composer.Empty
        // The id selects which of the merged composable bodies this instance runs.
        when (this.isValidating.toInt()) {
            // The first of the text-button bodies. Its click callback is built over baseUrl with
            // id 11, and its label is a fixed lambda.
            0 ->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // The body runs unless the low two flag bits equal 2 and the composer allows
                // skipping. For example, flags 2 give 2 and 3 = 2, so it may skip; flags 3 give 3,
                // so it runs.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The callback is remembered with no key, so it is created once per slot. A
                    // later instance holding different state objects would still use the first
                    // callback.
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `AuthScreensKt$$ExternalSyntheticLambda3`(this.baseUrl, 11)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button is enabled only while defaultImageUrl holds false; true disables
                    // it. A null or non-Boolean value throws at this cast.
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`lambda$886084922`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    // Skipping keeps the previous output of this group unchanged; nothing here is
                    // read or written.
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0, but the callback is built with id 27 and a different label.
            1->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(this.baseUrl, 27)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`lambda$1017858718`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // A column with 12 of spacing holding an email field above a role selector; both bind
            // to the two state fields.
            2->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The accessibility text is read on every run and then keys the semantics
                    // block, so a new string replaces the block.
                    val description = DecodeUtils.stringResource(R.string.album_invite_email_a11y, composer)
                    // Children are stacked top to bottom with the given spacing and aligned to the
                    // start edge.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            12.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)
                        ),
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    // The key hash, current locals and materialized modifier are gathered before
                    // the node starts so the updaters below can write them into it.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, baseModifier)
                    // A new node is built only while inserting; on recomposition the existing node
                    // is reused, and the updaters below write into it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals, key hash and modifier are written in this order,
                    // with reconcile before the modifier. The matching end(true) below closes this
                    // node.
                    Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // Reading the state here subscribes this scope, so any later write to baseUrl
                    // recomposes the field with the new text. A non-String value throws.
                    val email = this.baseUrl.value as String?
                    val changed = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    if (changed || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(description, 24)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The accessibility description is attached to the text field rather than to
                    // the column.
                    val modifier = SemanticsModifierKt.semantics(baseModifier, false, semanticsBlock as Function1<*, *>)
                    // The edit callback is remembered without a key and is built over baseUrl with
                    // id 12.
                    var onEmailChange = composer.rememberedValue()
                    if (onEmailChange === empty) {
                        onEmailChange = `DateInputKt$$ExternalSyntheticLambda4`(this.baseUrl, 12)
                        composer.updateRememberedValue(onEmailChange)
                    }
                    // The field draws the current email and sends edits to the remembered
                    // callback. The label comes from a fixed lambda.
                    MenuKt.OutlinedTextField(
                        email,
                        onEmailChange as Function1<*, *>,
                        modifier,
                        false,
                        false,
                        null,
                        AlbumsScreenKt.`_lambda$_1292847692`,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1572912,
                        12582912,
                        0,
                        8257464
                    )
                    // The selected role may be null; a value of any other type throws at this
                    // cast.
                    val permission = this.defaultImageUrl.value as CollectionPermission?
                    var onPermissionChange = composer.rememberedValue()
                    if (onPermissionChange === empty) {
                        // Built over defaultImageUrl with id 13, so role changes go to the second
                        // state field, not the first.
                        onPermissionChange = `DateInputKt$$ExternalSyntheticLambda4`(this.defaultImageUrl, 13)
                        composer.updateRememberedValue(onPermissionChange)
                    }
                    AlbumsScreenKt.GrantableRoleSelector(
                        permission,
                        onPermissionChange as Function1<*, *>,
                        composer,
                        48
                    )
                    // Closes the node opened by startReusableNode; leaving it out would unbalance
                    // the composer's groups.
                    composer.end(true)
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0, with callback id 28 and its own label.
            3->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(this.baseUrl, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`lambda$1354427869`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0, with callback id 29 and its own label.
            4->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(this.baseUrl, 29)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`_lambda$_448212218`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0; its callback comes from the same factory with id 1.
            5->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `AuthScreensKt$$ExternalSyntheticLambda3`(this.baseUrl, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`lambda$1863329153`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0; its callback comes from the same factory with id 3.
            6->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `AuthScreensKt$$ExternalSyntheticLambda3`(this.baseUrl, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,AlbumsScreenKt.`_lambda$_1281805856`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // The only button here with an accessibility description. Its callback captures both
            // state fields, and its enabled state does not read defaultImageUrl.
            7->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val description = DecodeUtils.stringResource(
                        R.string.album_continue_invite_a11y,
                        composer
                    )
                    var onContinue = composer.rememberedValue()
                    if (onContinue === empty) {
                        // Remembered once with no key and built over both states with id 5, so it
                        // reads whichever values the states hold when clicked.
                        onContinue = `FamilyMapKt$$ExternalSyntheticLambda1`(this.baseUrl, this.defaultImageUrl, 5)
                        composer.updateRememberedValue(onContinue)
                    }
                    val onClick = onContinue as Function0<*>
                    val changed = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    // Rebuilt when the description changes or on first composition, keeping the
                    // semantics in step with the current string.
                    if (changed || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(description, 23)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(baseModifier, false, semanticsBlock as Function1<*, *>)
                    MenuKt.TextButton(
                        onClick,
                        modifier,
                        false,
                        null,
                        null,
                        null,
                        AlbumsScreenKt.`lambda$532018749`,
                        composer,
                        805306374,
                        508
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // The button is enabled only while defaultImageUrl is null. For example, holding an
            // error string disables it; a non-String value throws.
            8->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `BrataNoAppKt$$ExternalSyntheticLambda21`(this.baseUrl, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,(this.defaultImageUrl.value as String?) == null,null,null,null,PlaceDetailScreenKt.`_lambda$_1216051081`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // A column with 8 of spacing holding a text field and, only when an error is present,
            // an error line under it.
            9->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            8.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)
                        ),
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, baseModifier)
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
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    val text = this.baseUrl.value as String?
                    val isError = (this.defaultImageUrl.value as String?) != null
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === empty) {
                        // Built over both states with id 17, and remembered once for this slot.
                        onValueChange = `AuthScreensKt$$ExternalSyntheticLambda11`(this.baseUrl, this.defaultImageUrl, 17)
                        composer.updateRememberedValue(onValueChange)
                    }
                    MenuKt.OutlinedTextField(
                        text,
                        onValueChange as Function1<*, *>,
                        null,
                        false,
                        false,
                        null,
                        PlaceDetailScreenKt.`_lambda$_1247209843`,
                        null,
                        null,
                        null,
                        isError,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1572912,
                        12582912,
                        0,
                        8249276
                    )
                    // The state is read again here; in the same run it gives the value used for
                    // isError above.
                    val errorText = this.defaultImageUrl.value as String?
                    if (errorText == null) {
                        // The two branches open groups with different keys, so the composer treats
                        // the shown and hidden error line as separate content instead of reusing
                        // one for the other.
                        composer.startReplaceGroup(-1661180615)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1661180614)
                        // The error line takes the error color from the current Material color
                        // scheme, so it follows the theme in effect.
                        val colorScheme = composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                        TextKt.Text_Nvy7gAk(
                            errorText,
                            null,
                            colorScheme.error,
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
                        composer.end(false)
                    }
                    // Closes the column node opened by startReusableNode.
                    composer.end(true)
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same rule as branch 8: enabled only while defaultImageUrl is null. The callback uses
            // id 3 and a different label.
            10->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `BrataNoAppKt$$ExternalSyntheticLambda21`(this.baseUrl, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(
                        onClick as Function0<*>,
                        null,
                        (this.defaultImageUrl.value as String?) == null,
                        null,
                        null,
                        null,
                        PlaceDetailScreenKt.`_lambda$_1909180832`,
                        composer,
                        805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0, with a label from the profile screen and callback id 7.
            11->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `BrataNoAppKt$$ExternalSyntheticLambda21`(this.baseUrl, 7)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,ProfileScreenKt.`_lambda$_2024346594`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            // Same shape as branch 0, with a profile label and callback id 9.
            12->{
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `BrataNoAppKt$$ExternalSyntheticLambda21`(this.baseUrl, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,ProfileScreenKt.`lambda$780766338`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
            else -> {
                // Reached for id 13 and for any other id not matched above. It draws a button
                // enabled while defaultImageUrl holds false.
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `BrataNoAppKt$$ExternalSyntheticLambda21`(this.baseUrl, 8)
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(onClick as Function0<*>,null,!(this.defaultImageUrl.value as Boolean),null,null,null,ProfileScreenKt.`_lambda$_1206086535`,composer,805306374,
                        506
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }
        }
    }

}
