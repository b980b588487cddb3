/*
 * Immutable analytics event for a map view, carrying a pin count and a sharedAlbum flag; both
 * fields decide equality and hashing.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$MapViewed implements AnalyticsEvent {
    public final int pinCount;
    public final boolean sharedAlbum;

    public AnalyticsEvent$MapViewed(int pinCount, boolean sharedAlbum) {
        this.pinCount = pinCount;
        this.sharedAlbum = sharedAlbum;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || (obj instanceof AnalyticsEvent$MapViewed
                        && this.pinCount == ((AnalyticsEvent$MapViewed) obj).pinCount
                        && this.sharedAlbum == ((AnalyticsEvent$MapViewed) obj).sharedAlbum);
    }

    @Override
    public int hashCode() {
        // Computes Boolean.hashCode(sharedAlbum) plus 31 times the pinCount hash; for pinCount 2
        // and sharedAlbum false that is 1237 + 62 = 1299.
        return Boolean.hashCode(this.sharedAlbum)
                + (Integer.hashCode(this.pinCount) * 31);
    }

    @Override
    public String toString() {
        return "MapViewed(pinCount=" + this.pinCount + ", sharedAlbum=" + this.sharedAlbum + ")";
    }
}
