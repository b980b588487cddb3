package com.bratano.android.features.albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionMemberRole
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.features.sharing.ShareLinkSheetsKt
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

import java.util.ArrayList

import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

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
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {

    constructor(
        items: ArrayList<ManagedShareLink>,
        coroutineScope: CoroutineScope,
        repository: SharingRepository,
        strings: AndroidAppStrings,
        mutationsAllowed: Boolean,
        isMutating: MutableState<Boolean>,
        firstLinkState: MutableState<*>,
        secondLinkState: MutableState<*>,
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

    constructor(
        items: List<CollectionMember>,
        strings: AndroidAppStrings,
        collection: FamilyCollection,
        mutationsAllowed: Boolean,
        isMutating: MutableState<Boolean>,
        editingMember: MutableState<CollectionMember?>,
        editingRole: MutableState<CollectionMemberRole>,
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

    override fun invoke(
        lazyItemScope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        `$changed`: Int,
    ) {
        var `$changed`: Int = `$changed`
        if ((`$changed` and 6) == 0) {
            `$changed` = `$changed` or if ((!composer.changed(lazyItemScope))) 2 else 4
        }
        if ((`$changed` and 48) == 0) {
            `$changed` = `$changed` or if ((composer.changed(index))) 32 else 16
        }
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 147) != 146)) {
            if (kind == 0) {
                val member = this.items.get(index) as CollectionMember
                composer.startReplaceGroup(1998718790)
                val memberLabel = DecodeUtils.stringResource(R.string.album_member_a11y, composer)
                val changeRoleLabel = DecodeUtils.stringResource(R.string.album_change_role_a11y, composer)
                val removeAccessLabel = DecodeUtils.stringResource(R.string.album_remove_access_a11y, composer)
                val modifier = Modifier.fillMaxWidth(1.0f)
                val labelChanged = composer.changed(memberLabel)
                var semanticsProperties = composer.rememberedValue()
                if (labelChanged || semanticsProperties === Composer.Empty) {
                    val properties: SemanticsPropertyReceiver.() -> Unit = {
                        this.contentDescription = memberLabel
                    }
                    semanticsProperties = properties
                    composer.updateRememberedValue(semanticsProperties)
                }
                @Suppress("UNCHECKED_CAST")
                val modifier1 = modifier.semantics(false, semanticsProperties as SemanticsPropertyReceiver.() -> Unit)
                val albumCollection = collection as FamilyCollection
                val pendingRemoval = removingMember as MutableState<*>
                MathKt.CardSurface(
                    modifier1, null, 0L, 0L, 0L, rememberComposableLambda(100767271, true, { rowComposer: Composer ->
                        AlbumMemberMenuContent(
                            strings,
                            member,
                            isMutating,
                            mutationsAllowed,
                            editingMember,
                            editingRole,
                            albumCollection,
                            pendingRemoval,
                            changeRoleLabel,
                            removeAccessLabel,
                            rowComposer
                        )
                    }, composer), composer, 196608, 30
                )
                composer.end(false)
            } else {
                val link = this.items.get(index) as ManagedShareLink
                composer.startReplaceGroup(529524849)
                val coroutineScope = collection as CoroutineScope
                val repository = removingMember as SharingRepository
                ShareLinkSheetsKt.SharedLinkRow(
                    link,
                    rememberComposableLambda(-1990940855, true, { actionsComposer: Composer ->
                        SharedLinkActions(
                            coroutineScope,
                            link,
                            repository,
                            strings,
                            mutationsAllowed,
                            isMutating,
                            editingMember,
                            editingRole,
                            actionsComposer
                        )
                    }, composer),
                    composer,
                    48,
                    0
                )
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
