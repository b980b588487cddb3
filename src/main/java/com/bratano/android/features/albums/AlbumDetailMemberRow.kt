package com.bratano.android.features.albums

import androidx.collection.ObjectListOutline0
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding_3ABfNKs
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyLambda0
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.profile.ContentDescriptionAction
import com.bratano.android.i18n.AndroidAppStrings

class AlbumDetailMemberRow(
    val member: CollectionMember,
    val strings: AndroidAppStrings,
    val collection: FamilyCollection,
    val mutationsAllowed: Boolean,
    val changeRoleDescription: String,
    val removeAccessDescription: String,
    val isMutatingDelegate: MutableState<Boolean>,
    val editingMemberDelegate: MutableState<CollectionMember?>,
    val editingRoleDelegate: MutableState<CollectionPermission?>,
    val removingMemberDelegate: MutableState<CollectionMember?>
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) = ({
        val dirty = changed
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            val modifier = padding_3ABfNKs(Modifier, 16.0f)
            val policy = columnMeasurePolicy(Arrangement.SpacedAligned(8.0f, true,
                ViewCompositionStrategyLambda0(5.toByte())), Alignment.Start, composer, 0)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            Text_Nvy7gAk(member.email, null, 0L, 0L, FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1572864, 0, 262078)
            val status = DecodeUtils.stringResource(if (member.status == "pending_user")
                R.string.album_member_invited else R.string.album_member_active, composer)
            val bodySmall = (composer.consume(LocalTypography) as Typography).bodySmall
            Text_Nvy7gAk(status, null,
                (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
            Text_Nvy7gAk(strings.collectionPermissionLabel(member.role), null, 0L, 0L, null, 0L, null,
                0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            if (collection.canManage) {
                composer.startReplaceGroup(1161024836)
                val rowPolicy = rowMeasurePolicy(Arrangement.SpacedAligned(8.0f, true,
                    ViewCompositionStrategyLambda0(5.toByte())), Alignment.Top, composer, 0)
                val rowHashCode = composer.compositeKeyHashCode.hashCode()
                val rowMap = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, rowMap, ComposeUiNode.SetResolvedCompositionLocals)
                ObjectListOutline0.m(rowHashCode, composer, ComposeUiNode.SetCompositeKeyHash, composer)
                Updater.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                val changeRoleEnabled = mutationsAllowed && !isMutatingDelegate.value
                val changeRoleChanged = composer.changed(changeRoleDescription)
                var changeRoleSemantics = composer.rememberedValue()
                if (changeRoleChanged || changeRoleSemantics === Composer.Empty) {
                    changeRoleSemantics = ContentDescriptionAction(changeRoleDescription, 3.toByte())
                    composer.updateRememberedValue(changeRoleSemantics)
                }
                @Suppress("UNCHECKED_CAST")
                val changeRoleModifier = Modifier.semantics(false,
                    changeRoleSemantics as (SemanticsPropertyReceiver) -> Unit)
                val editMemberChanged = composer.changedInstance(member)
                var editAction = composer.rememberedValue()
                if (editMemberChanged || editAction === Composer.Empty) {
                    editAction = EditMemberAction(member, editingMemberDelegate, editingRoleDelegate)
                    composer.updateRememberedValue(editAction)
                }
                @Suppress("UNCHECKED_CAST")
                TextButton(editAction as () -> Unit, changeRoleModifier, changeRoleEnabled, null, null, null,
                    `lambda$640591897`, composer, 805306368, 504)
                val removeEnabled = mutationsAllowed && !isMutatingDelegate.value
                val removeChanged = composer.changed(removeAccessDescription)
                var removeSemantics = composer.rememberedValue()
                if (removeChanged || removeSemantics === Composer.Empty) {
                    removeSemantics = ContentDescriptionAction(removeAccessDescription, 4.toByte())
                    composer.updateRememberedValue(removeSemantics)
                }
                @Suppress("UNCHECKED_CAST")
                val removeModifier = Modifier.semantics(false,
                    removeSemantics as (SemanticsPropertyReceiver) -> Unit)
                val removeMemberChanged = composer.changedInstance(member)
                var removeAction = composer.rememberedValue()
                if (removeMemberChanged || removeAction === Composer.Empty) {
                    removeAction = { removingMemberDelegate.value = member }
                    composer.updateRememberedValue(removeAction)
                }
                @Suppress("UNCHECKED_CAST")
                TextButton(removeAction as () -> Unit, removeModifier, removeEnabled, null, null, null,
                    `lambda$1531648720`, composer, 805306368, 504)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1162225125)
                composer.end(false)
            }
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    })()
}
