/*
 * Increments the shared integer state by one each time it is invoked.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableIntState

class MapHomeScreenLambda109(
    val state: MutableIntState,
    val classId: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        state.intValue = state.intValue + 1
    }
}
