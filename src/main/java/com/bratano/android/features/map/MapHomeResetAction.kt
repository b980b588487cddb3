/*
 * Holds three untyped states and runs one of seven reset routines on invoke, chosen by classId.
 * What each state holds depends on the kind. Each branch writes or casts values of that kind's
 * types, so the caller must pass states that match its classId, or a later read or cast of them
 * fails.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.CollectionPermission
import kotlinx.coroutines.Job

internal class MapHomeResetAction(
    private val flagState: MutableState<Any?>,
    private val textState: MutableState<Any?>,
    private val stateState: MutableState<Any?>,
    private val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        // classId selects which of the merged reset actions this instance runs.
        when (classId.toInt()) {
            0 -> {
                flagState.value = false
                textState.value = ""
                stateState.value = MapPlaceSearchState.Idle
            }

            1 -> {
                flagState.value = false
                textState.value = ""
                stateState.value = CollectionPermission.VIEWER
            }

            // Kind 2 cancels the job held in the first state, if there is one, before dropping the
            // place selection and clearing the third state.
            2 -> {
                (flagState.value as Job?)?.cancel()
                textState.value = MapPlaceSelectionState.None
                stateState.value = null
            }

            // Kinds 3 and 4 reset collections to empty sets rather than null, so readers can
            // iterate them without a null check.
            3 -> {
                flagState.value = emptySet<Any>()
                textState.value = null
                stateState.value = true
            }

            4 -> {
                flagState.value = null
                textState.value = false
                stateState.value = emptySet<Any>()
            }

            5 -> {
                flagState.value = null
                textState.value = ""
                stateState.value = emptyList<Any>()
            }

            else -> {
                // Any classId above 5, or negative, lands here. It acts only while the first state
                // is false, and throws if that state does not hold a Boolean.
                if (!(flagState.value as Boolean)) {
                    textState.value = false
                    stateState.value = null
                }
            }
        }
    }
}
