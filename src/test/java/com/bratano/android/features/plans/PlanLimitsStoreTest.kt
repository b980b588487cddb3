/*
 * Checks that PlanLimitsStore returns no plan before one is remembered. Once a plan is remembered,
 * it returns that plan for its own family id or for null, and null for any other family id.
 */
package com.bratano.android.features.plans

import com.bratano.android.core.model.FamilyPlan
import com.bratano.android.core.model.Plan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlanLimitsStoreTest {
    @Test
    fun rememberedPlanAnswersOnlyForItsFamily() = runBlocking {
        val store = PlanLimitsStore()
        // Before remember, even a null family id yields no plan.
        assertNull(store.plan(null))
        val plan = FamilyPlan("family-1", Plan("free", "Free", 0, 0, 5_000_000_000, 500_000_000, 60), 1_000, null)
        store.remember(plan)
        assertEquals(plan, store.plan("family-1"))
        assertEquals(plan, store.plan(null))
        assertNull(store.plan("family-2"))
    }
}
