package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentUpdateDraft

/** A saved edit: the moment's fields, its new place when it changed, its albums and its cover. */
data class MomentEditSubmission(
    val moment: MomentUpdateDraft,
    val location: MomentLocationDraft?,
    val collectionIds: List<String>,
    val coverMediaId: String?,
)
