/*
 * Renders one row of a lazy list that is either an album member card or a shared link row,
 * depending on which public constructor built the item. Both constructors feed one private
 * constructor that stores a kind flag and reuses loosely typed slots. The member constructor fills
 * them with the album, the pending removal and the editing states, and the link constructor fills
 * them with the coroutine scope, the sharing repository and two link states. invoke branches on
 * kind and casts each slot back to the type its constructor stored, so the kind and slot contents
 * must come from the same constructor.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.features.sharing.SharedLinkActions
import com.bratano.android.features.sharing.SharedLinkRow
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import coil3.decode.DecodeUtils
import kotlin.Unit
import kotlin.jvm.functions.Function4

class AlbumMemberAndLinkItem private constructor(
    // 0 renders album member rows, 1 renders shared link rows.
    private val kind: Int,
    private val items: List<*>,
    // The album for member rows, the coroutine scope for link rows.
    private val collection: Any,
    // The pending member removal for member rows, the sharing repository for link rows.
    private val removingMember: Any,
    private val strings: AndroidAppStrings,
    private val mutationsAllowed: Boolean,
    private val isMutating: MutableState<Boolean>,
    private val editingMember: MutableState<*>,
    private val editingRole: MutableState<*>,
) {

    /**
     * Link rows use kind 1, with the scope in the collection slot, the repository in the
     * removingMember slot, and firstLinkState and secondLinkState in the editingMember and
     * editingRole slots.
     */
    constructor(
        items: ArrayList<ManagedShareLink>,
        coroutineScope: CoroutineScope,
        repository: SharingRepository,
        strings: AndroidAppStrings,
        mutationsAllowed: Boolean,
        isMutating: MutableState<Boolean>,
        firstLinkState: MutableState<String?>,
        secondLinkState: MutableState<List<ManagedShareLink>>,
    ) : this(
        1,
        items,
        coroutineScope,
        repository,
        strings,
        mutationsAllowed,
        isMutating,
        firstLinkState,
        secondLinkState,
    )

    /**
     * Member rows use kind 0; the parameter order differs from the primary constructor, so strings
     * and collection swap places and removingMember moves into the fourth slot.
     */
    constructor(
        items: List<CollectionMember>,
        strings: AndroidAppStrings,
        collection: FamilyCollection,
        mutationsAllowed: Boolean,
        isMutating: MutableState<Boolean>,
        editingMember: MutableState<CollectionMember?>,
        editingRole: MutableState<CollectionPermission?>,
        removingMember: MutableState<CollectionMember?>,
    ) : this(
        0,
        items,
        collection,
        removingMember,
        strings,
        mutationsAllowed,
        isMutating,
        editingMember,
        editingRole,
    )

    /**
     * Generic MutableState casts are unchecked under type erasure, so a state holding the wrong
     * type would fail only when its value is read, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
            if (kind == 0) {
                // The cast to CollectionMember is checked and would throw ClassCastException on a
                // link item; the kind fixed by the constructor keeps item type and branch paired.
                val member = this.items.get(index) as CollectionMember
                // All three labels are resolved during composition, and the two action labels are
                // handed down to AlbumDetailMemberRow.
                val memberLabel = stringResource(R.string.album_member_a11y)
                val changeRoleLabel = stringResource(R.string.album_change_role_a11y)
                val removeAccessLabel = stringResource(R.string.album_remove_access_a11y)
                val modifier = Modifier.fillMaxWidth(1.0f)
                // Remembered on the label, so the semantics lambda survives recompositions until
                // the string changes.
                val semanticsProperties = remember(memberLabel) {
                    val properties: SemanticsPropertyReceiver.() -> Unit = {
                        this.contentDescription = memberLabel
                    }
                    properties
                }
                val modifier1 = modifier.semantics(false, semanticsProperties)
                val albumCollection = collection as FamilyCollection
                val pendingRemoval = removingMember as MutableState<CollectionMember?>
                CardSurface(
                    modifier1,
                ) {
                        AlbumDetailMemberRow(
                            member,
                            strings,
                            albumCollection,
                            mutationsAllowed,
                            changeRoleLabel,
                            removeAccessLabel,
                            isMutating,
                            editingMember as MutableState<CollectionMember?>,
                            editingRole as MutableState<CollectionPermission?>,
                            pendingRemoval,
                        )()
                }
            } else {
                // The link branch reads its scope and repository out of the slots the link
                // constructor repurposed.
                val link = this.items.get(index) as ManagedShareLink
                val coroutineScope = collection as CoroutineScope
                val repository = removingMember as SharingRepository
                SharedLinkRow(
                    link,
                ) {
                        // The two link states travel in the editingMember and editingRole slots
                        // and are cast back to their link types here.
                        SharedLinkActions(
                            coroutineScope,
                            link,
                            repository,
                            strings,
                            mutationsAllowed,
                            isMutating,
                            editingMember as MutableState<String?>,
                            editingRole as MutableState<List<ManagedShareLink>>,
                        )
                }
            }
    }
}
