/*
 * Shows one row of a lazy list of children. It takes the child at the given index, builds three
 * localized accessibility labels for that child, and wraps ChildItemContent in a full-width
 * Surface. Every shared MutableState is passed through unchanged, so the list and its rows all
 * read and write the same editing state.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.i18n.AndroidAppStrings

import java.time.LocalDate

@Composable
fun LazyItemScope.ChildListItemContent(
    items: List<Child>,
    index: Int,
    strings: AndroidAppStrings,
    content: MutableState<ProfileContent>,
    mutationsAllowed: Boolean,
    isMutating: MutableState<Boolean>,
    editingChild: MutableState<Child?>,
    isAddingChild: MutableState<Boolean>,
    draftName: MutableState<String>,
    draftBirthDate: MutableState<LocalDate?>,
    mutationError: MutableState<String?>,
    removingChild: MutableState<Child?>,
) {
    // The caller must pass an index inside items, because an index out of range throws.
    val child = items[index]
    // The card's label uses the child's id, while the edit and remove labels below use the display
    // name.
    val personContentDescription = stringResource(R.string.profile_person_a11y, child.id)
    val editContentDescription = stringResource(R.string.profile_edit_person, child.displayName)
    val removeContentDescription = stringResource(R.string.profile_remove_person_a11y, child.displayName)
    // The contentDescription on the Surface labels the whole card for accessibility services. The
    // buttons inside keep their own labels.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = personContentDescription
                },
    ) {
        ChildItemContent(
            strings,
            child,
            content,
            mutationsAllowed,
            editContentDescription,
            removeContentDescription,
            isMutating,
            editingChild,
            isAddingChild,
            draftName,
            draftBirthDate,
            mutationError,
            removingChild,
        )
    }
}
