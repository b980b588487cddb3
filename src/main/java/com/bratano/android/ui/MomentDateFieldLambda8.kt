/*
 * Holds the arguments of one MomentDateField call and, when invoked, calls MomentDateField again
 * with exactly those values, in the same order, so the field can be drawn again from them.
 */
package com.bratano.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import java.time.LocalDate
import androidx.compose.runtime.Updater

/** Restart body of [MomentDateField]: draws it again with the captured arguments. */
class MomentDateFieldLambda8(
    val date: LocalDate?,
    val onDateChange: (LocalDate) -> Unit,
    val otherDate: LocalDate,
    val modifier: Modifier,
    val label: String,
    val hint: String?,
    val isEnabled: Boolean,
) {
  @Composable
  operator fun invoke() {
    MomentDateField(
        date,
        onDateChange,
        otherDate,
        modifier,
        label,
        hint,
        isEnabled,
    )
  }
}
