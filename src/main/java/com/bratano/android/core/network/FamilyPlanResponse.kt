/*
 * Serializable record pairing a family id with its plan; both byte counts are nullable and become
 * null when absent.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FamilyPlanResponse(
    val familyId: String,
    val plan: PlanResponseItem,
    val storageUsedBytes: Long? = null,
    val pendingDeletionBytes: Long? = null,
)
