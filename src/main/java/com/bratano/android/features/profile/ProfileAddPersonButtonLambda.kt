/*
 * Shows a full-width tonal button that opens the child form for adding a person. The button is
 * enabled only while mutations are allowed and no mutation is running. A click runs an
 * OpenChildFormAction built from the shared editing, draft and error states, with a null last
 * argument.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.model.Child
import java.time.LocalDate
import androidx.compose.runtime.Composer

/**
 * Takes the same MutableState objects as the rest of the profile list and passes them on to the
 * form action, so it does not hold its own copies.
 */
class ProfileAddPersonButtonLambda(
    val mutationsAllowed: Boolean,
    val isMutating: MutableState<Boolean>,
    val editingChild: MutableState<Child?>,
    val isAddingChild: MutableState<Boolean>,
    val draftName: MutableState<String>,
    val draftBirthDate: MutableState<LocalDate?>,
    val mutationError: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Reading isMutating.value here makes the button recompose when it changes. Example: if
        // mutationsAllowed is true and isMutating is true, enabled is false.
        val enabled = mutationsAllowed && !isMutating.value
        val modifier = Modifier.fillMaxWidth(1.0f)
        // The click handler is created once and kept across recompositions.
        val onClick = remember {
            OpenChildFormAction(
                editingChild,
                isAddingChild,
                draftName,
                draftBirthDate,
                mutationError,
                null,
            )
        }
        FilledTonalButton(
            { onClick() },
            modifier,
            enabled,
        ) {
            Text(stringResource(R.string.profile_add_person))
        }
    }
}
