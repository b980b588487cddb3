package com.bratano.android.features.profile

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Start_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LinearProgressIndicator_GJbTh5U
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.Plan
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.io.formatPlanBytes
import kotlin.io.planDuration
import kotlin.text.`StringsKt__IndentKt$$ExternalSyntheticLambda0`

class ProfileScreenLambda68(
    val semanticsFraction: Float,
    val contentDescription: String,
    val usedBytes: Long,
    val plan: Plan,
    val strings: AndroidAppStrings,
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Emits the Row layout node holding the label and the plan name.
            val rowModifier = Modifier.fillMaxWidth(1f)
            val measurePolicy = rowMeasurePolicy(Start_2, Alignment.Top, composer, 0)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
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
            Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            Text_Nvy7gAk(
                contentDescription,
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
                262142,
            )
            Text_Nvy7gAk(
                DecodeUtils.stringResource(R.string.profile_plan, arrayOf<Any?>(plan.name), composer),
                LayoutWeightElement(1f, true),
                0L,
                0L,
                FontWeight.Medium,
                0L,
                TextAlign(6),
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                1572864,
                0,
                261052,
            )
            composer.end(true)
            val fraction = semanticsFraction
            val fractionChanged = composer.changed(fraction)
            var progress = composer.rememberedValue()
            if (fractionChanged || progress === Composer.Empty) {
                progress = { fraction }
                composer.updateRememberedValue(progress)
            }
            val progressModifier = Modifier.fillMaxWidth(1f)
            val descriptionChanged = composer.changed(contentDescription)
            var semantics = composer.rememberedValue()
            if (descriptionChanged || semantics === Composer.Empty) {
                semantics = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(contentDescription, 3.toByte())
                composer.updateRememberedValue(semantics)
            }
            LinearProgressIndicator_GJbTh5U(
                progress as Function0<Float>,
                progressModifier.semantics(false, semantics as Function1<SemanticsPropertyReceiver, Unit>),
                0L,
                0L,
                0,
                0f,
                null,
                composer,
                0,
                124,
            )
            if (usedBytes >= plan.storageQuotaBytes) {
                composer.startReplaceGroup(-1308036554)
                Text_Nvy7gAk(
                    DecodeUtils.stringResource(R.string.profile_storage_full, composer),
                    null,
                    (composer.consume(LocalColorScheme) as ColorScheme).error,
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
                    262074,
                )
                composer.end(false)
            } else if (fraction >= 0.9f) {
                composer.startReplaceGroup(-1308029443)
                Text_Nvy7gAk(
                    DecodeUtils.stringResource(R.string.profile_storage_almost_full, composer),
                    null,
                    (composer.consume(LocalColorScheme) as ColorScheme).error,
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
                    262074,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1894008791)
                composer.end(false)
            }
            val videoLimits = DecodeUtils.stringResource(
                R.string.profile_video_limits,
                arrayOf<Any?>(strings.planDuration(plan.maxVideoDurationSeconds), formatPlanBytes(plan.maxVideoFileBytes)),
                composer,
            )
            val bodySmall = (composer.consume(LocalTypography) as Typography).bodySmall
            Text_Nvy7gAk(
                videoLimits,
                null,
                (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                bodySmall,
                composer,
                0,
                0,
                131066,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
