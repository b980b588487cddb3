/*
 * Builds the profile screen's lazy list in a fixed order. It starts with the identity and account
 * cards and an optional storage card, then a people heading, an empty-state line or one row per
 * child, and an optional add-person button. Delete-account, support and legal items close the
 * list. Every value comes in through the constructor, and the MutableState fields are passed
 * unchanged to the item composables, so those items share editing, draft, dialog and error state.
 * The conditions for the optional items are read from profileState when invoke runs, not inside
 * the item lambdas.
 */
package com.bratano.android.features.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.support.LegalLinksSemantics
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate
import androidx.compose.ui.platform.AndroidUriHandler

class ProfileLazyListContent(
    val strings: AndroidAppStrings,
    val snapshot: MeSnapshot?,
    val profileState: MutableState<ProfileContent>,
    val nameDraft: MutableState<String>,
    val mutationError: MutableState<String?>,
    val showNameDialog: MutableState<Boolean>,
    val mutationsAllowed: Boolean,
    val isMutating: MutableState<Boolean>,
    val editingChild: MutableState<Child?>,
    val isAddingChild: MutableState<Boolean>,
    val draftName: MutableState<String>,
    val draftBirthDate: MutableState<LocalDate?>,
    val removingChild: MutableState<Child?>,
    val showDeleteDialog: MutableState<Boolean>,
    val uriHandler: UriHandler,
    val context: Context,
) {
    /**
     * Must be called from a LazyListScope builder. Every item gets a string key, and lazy lists
     * require keys to be unique, so the fixed keys differ from each other and from the child keys.
     */
    operator fun invoke(content: LazyListScope) {
        with(content) {
            item(key = "identity") {
                ProfileIdentityCard(strings, snapshot, profileState)
            }
            item(key = "account") {
                ProfileAccountCard(strings, snapshot, nameDraft, mutationError, showNameDialog)
            }
            // The storage row is shown only when the family plan reports its usage.
            profileState.value.planSnapshot
                ?.takeIf { it.familyPlan.storageUsedBytes != null }
                ?.let { summary ->
                    item(key = "storage") {
                        PlanStorageCard(summary)
                    }
                }
            item(key = "people-header") {
                Text(
                    stringResource(R.string.profile_people),
                    Modifier.semantics { heading() },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // With zero children, the items call below adds no rows, so this summary is the only
            // thing under the heading.
            if (profileState.value.children.isEmpty()) {
                item(key = "no-people") {
                    Text(stringResource(R.string.profile_no_people_summary), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The list is read once, so the count given to items and the indices used by the key
            // and content lambdas refer to the same list.
            val children = profileState.value.children
            // childKey maps a Child to its item key. The as String cast throws if it returns
            // anything else, and two children mapping to the same key would break the unique-key
            // rule.
            val childKey = LegalLinksSemantics(16.toByte())
            items(
                children.size,
                key = { index -> childKey(children[index]) as String },
            ) { index ->
                ChildListItemContent(
                    children,
                    index,
                    strings,
                    profileState,
                    mutationsAllowed,
                    isMutating,
                    editingChild,
                    isAddingChild,
                    draftName,
                    draftBirthDate,
                    mutationError,
                    removingChild,
                )
            }
            // canEdit == true treats a null collections value like false, so the add button stays
            // hidden until collections is known and editable.
            if (profileState.value.collections?.canEdit == true) {
                item(key = "add-person") {
                    // A new ProfileAddPersonButtonLambda is built on each composition of this item
                    // and called at once. Its own remember keeps the click action stable across
                    // these rebuilds.
                    ProfileAddPersonButtonLambda(
                        mutationsAllowed,
                        isMutating,
                        editingChild,
                        isAddingChild,
                        draftName,
                        draftBirthDate,
                        mutationError,
                    )()
                }
            }
            item(key = "delete-account") {
                ProfileDeleteAccountCard(mutationsAllowed, isMutating, mutationError, showDeleteDialog)
            }
            item(key = "support") {
                ProfileSupportCard(uriHandler, snapshot, context, strings, mutationError)
            }
            item(key = "legal") {
                ProfileLegalLinks(uriHandler)
            }
        }
    }
}
