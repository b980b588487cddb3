/*
 * Passes all fifteen parameters unchanged to AddMemoryDetailsStep, positionally and in the same
 * order.
 */
package com.bratano.android.features.addmemory

import android.net.Uri

import androidx.compose.runtime.Composable

@Composable
internal fun AddMemoryDetailsStepContent(
    moments: List<AddMemoryMomentDraft>,
    mediaItems: List<AddMemorySelectedMedia>,
    isEditing: Boolean,
    onPlaceQuery: (AddMemoryMomentDraft, Int, String, List<AddMemoryPlacePrediction>) -> Unit,
    onPlaceSelect: (AddMemoryMomentDraft, Int, AddMemoryPlacePrediction, List<AddMemoryPlacePrediction>) -> Unit,
    placeSuggestions: List<AddMemoryPlacePrediction>,
    onDateChange: (String) -> Unit,
    onTimeChange: (String) -> Unit,
    onCancel: () -> Unit,
    onLocationChange: (String) -> Unit,
    onTagAdd: (String, String) -> Unit,
    onTagRemove: (String) -> Unit,
    onMediaAdd: (List<Uri>, String?) -> Unit,
    onMediaRemove: (String) -> Unit,
    onDone: () -> Unit,
) {
    // The arguments are positional, so their order here must match AddMemoryDetailsStep's
    // parameter order. Reordering this function's parameters needs no change here, but a swap
    // between two arguments of the same type, such as the two String callbacks, would still
    // compile.
    AddMemoryDetailsStep(
        moments,
        mediaItems,
        isEditing,
        onPlaceQuery,
        onPlaceSelect,
        placeSuggestions,
        onDateChange,
        onTimeChange,
        onCancel,
        onLocationChange,
        onTagAdd,
        onTagRemove,
        onMediaAdd,
        onMediaRemove,
        onDone,
    )
}
