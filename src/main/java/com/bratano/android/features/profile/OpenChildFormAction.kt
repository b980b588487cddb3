/*
 * Resets the shared form state so the child form opens either prefilled from an existing child or
 * blank for a new entry. OpenChildFormAction holds the five states and the child so this reset can
 * be passed as a no-argument callback.
 */
package com.bratano.android.features.profile

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Child
import java.time.LocalDate

internal class OpenChildFormAction(
    private val editingChild: MutableState<Child?>,
    private val isAddingChild: MutableState<Boolean>,
    private val draftName: MutableState<String>,
    private val draftBirthDate: MutableState<LocalDate?>,
    private val mutationError: MutableState<String?>,
    private val child: Child?,
) : Function0<Any> {
    override fun invoke(): Any {
        openChildForm(
            editingChild,
            isAddingChild,
            draftName,
            draftBirthDate,
            mutationError,
            child
        )
        return Unit
    }
}

// Opens the person form: for [child] when editing it, empty when adding a new person.
internal fun openChildForm(
    editingChild: MutableState<Child?>,
    isAddingChild: MutableState<Boolean>,
    draftName: MutableState<String>,
    draftBirthDate: MutableState<LocalDate?>,
    mutationError: MutableState<String?>,
    child: Child?,
) {
    editingChild.value = child
    // Adding mode depends on the child alone: with child == null this sets true, the name becomes
    // an empty string and the birth date becomes null.
    isAddingChild.value = child == null
    draftName.value = child?.displayName ?: ""
    draftBirthDate.value = child?.birthDate
    mutationError.value = null
}
