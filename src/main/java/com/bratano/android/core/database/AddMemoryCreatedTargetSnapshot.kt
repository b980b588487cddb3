/*
 * Pairs a save target snapshot with a created moment value.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.CreatedMoment

internal data class AddMemoryCreatedTargetSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val moment: CreatedMoment,
)
