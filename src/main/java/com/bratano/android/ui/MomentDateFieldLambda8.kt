package com.bratano.android.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import java.time.LocalDate

class MomentDateFieldLambda8(
    val date: LocalDate,
    val onDateChange: (LocalDate) -> Unit,
    val otherDate: LocalDate?,
    val modifier: Modifier,
    val label: String,
    val hint: String?,
    val isEnabled: Boolean,
    changedFlags: Int,
    defaultFlags: Int,
) : (Any?, Any?) -> Unit {
  val defaultFlags: Short = defaultFlags.toShort()

  override fun invoke(first: Any?, second: Any?) {
    val composer = first as GapComposer
    MomentDateField(
        date,
        onDateChange,
        otherDate,
        modifier,
        label,
        hint,
        isEnabled,
        composer,
        Updater.updateChangedFlags(1),
        defaultFlags.toInt(),
    )
  }
}
