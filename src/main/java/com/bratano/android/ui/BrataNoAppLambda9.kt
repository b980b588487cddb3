/*
 * Ends an unauthorized-response revalidation. It clears the in-flight flag, bumps the revalidation
 * counter, launches onRevalidateSession in the given scope, and moves both the state machine and
 * the observed root state to SIGNED_OUT. All three classId branches run the same steps, so the id
 * does not change the outcome.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BrataNoAppLambda9(
    private val scope: CoroutineScope,
    private val xUnauthorizedRevalidateInFlight: MutableState<Boolean>,
    private val xUnauthorizedRevalidated: MutableIntState,
    private val onRevalidateSession: suspend () -> Unit,
    private val machine: RootStateMachine,
    private val rootState: MutableState<RootUiState>,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke(): Unit = when (classId.toInt()) {
        0 -> run {
            xUnauthorizedRevalidateInFlight.value = false
            xUnauthorizedRevalidated.intValue += 1
            // launch does not wait for the block, so the SIGNED_OUT change below does not depend
            // on onRevalidateSession finishing.
            scope.launch(block = CoMomentAppCoMomentAppClosure19x1x5x1x1(onRevalidateSession))
            // The machine is updated before the observed state, in the same order
            // BrataNoAppLambda8 uses.
            machine.state = RootUiState.SIGNED_OUT
            rootState.value = RootUiState.SIGNED_OUT
        }
        1 -> run {
            xUnauthorizedRevalidateInFlight.value = false
            xUnauthorizedRevalidated.intValue += 1
            scope.launch(block = CoMomentAppCoMomentAppClosure19x1x5x1x1(onRevalidateSession))
            machine.state = RootUiState.SIGNED_OUT
            rootState.value = RootUiState.SIGNED_OUT
        }
        else -> run {
            xUnauthorizedRevalidateInFlight.value = false
            xUnauthorizedRevalidated.intValue += 1
            scope.launch(block = CoMomentAppCoMomentAppClosure19x1x5x1x1(onRevalidateSession))
            machine.state = RootUiState.SIGNED_OUT
            rootState.value = RootUiState.SIGNED_OUT
        }
    }
}
