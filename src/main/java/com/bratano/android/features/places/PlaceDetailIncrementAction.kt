/*
 * Wraps an action so that each run also bumps a shared counter after the action finishes.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.MutableIntState

class PlaceDetailIncrementAction(
    private val action: () -> Unit,
    private val pinVersion: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
        pinVersion.intValue += 1
    }
}
