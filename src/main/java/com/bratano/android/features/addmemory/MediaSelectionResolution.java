/*
 * Result of resolving a media selection, holding the usable items and the rejections side by side
 * and compared on both.
 */
package com.bratano.android.features.addmemory;

import java.util.List;

public final class MediaSelectionResolution {
    /**
     * Both are raw lists, so their element types are not checked at compile time.
     */
    public final List items;
    public final List rejections;

    public MediaSelectionResolution(List items, List rejections) {
        this.items = items;
        this.rejections = rejections;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaSelectionResolution)) return false;
        MediaSelectionResolution that = (MediaSelectionResolution) other;
        // List equality is ordered, so the same items in another order are unequal.
        if (!this.items.equals(that.items)) return false;
        if (!this.rejections.equals(that.rejections)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = this.items.hashCode();
        h = h * 31 + this.rejections.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "MediaSelectionResolution(items=" + this.items + ", rejections=" + this.rejections + ")";
    }
}
