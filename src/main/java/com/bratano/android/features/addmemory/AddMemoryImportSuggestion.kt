/*
 * Links one draft id to a family, an album label and its merge-candidate matches.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.MomentMergeCandidate

data class AddMemoryImportSuggestion(
    val draftId: String,
    val familyId: String,
    val albumLabel: String,
    val matches: List<MomentMergeCandidate>
)
