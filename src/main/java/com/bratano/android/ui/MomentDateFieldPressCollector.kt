package com.bratano.android.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/** Sets [isPicking] when a press is released while the field is enabled. */
class MomentDateFieldPressCollector(
    val isPicking: MutableState<Boolean>,
    val enabled: Boolean,
) : FlowCollector<Interaction> {
  override suspend fun emit(value: Interaction) {
    // Only a release opens the picker; press and cancel events are ignored, and a disabled field
    // never opens it.
    if (value is PressInteraction.Release && enabled) {
      isPicking.value = true
    }
  }
}
