package com.bratano.android.features.plans

import com.bratano.android.core.model.FamilyPlan
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Keeps the last family plan fetched, so its limits can be read without another request. */
class PlanLimitsStore {
    data class Entry(val plan: FamilyPlan, val fetchedAt: Long)

    private val mutex = Mutex()
    /**
     * Holds at most one plan, so remembering a plan replaces the earlier one whatever its family.
     */
    private var entry: Entry? = null

    suspend fun remember(plan: FamilyPlan) {
        mutex.withLock { entry = Entry(plan, System.currentTimeMillis()) }
    }

    /** The remembered plan of [familyId] (of the remembered family when null); null if none is known for it. */
    suspend fun plan(familyId: String?): FamilyPlan? {
        // The lock only guards reading the entry; the family check runs on that snapshot.
        val current = mutex.withLock { entry } ?: return null
        // A different family id yields null even though a plan is stored.
        return current.plan.takeIf { familyId == null || it.familyId == familyId }
    }
}
