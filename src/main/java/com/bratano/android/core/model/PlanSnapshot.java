/*
 * Holds a FamilyPlan together with a list of plans as one snapshot. Equality needs an equal
 * familyPlan and an element-wise equal plans list.
 */
package com.bratano.android.core.model;

import java.util.ArrayList;

public final class PlanSnapshot {
    public final FamilyPlan familyPlan;
    /**
     * Raw ArrayList, so comparison depends on each element's equals.
     */
    public final ArrayList plans;

    public PlanSnapshot(FamilyPlan familyPlan, ArrayList plans) {
        this.familyPlan = familyPlan;
        this.plans = plans;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlanSnapshot)) return false;
        PlanSnapshot otherTyped = (PlanSnapshot) other;
        if (!this.familyPlan.equals(otherTyped.familyPlan)) return false;
        return this.plans.equals(otherTyped.plans);
    }

    @Override
    public final int hashCode() {
        // Hash is familyPlan*31+plans, covering the same two fields as equals.
        return (this.familyPlan.hashCode() * 31) + this.plans.hashCode();
    }

    @Override
    public final String toString() {
        return "PlanSnapshot(familyPlan=" + this.familyPlan + ", plans=" + this.plans + ')';
    }
}
