package com.bratano.android.features.albums

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.auth.AuthScreensLambda0
import com.bratano.android.features.uploads.UploadCenterLambda36
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

class AlbumDetailScreenLambda48(
    @JvmField val state: MutableState<Any?>,
    @JvmField val state1: MutableState<Any?>,
    @JvmField val state2: MutableState<Any?>,
    @JvmField val state3: MutableState<Any?>,
    @JvmField val state4: MutableState<Any?>,
    @JvmField val state5: MutableState<Any?>,
    @JvmField val state6: MutableState<Any?>,
    @JvmField val state7: MutableState<Any?>,
    @JvmField val state8: MutableState<Any?>,
    @JvmField val state9: MutableState<Any?>,
    @JvmField val snapshot: CollectionsSnapshot,
    @JvmField val collection: FamilyCollection,
    @JvmField val repository: AlbumsRepository,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val canEdit: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val content = listScope as LazyListIntervalContent
        val collection = this.collection
        val strings = this.strings
        val overviewLambda = AlbumDetailScreenLambda62(strings, collection, 0)
        content.item("overview", ComposableLambdaImpl(-859314797, true, overviewLambda))
        val canManage = collection.canManage
        val members = collection.members
        val availableChildren = collection.availableChildren
        val isDefault = collection.isDefault
        val z = this.canEdit
        val scope = this.scope
        val onChange = this.onChange
        val repository = this.repository
        val snapshot = this.snapshot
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
            content.item("management", ComposableLambdaImpl(447013742, true, managementLambda))
        }
        val peopleHeaderLambda = AlbumDetailScreenLambda63(collection, 1)
        content.item("people-header", ComposableLambdaImpl(1792557898, true, peopleHeaderLambda))
        val peoplePrivacyLambda = AlbumDetailScreenLambda62(strings, collection, 1)
        content.item("people-privacy", ComposableLambdaImpl(-413084469, true, peoplePrivacyLambda))
        if (availableChildren.isEmpty()) {
            val noPeopleLambda = AlbumDetailScreenLambda63(collection, 2)
            content.item("no-people", ComposableLambdaImpl(-1251133851, true, noPeopleLambda))
        }
        val childKeyLambda = AuthScreensLambda0(8)
        val childCount = availableChildren.size
        val childKeys = `Latch$await$2$2`(childKeyLambda, availableChildren, 8)
        val childContentTypes = AlbumsItemContent(availableChildren, 1, false)
        val childItemContent = AlbumDetailItemContent(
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
        content.items(childCount, childKeys, childContentTypes, ComposableLambdaImpl(802480018, true, childItemContent))
        content.item("access-header", accessHeaderItem)
        if (members.isEmpty()) {
            content.item("no-members", noMembersItem)
        }
        val memberKeyLambda = AuthScreensLambda0(9)
        val memberCount = members.size
        val memberKeys = `Latch$await$2$2`(memberKeyLambda, members, 9)
        val memberContentTypes = AlbumsItemContent(members, 2, false)
        val memberItemContent = AlbumDetailMembersItemContent(
            members,
            strings,
            collection,
            z,
            state1,
            state4,
            state5,
            state6,
        )
        content.items(memberCount, memberKeys, memberContentTypes, ComposableLambdaImpl(802480018, true, memberItemContent))
        if (canManage && isDefault) {
            val sharePrivateLambda = AlbumDetailScreenLambda63(collection, 3)
            content.item("share-private", ComposableLambdaImpl(-1367451289, true, sharePrivateLambda))
        }
        if (canManage && !isDefault) {
            val shareLambda = UploadCenterLambda36(z, repository, state1, state2, state7, state8)
            content.item("share", ComposableLambdaImpl(721873640, true, shareLambda))
        }
        if (collection.canDelete && !isDefault) {
            val deleteLambda = AlbumDetailScreenLambda51(collection, z, state1, state2, state9)
            content.item("delete", ComposableLambdaImpl(-1483768727, true, deleteLambda))
        }
        if (!collection.isOwnedByCurrentUser) {
            val reportLambda = AlbumDetailScreenLambda63(collection, 0)
            content.item("report", ComposableLambdaImpl(605556202, true, reportLambda))
        }
    }
}
