/*
 * Stateless singleton variant of AlbumCreationTarget; because it has no fields, any two instances
 * are equal.
 */
package com.bratano.android.features.addmemory;

public final class AlbumCreationTarget$AllMoments implements AlbumCreationTarget {
    public static final AlbumCreationTarget$AllMoments INSTANCE = new AlbumCreationTarget$AllMoments();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlbumCreationTarget$AllMoments)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant, since there is no field to hash and all instances must hash alike.
        return -876362134;
    }

    @Override
    public final String toString() {
        return "AllMoments";
    }
}
