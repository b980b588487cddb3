/*
 * Variant of AlbumCreationTarget that names one moment by its id, and is compared, hashed and
 * printed by that id alone.
 */
package com.bratano.android.features.addmemory;

public final class AlbumCreationTarget$Moment implements AlbumCreationTarget {
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final String momentId;

    public AlbumCreationTarget$Moment(String momentId) {
        this.momentId = momentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlbumCreationTarget$Moment)) return false;
        AlbumCreationTarget$Moment that = (AlbumCreationTarget$Moment) other;
        // Two targets are equal exactly when their id strings match, case sensitively.
        if (!this.momentId.equals(that.momentId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = this.momentId.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "Moment(momentId=" + this.momentId + ")";
    }
}
