package com.bratano.android.features.plans

import com.bratano.android.core.model.FamilyPlan

class PlanLimitsStore {
    data class Entry(val plan: FamilyPlan, val fetchedAt: Long)
}
