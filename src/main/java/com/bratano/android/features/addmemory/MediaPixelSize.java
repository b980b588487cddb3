/*
 * Width and height in pixels held as a value, compared and hashed on both.
 */
package com.bratano.android.features.addmemory;

public final class MediaPixelSize {
    /**
     * Neither dimension is checked for sign or zero; any int is stored.
     */
    public final int width;
    public final int height;

    public MediaPixelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaPixelSize)) return false;
        MediaPixelSize that = (MediaPixelSize) other;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.width);
        // Order matters: 1920x1080 hashes to 1920*31+1080 = 60600, while 1080x1920 hashes to
        // 35400.
        h = h * 31 + Integer.hashCode(this.height);
        return h;
    }

    public final String toString() {
        return "MediaPixelSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
