/*
 * Shows the same date picker for every classId: it is bound to datePickerState, with the
 * input-mode toggle hidden.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable

/** Column content showing a date picker for [datePickerState]. */
class MomentDateFieldLambda7(
    val datePickerState: DatePickerState,
    val classId: Byte,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // All three branches are identical, so changing classId never changes what is drawn.
    when (classId.toInt()) {
      0 -> {
          DatePicker(
              datePickerState,
              showModeToggle = false,
          )
      }
      1 -> {
          DatePicker(
              datePickerState,
              showModeToggle = false,
          )
      }
      else -> {
          DatePicker(
              datePickerState,
              showModeToggle = false,
          )
      }
    }
  }
}
