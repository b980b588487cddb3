package com.bratano.android.features.addmemory

data class AddMemoryImportSuggestion(
    val draftId: String,
    val familyId: String,
    val albumLabel: String,
    val matches: List<AddMemoryImportSuggestionMatch>
)
