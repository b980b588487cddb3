/*
 * Zero-argument callback that, depending on its type code, stores true, false or null into a
 * shared MutableState, flips the stored Boolean, or returns its current value.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState

/** Updates or reads [state]; what it does is selected by [type]. */
class BrataNoAppLambda21(
    val state: MutableState<Any?>,
    val type: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (type.toInt()) {
            0 -> {
                state.value = true
                return Unit
            }

            1, 3, 4, 7, 11, 13, 14, 19, 21 -> {
                state.value = null
                return Unit
            }

            2, 5, 6, 8, 9, 12, 16, 17, 18, 22, 23, 24 -> {
                state.value = false
                return Unit
            }

            10, 15 -> {
                state.value = true
                return Unit
            }

            20 -> {
                // Needs a Boolean in state; a null, such as codes 1, 3 and others store, makes
                // this cast throw.
                state.value = !(state.value as Boolean)
                return Unit
            }

            // Code 25 and any unlisted code, such as 26, return the current Boolean instead of
            // Unit.
            25 -> return state.value as Boolean
            else -> return state.value as Boolean
        }
    }
}
