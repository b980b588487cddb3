/*
 * Shows a moment's date in a read-only outlined text field and, while the remembered isPicking
 * flag is true, also composes a Material 3 date picker dialog. Taps reach the code in two ways:
 * through the field's interaction source, which a launched effect hands to
 * MomentDateFieldInteractionCollector with the flag and enabled, and through the semantics click
 * action, which gets the same flag. Dismissing the dialog or pressing its cancel button sets the
 * flag back to false, which removes the dialog and its picker state.
 */
package com.bratano.android.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.i18n.formatDate
import com.bratano.android.i18n.rememberAppStrings

import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Read-only date field of a moment; a tap opens a date picker limited to [latestDate] and earlier,
 * and the picked date goes to [onDateChange].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MomentDateField(
    date: LocalDate?,
    onDateChange: (LocalDate) -> Unit,
    latestDate: LocalDate,
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.moment_date),
    contentDescription: String? = null,
    enabled: Boolean = true,
) {
    val strings = rememberAppStrings()
    val isPicking = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on enabled as well, so a change of enabled restarts the collector with the new value
    // rather than the one it started with.
    LaunchedEffect(interactionSource, enabled) {
        MomentDateFieldInteractionCollector(interactionSource, isPicking, enabled)()
    }
    // With readOnly and an empty onValueChange, typing never changes the text: it always comes
    // from date, and is empty when date is null.
    OutlinedTextField(
        value = date?.let { formatDate(strings, it) } ?: "",
        onValueChange = {},
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                if (contentDescription != null) this.contentDescription = contentDescription
                onClick { MomentDateFieldLambda10(0, isPicking, enabled)() as Boolean }
            },
        enabled = enabled,
        readOnly = true,
        label = { Text(label) },
        trailingIcon = { Icon(Icons.Outlined.CalendarMonth, contentDescription = null) },
        singleLine = true,
        interactionSource = interactionSource,
    )
    if (isPicking.value) {
        // This state is remembered only inside this branch, so each opening starts again from
        // date. The picker takes UTC midnight in milliseconds, e.g. a date 20000 days after the
        // epoch gives 1728000000000.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli(),
            selectableDates = remember(latestDate) { MomentDateFieldSelectableDates(latestDate) },
        )
        DatePickerDialog(
            onDismissRequest = { isPicking.value = false },
            confirmButton = { MomentDateFieldLambda5(state, onDateChange, isPicking, 0)() },
            dismissButton = { TextButton(onClick = { isPicking.value = false }, content = datePickerButtonLabel) },
        ) {
            MomentDateFieldLambda7(state, 0)(this)
        }
    }
}
