/*
 * Value that pairs a rotation in degrees with a flip flag, compared and hashed on both fields.
 */
package com.bratano.android.features.addmemory;

public final class ImageOrientation {
    /**
     * Stored as given; nothing here checks the range or requires a multiple of 90.
     */
    public final int rotationDegrees;
    public final boolean flipped;

    public ImageOrientation(int rotationDegrees, boolean flipped) {
        this.rotationDegrees = rotationDegrees;
        this.flipped = flipped;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageOrientation)) return false;
        ImageOrientation that = (ImageOrientation) other;
        if (this.rotationDegrees != that.rotationDegrees) return false;
        if (this.flipped != that.flipped) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.rotationDegrees);
        // Combines both fields with multiplier 31, so the same rotation hashes differently with
        // and without a flip.
        h = h * 31 + Boolean.hashCode(this.flipped);
        return h;
    }

    /**
     * Produces text such as ImageOrientation(rotationDegrees=90, flipped=false).
     */
    public final String toString() {
        return "ImageOrientation(rotationDegrees=" + this.rotationDegrees + ", flipped=" + this.flipped + ")";
    }
}
