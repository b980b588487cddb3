/*
 * Holds every argument of AddMemoryAlbumsStep as a fixed value and, when invoked in composition,
 * calls that step with them. This lets the whole step be handed around as one composable object.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.Composable
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentMergeCandidate

class AddMemoryAlbumsStepLambda(
    private val moments: List<AddMemoryMomentDraft>,
    private val albums: List<FamilyCollection>,
    private val onToggleAlbum: (AddMemoryMomentDraft, FamilyCollection) -> Unit,
    private val onCreateAlbum: (String) -> Unit,
    private val onNext: () -> Unit,
    private val importSuggestions: Map<String, List<AddMemoryImportSuggestion>>,
    private val canCreateAlbum: Boolean,
    private val onSuggestionSelected: (
        AddMemoryMomentDraft,
        AddMemoryImportSuggestion,
        MomentMergeCandidate?
    ) -> Unit,
    private val isSaving: Boolean,
    private val isBusy: Boolean,
    private val isCheckingExisting: Boolean,
    private val isLoading: Boolean,
    private val hasError: Boolean,
    private val onRetry: (String) -> Unit,
    private val showRetry: Boolean,
    private val message: String,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Each value is forwarded by name exactly as stored, and none is read, filtered or
        // combined here. A new step parameter therefore needs both a matching constructor field
        // and an argument in this call.
        AddMemoryAlbumsStep(
            moments = moments,
            albums = albums,
            onToggleAlbum = onToggleAlbum,
            onCreateAlbum = onCreateAlbum,
            onNext = onNext,
            importSuggestions = importSuggestions,
            canCreateAlbum = canCreateAlbum,
            onSuggestionSelected = onSuggestionSelected,
            isSaving = isSaving,
            isBusy = isBusy,
            isCheckingExisting = isCheckingExisting,
            isLoading = isLoading,
            hasError = hasError,
            onRetry = onRetry,
            showRetry = showRetry,
            message = message,
            onDismiss = onDismiss
        )
    }
}
