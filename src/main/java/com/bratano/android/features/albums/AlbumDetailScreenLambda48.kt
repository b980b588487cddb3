/*
 * Fills the album detail LazyColumn in a fixed order: overview, optional management, the people
 * header and privacy note, one row per available child, the access header, one row per member,
 * then share, delete and report items that depend on the collection's flags. Item bodies come from
 * sibling classes that receive the same captured states. state1 and state2 are shared by the
 * management, child, member, share and delete items. state4 to state6 go only to member rows,
 * state7 and state8 only to the share button, and state9 only to delete.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import com.bratano.android.features.auth.AuthScreensLambda0
import com.bratano.android.features.uploads.UploadCenterLambda36

class AlbumDetailScreenLambda48(
    @JvmField val state: MutableState<String>,
    @JvmField val state1: MutableState<Boolean>,
    @JvmField val state2: MutableState<String?>,
    @JvmField val state3: MutableState<Boolean>,
    @JvmField val state4: MutableState<CollectionMember?>,
    @JvmField val state5: MutableState<CollectionPermission?>,
    @JvmField val state6: MutableState<CollectionMember?>,
    @JvmField val state7: MutableState<Boolean>,
    @JvmField val state8: MutableState<Boolean>,
    @JvmField val state9: MutableState<Boolean>,
    @JvmField val snapshot: CollectionsSnapshot,
    @JvmField val collection: FamilyCollection,
    @JvmField val repository: AlbumsRepository,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val canEdit: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val content = listScope
        val collection = this.collection
        val strings = this.strings
        val overviewLambda = AlbumDetailScreenLambda62(strings, collection, 0)
        content.item("overview") { overviewLambda() }
        val canManage = collection.canManage
        val members = collection.members
        val availableChildren = collection.availableChildren
        val isDefault = collection.isDefault
        val z = this.canEdit
        val scope = this.scope
        val onChange = this.onChange
        val repository = this.repository
        val snapshot = this.snapshot
        // With canManage true and isDefault false, management is added here and share is added
        // below. With isDefault true, share-private is added instead of both.
        if (canManage && !isDefault) {
            val managementLambda = AlbumDetailScreenLambda64(
                collection,
                z,
                state,
                strings,
                scope,
                onChange,
                repository,
                snapshot,
                state1,
                state2,
                state3,
                0,
            )
            content.item("management") { managementLambda() }
        }
        val peopleHeaderLambda = AlbumDetailScreenLambda63(collection, 1)
        content.item("people-header") { peopleHeaderLambda() }
        val peoplePrivacyLambda = AlbumDetailScreenLambda62(strings, collection, 1)
        content.item("people-privacy") { peoplePrivacyLambda() }
        // The no-people note covers only the empty case, and the items call below then adds zero
        // rows.
        if (availableChildren.isEmpty()) {
            val noPeopleLambda = AlbumDetailScreenLambda63(collection, 2)
            content.item("no-people") { noPeopleLambda() }
        }
        val childCount = availableChildren.size
        val childContentTypes = AlbumsItemsFunction(availableChildren, 1, false)
        val childItemContent = AlbumChildChipItem(
            availableChildren,
            collection,
            snapshot,
            z,
            scope,
            onChange,
            strings,
            repository,
            state1,
            state2,
        )
        // Each child row is keyed by its id, and Compose requires keys to be unique within the
        // list. A child id equal to a member id, or to a fixed key such as overview, would make
        // the list fail.
        content.items(childCount, { availableChildren[it].id }, childContentTypes) { childItemContent(this, it) }
        content.item("access-header", content = accessHeaderItem)
        // The no-members item appears only when members is empty. The member rows after it use the
        // same id keys and uniqueness rule as the child rows.
        if (members.isEmpty()) {
            content.item("no-members", content = noMembersItem)
        }
        val memberCount = members.size
        val memberContentTypes = AlbumsItemsFunction(members, 2, false)
        val memberItemContent = AlbumMemberAndLinkItem(
            members,
            strings,
            collection,
            z,
            state1,
            state4,
            state5,
            state6,
        )
        content.items(memberCount, { members[it].id }, memberContentTypes) { memberItemContent(this, it) }
        if (canManage && isDefault) {
            val sharePrivateLambda = AlbumDetailScreenLambda63(collection, 3)
            content.item("share-private") { sharePrivateLambda() }
        }
        if (canManage && !isDefault) {
            content.item("share") { AlbumShareButton(z, repository, state1, state2, state7, state8) }
        }
        // Deletion depends on canDelete rather than canManage, but a default collection never gets
        // the item.
        if (collection.canDelete && !isDefault) {
            val deleteLambda = AlbumDetailScreenLambda51(collection, z, state1, state2, state9)
            content.item("delete") { deleteLambda() }
        }
        // Report is offered for every collection the current user does not own, whatever canManage
        // is.
        if (!collection.isOwnedByCurrentUser) {
            val reportLambda = AlbumDetailScreenLambda63(collection, 0)
            content.item("report") { reportLambda() }
        }
    }
}
