package com.bratano.android.ui

import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.DatePickerStateImpl
import androidx.compose.runtime.GapComposer

/** Column content showing a date picker for [datePickerState]. */
class MomentDateFieldLambda7(
    val datePickerState: DatePickerStateImpl,
    val classId: Byte,
) : (Any?, Any?, Any?) -> Unit {
  override fun invoke(first: Any?, second: Any?, third: Any?) {
    when (classId.toInt()) {
      0 -> {
        val composer = second as GapComposer
        val changed = third as Int
        if (composer.shouldExecute(changed and 1, changed and 0x11 != 16)) {
          DatePickerKt.DatePicker(
              datePickerState,
              null,
              null,
              null,
              null,
              null,
              false,
              null,
              composer,
              0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        val composer = second as GapComposer
        val changed = third as Int
        if (composer.shouldExecute(changed and 1, changed and 0x11 != 16)) {
          DatePickerKt.DatePicker(
              datePickerState,
              null,
              null,
              null,
              null,
              null,
              false,
              null,
              composer,
              0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val composer = second as GapComposer
        val changed = third as Int
        if (composer.shouldExecute(changed and 1, changed and 0x11 != 16)) {
          DatePickerKt.DatePicker(
              datePickerState,
              null,
              null,
              null,
              null,
              null,
              false,
              null,
              composer,
              0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
