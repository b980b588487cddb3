/*
 * Works as a no-argument callback that sets a shared nullable Compose state to null and adds one
 * to a shared integer state; every kind value runs these same two writes.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

public class MapHomeScreenKtExternalSyntheticLambda110<T> public constructor(
    private val clearedState: MutableState<T?>,
    private val resetCount: MutableIntState,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                clearedState.value = null
                // The count rises even when the state was already null, e.g. 3 becomes 4.
                resetCount.intValue = resetCount.intValue + 1
            }
            1 -> {
                clearedState.value = null
                resetCount.intValue = resetCount.intValue + 1
            }
            else -> {
                clearedState.value = null
                resetCount.intValue = resetCount.intValue + 1
            }
        }
    }
}
