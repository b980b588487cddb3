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
