/*
 * Idle location state that records only the current LocationAccess level and is compared and
 * hashed by that value alone.
 */
package com.bratano.android.features.map;

public final class CurrentLocationState$Idle implements CurrentLocationState {
    public final LocationAccess access;

    public CurrentLocationState$Idle(LocationAccess access) {
        this.access = access;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurrentLocationState$Idle)) return false;
        CurrentLocationState$Idle that = (CurrentLocationState$Idle) other;
        // Enum constants are singletons, so a reference comparison is enough, and two null access
        // values also count as equal.
        return this.access == that.access;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when access is null, even though equals accepts null.
        return this.access.hashCode();
    }

    @Override
    public final String toString() {
        return "Idle(access=" + this.access + ")";
    }
}
