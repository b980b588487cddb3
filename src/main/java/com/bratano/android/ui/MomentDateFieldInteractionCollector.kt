package com.bratano.android.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

// Passes the field's interactions on to the picker handler.
internal class MomentDateFieldInteractionCollector(
    private val interactionSource: MutableInteractionSource,
    private val isPicking: MutableState<Boolean>,
    private val enabled: Boolean,
) {
    // Collects until the calling coroutine is cancelled.
    suspend operator fun invoke() {
        // Suspends for as long as the interactions are collected, so launch it in a coroutine
        // scoped to the field.
        interactionSource.interactions.collect(MomentDateFieldPressCollector(isPicking, enabled))
    }
}
