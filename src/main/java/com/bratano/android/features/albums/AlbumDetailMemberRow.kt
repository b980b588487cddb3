/*
 * Renders one album member as a column with the email, an invited-or-active status line and a role
 * label. When the collection can be managed, it adds buttons to change the member's role and to
 * remove their access. The row changes nothing on its own. It writes into MutableState holders
 * that the caller owns. Change-role sets the editing member and role through EditMemberAction, and
 * remove sets the member pending removal. Both buttons stay disabled while mutations are
 * disallowed or isMutatingDelegate is true, so the caller must reset that flag after an operation
 * to enable them again.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils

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
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(member.email, fontWeight = FontWeight.Medium)
            // Only the exact status "pending_user" shows the invited label. Any other status,
            // including one that isn't recognised, shows the active label.
            val status = stringResource(if (member.status == "pending_user")
                R.string.album_member_invited else R.string.album_member_active)
            val bodySmall = MaterialTheme.typography.bodySmall
            Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant, style = bodySmall)
            Text(collectionPermissionLabel(strings, member.role))
            // If the collection can't be managed, the row has no buttons at all, whatever
            // mutationsAllowed says.
            if (collection.canManage) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reading isMutatingDelegate.value during composition subscribes the row to it, so
                // changing the flag recomposes the row and updates both buttons.
                val changeRoleEnabled = mutationsAllowed && !isMutatingDelegate.value
                val changeRoleModifier = Modifier.semantics { contentDescription = changeRoleDescription }
                // remember is keyed only on member, so the action is rebuilt only for a different
                // member. The delegates aren't keys, so the action keeps the state holders it was
                // first built with.
                val editAction = remember(member) { EditMemberAction(member, editingMemberDelegate, editingRoleDelegate) }
                TextButton(editAction, changeRoleModifier, changeRoleEnabled, content = changeRoleLabel)
                val removeEnabled = mutationsAllowed && !isMutatingDelegate.value
                val removeModifier = Modifier.semantics { contentDescription = removeAccessDescription }
                // Only marks the member for removal. Confirming and carrying out the removal is
                // left to whatever observes removingMemberDelegate.
                val removeAction = remember(member) { { removingMemberDelegate.value = member } }
                TextButton(removeAction, removeModifier, removeEnabled, content = removeMemberLabel)
                }
            }
        }
    }
}
