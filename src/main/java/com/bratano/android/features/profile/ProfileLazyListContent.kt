package com.bratano.android.features.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`SliderDefaults$$ExternalSyntheticLambda3`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.media3.ui.compose.material3.`PlayerDefaults$$ExternalSyntheticLambda1`
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.albums.ChildItemsDefaults
import com.bratano.android.features.moments.MomentGridActionLambda
import com.bratano.android.features.support.ChildKeyFactory
import com.bratano.android.i18n.AndroidAppStrings

class ProfileLazyListContent(
    val strings: AndroidAppStrings,
    val snapshot: MeSnapshot,
    val profileState: MutableState<ProfileContent>,
    val accountState: MutableState<*>,
    val pendingState: MutableState<*>,
    val busyState: MutableState<*>,
    val canRemove: Boolean,
    val confirmState: MutableState<Boolean>,
    val sharingState: MutableState<*>,
    val removingState: MutableState<*>,
    val deletingState: MutableState<*>,
    val sharePreparingState: MutableState<*>,
    val shareSheetState: MutableState<*>,
    val deleteAccountState: MutableState<*>,
    val uriHandler: AndroidUriHandler,
    val context: Context,
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(content: LazyListIntervalContent) {
        with(content) {
            item(
                key = "identity",
                content = ComposableLambdaImpl(
                    -2074530008,
                    true,
                    `PlayerDefaults$$ExternalSyntheticLambda1`(strings, snapshot, profileState, 8.toByte()),
                ),
            )
            item(
                key = "account",
                content = ComposableLambdaImpl(
                    1987516241,
                    true,
                    MomentGridActionLambda(strings, snapshot, accountState, pendingState, busyState),
                ),
            )
            // The storage row is shown only when the family plan reports its usage.
            profileState.value.planSnapshot
                ?.takeIf { it.familyPlan.storageUsedBytes != null }
                ?.let { summary ->
                    item(
                        key = "storage",
                        content = ComposableLambdaImpl(
                            142717516,
                            true,
                            `SliderDefaults$$ExternalSyntheticLambda3`(summary, 7.toByte()),
                        ),
                    )
                }
            item(key = "people-header", content = peopleHeaderContent)
            if (profileState.value.children.isEmpty()) {
                item(key = "no-people", content = noPeopleContent)
            }
            val children = profileState.value.children
            val childKey = ChildKeyFactory(16.toByte())
            items(
                children.size,
                `Latch$await$2$2`(childKey, children, 13.toByte()),
                ChildItemsDefaults(children, 10.toByte(), false),
                ComposableLambdaImpl(
                    802480018,
                    true,
                    ProfileChildItemContent(
                        children,
                        strings,
                        profileState,
                        canRemove,
                        confirmState,
                        sharingState,
                        removingState,
                        deletingState,
                        sharePreparingState,
                        pendingState,
                        shareSheetState,
                    ),
                ),
            )
            if (profileState.value.collections?.canEdit == true) {
                item(
                    key = "add-person",
                    content = ComposableLambdaImpl(
                        1501502102,
                        true,
                        ProfileAddPersonButtonLambda(
                            canRemove,
                            confirmState,
                            sharingState,
                            removingState,
                            deletingState,
                            sharePreparingState,
                            pendingState,
                        ),
                    ),
                )
            }
            item(
                key = "delete-account",
                content = ComposableLambdaImpl(
                    -1758910833,
                    true,
                    ProfileDeleteAccountItemLambda(canRemove, confirmState, pendingState, deleteAccountState),
                ),
            )
            item(
                key = "support",
                content = ComposableLambdaImpl(
                    662842926,
                    true,
                    MomentGridActionLambda(uriHandler, snapshot, context, strings, pendingState),
                ),
            )
            item(
                key = "legal",
                content = ComposableLambdaImpl(
                    -1210370611,
                    true,
                    `SliderDefaults$$ExternalSyntheticLambda3`(uriHandler, 8.toByte()),
                ),
            )
        }
    }
}
