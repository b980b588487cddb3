/*
 * Decodes a required family plan plus plans, defaulting to empty when that key is missing.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PlanResponse(
    val familyPlan: FamilyPlanResponse,
    val plans: List<PlanResponseItem> = emptyList(),
)
