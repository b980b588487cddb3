/*
 * Writes one of two fixed sets of values into four Compose states in a single call, and classId
 * picks the set each time it is invoked.
 */
package com.bratano.android.features.auth

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.CollectionType

/**
 * Resets four related states at once; [classId] selects which set of values is written.
 */
class AuthScreensResetAction(
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val classId: Byte,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // These casts are unchecked, so nothing here checks that each state can hold the value
        // written to it.
        val state = fourthState as MutableState<Any?>
        val state1 = thirdState as MutableState<Any?>
        val state2 = secondState as MutableState<Any?>
        val state3 = firstState as MutableState<Any?>
        // Only 0 selects the first set, and every other id, negative bytes included, takes the
        // else branch.
        when (classId.toInt()) {
            0 -> {
                state3.value = false
                state2.value = ""
                state1.value = null
                state.value = null
            }
            else -> {
                state3.value = ""
                state2.value = CollectionType.ALBUM
                state1.value = null
                state.value = true
            }
        }
    }
}
