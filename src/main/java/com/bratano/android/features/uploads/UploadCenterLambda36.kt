package com.bratano.android.features.uploads

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MenuKt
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

import coil3.`ComponentRegistry$Builder$$ExternalSyntheticLambda2`
import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.auth.AuthScreensLambda4
import com.bratano.android.features.support.LegalLinksLambda1
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda7

import kotlin.Unit

class UploadCenterLambda36 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies invoke() runs.
    val classId: Byte
    val first: Any?
    val second: Any?
    val state: State<*>
    val flag: Boolean
    val third: Any?
    val fourth: MutableState<*>

    constructor(strings: AndroidAppStrings, function: Function0<Unit>, state: MutableState<*>, flag: Boolean, queue: MomentUploadQueue, state1: MutableState<*>) {
        this.classId = 0
        this.first = strings
        this.second = function
        this.state = state
        this.flag = flag
        this.third = queue
        this.fourth = state1
    }

    constructor(flag: Boolean, repository: AlbumsRepository, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        this.classId = 1
        this.flag = flag
        this.first = repository
        this.fourth = state
        this.second = state1
        this.state = state2
        this.third = state3
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val unit = Unit
        val companion = Modifier.Companion
        val policy = Composer.Empty
        val o3 = this.third
        val state = this.state
        val o4 = this.second
        var state1 = this.fourth
        val o5 = this.first
        when (this.classId.toInt()) {
            0 -> {
                val strings = o5 as AndroidAppStrings
                val function = o4 as Function0<*>
                val queue = o3 as MomentUploadQueue
                val composer = o1 as GapComposer
                val intValue = o2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(ImageKt.`scroll$default`(SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 720.0f, 1), ImageKt.rememberScrollState(composer), true), 16.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 24.0f, 7)
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(16.0f, true, `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)), Alignment.Companion.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val lambda = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(lambda)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy1, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val integer = hashCode
                    val lambda3 = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, integer, lambda3)
                    Updater.reconcile_impl(composer)
                    val lambda4 = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, modifier1, lambda4)
                    val vertical = Alignment.Companion.CenterVertically
                    val policy2 = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val hashCode1 = composer.compositeKeyHashCode.hashCode()
                    val map1 = composer.currentCompositionLocalScope()
                    val modifier2 = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambda)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy2, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map1, ComposeUiNode.SetResolvedCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode1, composer, lambda3, composer)
                    Updater.set_impl(composer, modifier2, lambda4)
                    val s = strings.get(R.string.uploads_title)
                    val titleLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge
                    val element = LayoutWeightElement(1.0f, true)
                    var o6 = composer.rememberedValue()
                    if (o6 == policy) {
                        o6 = LegalLinksLambda1(28)
                        composer.updateRememberedValue(o6)
                    }
                    TextKt.Text_Nvy7gAk(s, SemanticsModifierKt.semantics(element, false, o6 as Function1<*, *>), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleLarge, composer, 0, 0, 131068)
                    MenuKt.TextButton(function, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(1397268255, UploadCenterLambda1(strings, 0), composer), composer, 805306368, 510)
                    composer.end(true)
                    if ((state.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(247274603)
                        val modifier3 = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 24.0f, 1)
                        val horizontal = Alignment.Companion.CenterHorizontally
                        val policy3 = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(8.0f, true, `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5)), horizontal, composer, 48)
                        val hashCode2 = composer.compositeKeyHashCode.hashCode()
                        val map2 = composer.currentCompositionLocalScope()
                        val modifier4 = AbsoluteAlignment.materializeModifier(composer, modifier3)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(lambda)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, policy3, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(composer, map2, ComposeUiNode.SetResolvedCompositionLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode2, composer, lambda3, composer)
                        Updater.set_impl(composer, modifier4, lambda4)
                        val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                        TextKt.Text_Nvy7gAk(strings.get(R.string.uploads_empty_title), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleMedium, composer, 0, 0, 131070)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(247741122)
                        composer.end(false)
                    }
                    composer.startReplaceGroup(-1100385740)
                    for (snapshot in (state.value as List<MomentUploadJobSnapshot>)) {
                        val z = composer.changedInstance(queue) or composer.changedInstance(snapshot)
                        var o7 = composer.rememberedValue()
                        if (z || o7 == policy) {
                            o7 = UploadCenterLambda2(queue, snapshot, 0)
                            composer.updateRememberedValue(o7)
                        }
                        val function1 = o7 as Function0<*>
                        val z2 = composer.changedInstance(queue) or composer.changedInstance(snapshot)
                        var o8 = composer.rememberedValue()
                        if (z2 || o8 == policy) {
                            o8 = UploadCenterLambda3(queue, snapshot, 0)
                            composer.updateRememberedValue(o8)
                        }
                        val function2 = o8 as Function2<*, *, *>
                        val z3 = composer.changedInstance(queue) or composer.changedInstance(snapshot)
                        var o9 = composer.rememberedValue()
                        if (z3 || o9 == policy) {
                            o9 = UploadCenterLambda3(queue, snapshot, 1)
                            composer.updateRememberedValue(o9)
                        }
                        val function3 = o9 as Function2<*, *, *>
                        val z4 = composer.changedInstance(queue) or composer.changedInstance(snapshot)
                        var o10 = composer.rememberedValue()
                        if (z4 || o10 == policy) {
                            o10 = UploadCenterLambda2(queue, snapshot, 1)
                            composer.updateRememberedValue(o10)
                        }
                        val function4 = o10 as Function0<*>
                        val changedInstance = composer.changedInstance(snapshot)
                        var o11 = composer.rememberedValue()
                        val state2: MutableState<*>
                        if (!changedInstance && o11 != policy) {
                            state2 = state1
                        } else {
                            state2 = state1
                            o11 = `ComponentRegistry$Builder$$ExternalSyntheticLambda2`(snapshot, state2, 24)
                            composer.updateRememberedValue(o11)
                        }
                        val function5 = o11 as Function0<*>
                        val z5 = composer.changedInstance(queue) or composer.changedInstance(snapshot)
                        var o12 = composer.rememberedValue()
                        if (z5 || o12 == policy) {
                            o12 = UploadCenterLambda2(queue, snapshot, 2)
                            composer.updateRememberedValue(o12)
                        }
                        state1 = state2
                        UploadCenterKt.UploadJobCard(snapshot, flag, function1, function2, function3, function4, function5, o12 as Function0<*>, composer, 8)
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val repository = o5 as AlbumsRepository
                val state2 = o4 as MutableState<*>
                val state3 = state as MutableState<*>
                val state4 = o3 as MutableState<*>
                val composer = o1 as GapComposer
                val intValue = o2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val s = DecodeUtils.stringResource(R.string.album_share_with_someone_a11y, composer)
                    val z = flag && !(state1.value as Boolean)
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val changed = composer.changed(s)
                    var o6 = composer.rememberedValue()
                    if (changed || o6 == policy) {
                        o6 = AuthScreensLambda4(s, 1)
                        composer.updateRememberedValue(o6)
                    }
                    val modifier1 = SemanticsModifierKt.semantics(modifier, false, o6 as Function1<*, *>)
                    val changedInstance = composer.changedInstance(repository)
                    var o7 = composer.rememberedValue()
                    if (changedInstance || o7 == policy) {
                        val lambda = BrataNoAppLambda7(repository, state2, state3, state4, 7)
                        composer.updateRememberedValue(lambda)
                        o7 = lambda
                    }
                    MenuKt.FilledTonalButton(o7 as Function0<*>, modifier1, z, null, null, null, null, AlbumsScreenKt.lambda1670671802, composer, 805306368, 504)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
