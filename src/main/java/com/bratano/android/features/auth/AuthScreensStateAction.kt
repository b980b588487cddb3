/*
 * Sets one Compose state to a constant chosen by classId, or flips its Boolean value for the
 * toggle ids. Many ids write the same value, so the id only selects a branch and does not stand
 * for a distinct result.
 */
package com.bratano.android.features.auth

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.CollectionType

/**
 * Writes a fixed value into (or toggles) a single state; [classId] selects the value.
 */
class AuthScreensStateAction(
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Byte,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The cast is unchecked, so writing a value of the wrong type for this state is not caught
        // at the write.
        val state = this.state as MutableState<Any?>
        when (classId.toInt()) {
            0 -> {
                // Toggling needs the current value to be a non-null Boolean, so true becomes false
                // and false becomes true. A null or non-Boolean value makes the cast throw.
                state.value = !(state.value as Boolean)
            }
            1 -> {
                state.value = false
            }
            2 -> {
                state.value = false
            }
            3 -> {
                state.value = false
            }
            4 -> {
                state.value = false
            }
            5 -> {
                state.value = null
            }
            6 -> {
                state.value = null
            }
            7 -> {
                state.value = true
            }
            8 -> {
                state.value = false
            }
            9 -> {
                // Ids 9 and 10 write a CollectionType instead of a Boolean or null, so the state
                // passed with them must hold that type.
                state.value = CollectionType.ALBUM
            }
            10 -> {
                state.value = CollectionType.JOURNEY
            }
            11 -> {
                state.value = false
            }
            12 -> {
                state.value = null
            }
            13 -> {
                state.value = null
            }
            14 -> {
                state.value = null
            }
            15 -> {
                // This is the same toggle as id 0 and has the same need for a non-null Boolean.
                state.value = !(state.value as Boolean)
            }
            16 -> {
                state.value = null
            }
            17 -> {
                state.value = false
            }
            18 -> {
                state.value = null
            }
            19 -> {
                state.value = false
            }
            20 -> {
                state.value = null
            }
            21 -> {
                state.value = null
            }
            22 -> {
                state.value = false
            }
            23 -> {
                state.value = false
            }
            24 -> {
                state.value = false
            }
            25 -> {
                state.value = false
            }
            26 -> {
                state.value = true
            }
            27 -> {
                state.value = null
            }
            28 -> {
                state.value = true
            }
            else -> {
                // Ids above 28 and all negative bytes land here and clear the state to null.
                state.value = null
            }
        }
    }
}
