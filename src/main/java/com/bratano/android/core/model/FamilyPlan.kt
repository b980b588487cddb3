/*
 * Links a family id to a Plan; both byte counts may be null.
 */
package com.bratano.android.core.model

data class FamilyPlan(
    val familyId: String,
    val plan: Plan,
    val storageUsedBytes: Long?,
    val pendingDeletionBytes: Long?,
)
