/*
 * Location state for a lookup in progress, carrying the LocationAccess level it runs under; two
 * instances are equal when they hold the same access constant.
 */
package com.bratano.android.features.map;

public final class CurrentLocationState$Locating implements CurrentLocationState {
    public final LocationAccess access;

    public CurrentLocationState$Locating(LocationAccess access) {
        this.access = access;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurrentLocationState$Locating)) return false;
        CurrentLocationState$Locating that = (CurrentLocationState$Locating) other;
        return this.access == that.access;
    }

    @Override
    public final int hashCode() {
        // Enum hashCode is identity-based, so this value can differ between processes and should
        // not be stored.
        return this.access.hashCode();
    }

    @Override
    public final String toString() {
        return "Locating(access=" + this.access + ")";
    }
}
