package com.bratano.android.features.profile

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import com.bratano.android.core.model.PlanSnapshot

class ProfileScreenLambda67(
    val snapshot: PlanSnapshot,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    val classId: Byte,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> PlanStorageCard(snapshot, composer, updateChangedFlags(1))
            else -> PlanStorageCard(snapshot, composer, updateChangedFlags(1))
        }
    }
}
