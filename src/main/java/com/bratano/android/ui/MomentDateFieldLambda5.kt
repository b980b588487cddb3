package com.bratano.android.ui

import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DatePickerStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import com.bratano.android.features.moments.MomentGridKt

import java.time.LocalDate

/**
 * Confirm button of the date picker dialog; [classId] selects which of the merged lambdas runs.
 */
class MomentDateFieldLambda5(
    val state: DatePickerStateImpl,
    val onConfirm: Function1<LocalDate, Unit>,
    val showDialog: MutableState<Boolean>,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val empty = Composer.Empty
        val z = false
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val zChanged = composer.changed(state) or composer.changed(onConfirm) or composer.changed(showDialog)
                    var objRememberedValue = composer.rememberedValue()
                    if (zChanged || objRememberedValue === empty) {
                        objRememberedValue = MomentDateFieldLambda11(state, onConfirm, showDialog, 0)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    ButtonKt.TextButton(objRememberedValue as Function0<Unit>, null, state.selectedDateMillis != null, null, null, null, PageTopBarKt.confirmButtonContent, composer, 805306368, 506)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, if ((i and 3) != 2) true else z)) {
                    val zChanged = composer.changed(state) or composer.changed(onConfirm)
                    var objRememberedValue = composer.rememberedValue()
                    if (zChanged || objRememberedValue === empty) {
                        objRememberedValue = MomentDateFieldLambda11(state, onConfirm, showDialog, 1)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    ButtonKt.TextButton(objRememberedValue as Function0<Unit>, null, false, null, null, null, MomentGridKt.confirmButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
