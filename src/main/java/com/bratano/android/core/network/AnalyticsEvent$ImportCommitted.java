/*
 * Immutable analytics event recording a committed import with its moment count, photo count and
 * active duration in milliseconds; all three values decide equality and hashing.
 */
package com.bratano.android.core.network;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class AnalyticsEvent$ImportCommitted implements AnalyticsEvent {
    public final int momentCount;
    public final int photoCount;
    /**
     * Stored as an int, so a duration can reach at most Integer.MAX_VALUE milliseconds, a little
     * under 25 days.
     */
    public final int activeDurationMillis;

    public AnalyticsEvent$ImportCommitted(int momentCount, int photoCount, int activeDurationMillis) {
        this.momentCount = momentCount;
        this.photoCount = photoCount;
        this.activeDurationMillis = activeDurationMillis;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || (obj instanceof AnalyticsEvent$ImportCommitted
                        && this.momentCount == ((AnalyticsEvent$ImportCommitted) obj).momentCount
                        && this.photoCount == ((AnalyticsEvent$ImportCommitted) obj).photoCount
                        && this.activeDurationMillis
                                == ((AnalyticsEvent$ImportCommitted) obj).activeDurationMillis);
    }

    @Override
    public int hashCode() {
        // Adds the activeDurationMillis hash to ObjectListKt$$ExternalSyntheticOutline0.m called
        // with photoCount, the momentCount hash times 31, and 31; equal events get equal hashes.
        return Integer.hashCode(this.activeDurationMillis)
                + ObjectListKt$$ExternalSyntheticOutline0.m(
                        this.photoCount, Integer.hashCode(this.momentCount) * 31, 31);
    }

    @Override
    public String toString() {
        return "ImportCommitted(momentCount=" + this.momentCount
                 + ", photoCount=" + this.photoCount
                 + ", activeDurationMillis=" + this.activeDurationMillis + ")";
    }
}
