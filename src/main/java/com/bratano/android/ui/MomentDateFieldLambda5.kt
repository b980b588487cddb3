package com.bratano.android.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import java.time.LocalDate
import androidx.compose.runtime.Composer

/**
 * Confirm button of the date picker dialog; [classId] selects which of the merged lambdas runs.
 */
class MomentDateFieldLambda5(
    val state: DatePickerState,
    val onConfirm: Function1<LocalDate, Unit>,
    val showDialog: MutableState<Boolean>,
    val classId: Byte,
) {

    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // Keyed on all three captures, so the click lambda is rebuilt when any of them
                // changes.
                val onClick = remember(state, onConfirm, showDialog) { MomentDateFieldLambda11(state, onConfirm, showDialog, 0) }
                // Disabled until a date is picked, so this branch never confirms an empty
                // selection.
                TextButton(onClick, enabled = state.selectedDateMillis != null, content = confirmButtonContent)
            }
            else -> {
                // Always enabled; with no date picked the click only closes the dialog.
                val onClick = remember(state, onConfirm) { MomentDateFieldLambda11(state, onConfirm, showDialog, 1) }
                // The moment grid's copy of the confirm label (MomentGridKt.confirmButtonContent) reads the same.
                TextButton(onClick, content = confirmButtonContent)
            }
        }
    }
}
