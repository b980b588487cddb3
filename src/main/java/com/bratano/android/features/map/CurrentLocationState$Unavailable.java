/*
 * Location state for a location that could not be obtained, keeping the LocationAccess level in
 * force at the time; equality and hashing use that field alone.
 */
package com.bratano.android.features.map;

public final class CurrentLocationState$Unavailable implements CurrentLocationState {
    public final LocationAccess access;

    public CurrentLocationState$Unavailable(LocationAccess access) {
        this.access = access;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurrentLocationState$Unavailable)) return false;
        CurrentLocationState$Unavailable that = (CurrentLocationState$Unavailable) other;
        // Reference comparison is correct for enum constants.
        return this.access == that.access;
    }

    @Override
    public final int hashCode() {
        return this.access.hashCode();
    }

    @Override
    public final String toString() {
        return "Unavailable(access=" + this.access + ")";
    }
}
