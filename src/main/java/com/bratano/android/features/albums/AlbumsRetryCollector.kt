package com.bratano.android.features.albums

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`

import kotlinx.coroutines.flow.FlowCollector

class AlbumsRetryCollector(
    val retryKeyState: ParcelableSnapshotMutableIntState,
    val variant: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant.toInt()) {
            // Every emitted retry request bumps the key
            0 -> `Breadcrumb$$ExternalSyntheticOutline0`.m(retryKeyState, 1)
            // Otherwise counts interactions that are still in progress
            else -> when (value) {
                is PressInteraction.Press -> `Breadcrumb$$ExternalSyntheticOutline0`.m(retryKeyState, 1)
                is FocusInteraction.Focus -> `Breadcrumb$$ExternalSyntheticOutline0`.m(retryKeyState, 1)
                is PressInteraction.Release, is FocusInteraction.Unfocus, is PressInteraction.Cancel ->
                    `Breadcrumb$$ExternalSyntheticOutline0`.m(retryKeyState, -1)
            }
        }
    }
}
