/*
 * Immutable analytics event recording that an import began with a given number of photos.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$ImportStarted implements AnalyticsEvent {
    public final int photoCount;

    public AnalyticsEvent$ImportStarted(int photoCount) {
        this.photoCount = photoCount;
    }

    @Override
    public boolean equals(Object obj) {
        // No identity shortcut; equality rests only on photoCount, so ImportStarted(12) equals
        // every other ImportStarted(12).
        return obj instanceof AnalyticsEvent$ImportStarted
                && this.photoCount == ((AnalyticsEvent$ImportStarted) obj).photoCount;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.photoCount);
    }

    @Override
    public String toString() {
        return "ImportStarted(photoCount=" + this.photoCount + ")";
    }
}
