package com.bratano.android.features.profile

import androidx.compose.runtime.State
import com.bratano.android.core.model.Child
import java.time.LocalDate

// Updates the given child, or adds a new one when no child is being edited.
internal suspend fun saveChildDraft(
    child: Child?,
    repository: ProfileRepository,
    current: ProfileContent,
    draftName: State<String>,
    draftBirthDate: State<LocalDate?>,
): ProfileContent = child
    ?.let { repository.updateChild(
        it.id,
        draftName.value,
        draftBirthDate.value!!,
        current
    ) }
    ?: repository.addChild(draftName.value, draftBirthDate.value!!, current)
