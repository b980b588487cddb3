package com.bratano.android.features.profile

import androidx.compose.runtime.Composable

import com.bratano.android.core.model.PlanSnapshot

/** Restart body of [PlanStorageCard]: draws it again with the captured plan. */
class ProfileScreenLambda67(
    val snapshot: PlanSnapshot,
    val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // Both ids draw the same card, so the id never changes the output.
        when (classId.toInt()) {
            0 -> PlanStorageCard(snapshot)
            else -> PlanStorageCard(snapshot)
        }
    }
}
