/*
 * Location state that holds a resolved coordinate together with the LocationAccess level it was
 * obtained under; equality needs both fields to match.
 */
package com.bratano.android.features.map;

import com.bratano.android.core.model.Coordinate;

public final class CurrentLocationState$Ready implements CurrentLocationState {
    public final LocationAccess access;
    public final Coordinate coordinate;

    public CurrentLocationState$Ready(LocationAccess access, Coordinate coordinate) {
        this.access = access;
        this.coordinate = coordinate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurrentLocationState$Ready)) return false;
        CurrentLocationState$Ready that = (CurrentLocationState$Ready) other;
        if (this.access != that.access) return false;
        // coordinate.equals runs only after the access constants match, and a null coordinate here
        // throws NullPointerException.
        return this.coordinate.equals(that.coordinate);
    }

    @Override
    public final int hashCode() {
        // Combines as access hash times 31 plus coordinate hash; for example, access hash 2 and
        // coordinate hash 5 give 67.
        return this.coordinate.hashCode() + (this.access.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Ready(access=" + this.access + ", coordinate=" + this.coordinate + ")";
    }
}
