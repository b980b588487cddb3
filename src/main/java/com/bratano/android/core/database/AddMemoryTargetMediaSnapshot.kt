/*
 * Links one save target to the uploaded media drafts recorded for it.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.UploadedMediaDraft

internal data class AddMemoryTargetMediaSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val media: List<UploadedMediaDraft>,
)
