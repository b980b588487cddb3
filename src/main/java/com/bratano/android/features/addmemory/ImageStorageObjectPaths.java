/*
 * Value holding four storage object paths, one each for original, thumbnail, medium and playback,
 * compared on all four.
 */
package com.bratano.android.features.addmemory;

public final class ImageStorageObjectPaths {
    /**
     * All four paths must be non-null, because equals and hashCode call methods on each of them.
     */
    public final String original;
    public final String thumbnail;
    public final String medium;
    public final String playback;

    public ImageStorageObjectPaths(String original, String thumbnail, String medium, String playback) {
        this.original = original;
        this.thumbnail = thumbnail;
        this.medium = medium;
        this.playback = playback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageStorageObjectPaths)) return false;
        ImageStorageObjectPaths that = (ImageStorageObjectPaths) other;
        // Checks the fields in declaration order and stops at the first mismatch; string
        // comparison is exact.
        if (!this.original.equals(that.original)) return false;
        if (!this.thumbnail.equals(that.thumbnail)) return false;
        if (!this.medium.equals(that.medium)) return false;
        if (!this.playback.equals(that.playback)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes with multiplier 31, so swapping two paths between fields normally
        // changes the hash.
        int h = this.original.hashCode();
        h = h * 31 + this.thumbnail.hashCode();
        h = h * 31 + this.medium.hashCode();
        h = h * 31 + this.playback.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ImageStorageObjectPaths(original=" + this.original + ", thumbnail=" + this.thumbnail + ", medium=" + this.medium + ", playback=" + this.playback + ")";
    }
}
