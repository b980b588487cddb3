/*
 * Screen-space rectangle given by its four edges in float pixels, offering a center point, width,
 * height and field-wise value equality.
 */
package com.bratano.android.features.map;

public final class MapScreenRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public MapScreenRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapScreenRect)) return false;
        MapScreenRect that = (MapScreenRect) other;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, so equals agrees with
        // hashCode.
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    public final MapScreenPoint getCenter() {
        // Midpoint on each axis: left 10, right 30, top 0 and bottom 40 give (20, 20).
        return new MapScreenPoint((this.left + this.right) / 2.0f, (this.top + this.bottom) / 2.0f);
    }

    public final float getHeight() {
        // Edge order is not enforced, so the height is negative when bottom is less than top; the
        // same holds for width.
        return this.bottom - this.top;
    }

    public final float getWidth() {
        return this.right - this.left;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over left, top, right and bottom, in that order.
        return Float.hashCode(this.bottom) + ((Float.hashCode(this.right) + ((Float.hashCode(this.top) + (Float.hashCode(this.left) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "MapScreenRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
