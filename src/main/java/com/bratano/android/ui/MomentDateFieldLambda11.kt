/*
 * Turns the date picker's selection into a LocalDate, passes it to onConfirm and then hides the
 * dialog by setting showDialog to false. Both branches do the same work. If nothing is selected,
 * the dialog only closes.
 */
package com.bratano.android.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Confirms the date picked in [state] through [onConfirm] and closes the dialog;
 * [classId] selects which of the merged lambdas runs.
 */
class MomentDateFieldLambda11(
    val state: DatePickerState,
    val onConfirm: Function1<LocalDate, Unit>,
    val showDialog: MutableState<Boolean>,
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val selectedDateMillis = state.selectedDateMillis
                if (selectedDateMillis != null) {
                    // The millis are read at UTC, so the picked calendar day does not shift with
                    // the device time zone.
                    val date = Instant.ofEpochMilli(selectedDateMillis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    onConfirm.invoke(date)
                }
                // This runs after onConfirm, so the dialog closes whether or not a date was
                // chosen.
                showDialog.value = false
            }
            else -> {
                val selectedDateMillis = state.selectedDateMillis
                if (selectedDateMillis != null) {
                    onConfirm.invoke(Instant.ofEpochMilli(selectedDateMillis.toLong()).atZone(ZoneOffset.UTC).toLocalDate())
                }
                showDialog.value = false
            }
        }
    }
}
