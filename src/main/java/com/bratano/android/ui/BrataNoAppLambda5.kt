/*
 * Zero-argument callback that changes a shared MutableState and runs the first action, with the
 * stored value and the order chosen by the type code. Code 1 instead steps an AddMemoryState back
 * through its steps.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState

import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStep

/** Updates [state] and runs [first]; the order and value are selected by [type]. */
class BrataNoAppLambda5(
    val first: () -> Unit,
    val state: MutableState<Any?>,
    val type: Byte
) : Function0<Unit> {
    override fun invoke(): Unit = Unit.let {
        when (type.toInt()) {
            0 -> {
                state.value = null
                return@let first()
            }

            1 -> {
                // Leaves the flow from the media step, otherwise goes back one step.
                if ((state.value as AddMemoryState).step == AddMemoryStep.MEDIA) {
                    first()
                } else {
                    val value = state.value as AddMemoryState
                    state.value = when (value.step) {
                        // Unreachable after the check above but needed for an exhaustive when. For
                        // example, ALBUMS goes back to DETAILS, DETAILS goes back to MEDIA, and
                        // MEDIA exits through first.
                        AddMemoryStep.MEDIA -> value
                        AddMemoryStep.DETAILS -> value.copy(step = AddMemoryStep.MEDIA)
                        AddMemoryStep.ALBUMS -> value.copy(step = AddMemoryStep.DETAILS)
                    }
                }
                return@let
            }

            2, 3, 4, 5, 6 -> {
                state.value = false
                return@let first()
            }

            7 -> {
                // Runs first before storing true, the reverse of the other codes, so any read of
                // state inside first still gets the old value.
                return@let first().also { state.value = true }
            }

            else -> {
                state.value = true
                return@let first()
            }
        }
    }
}
