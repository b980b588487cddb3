/*
 * Location state for denied permission; it takes no constructor arguments and its access is always
 * NONE, so every instance equals every other one.
 */
package com.bratano.android.features.map;

public final class CurrentLocationState$PermissionDenied implements CurrentLocationState {
    public final LocationAccess access = LocationAccess.NONE;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Because access is fixed at NONE, two instances of this class never fail the access
            // check.
            if (!(other instanceof CurrentLocationState$PermissionDenied) || this.access != ((CurrentLocationState$PermissionDenied) other).access) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.access.hashCode();
    }

    @Override
    public final String toString() {
        return "PermissionDenied(access=" + this.access + ")";
    }
}
