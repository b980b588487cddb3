/*
 * Click handler that starts role editing for one member. It stores the member, then that member's
 * current role, into two states the caller shares.
 */
package com.bratano.android.features.albums

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission

class EditMemberAction(
    val member: CollectionMember,
    val editingMemberDelegate: MutableState<CollectionMember?>,
    val editingRoleDelegate: MutableState<CollectionPermission?>
) : Function0<Unit> {
    override fun invoke() = ({
        editingMemberDelegate.value = member
        editingRoleDelegate.value = member.role
        Unit
    })()
}
