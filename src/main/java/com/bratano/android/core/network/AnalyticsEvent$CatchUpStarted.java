/*
 * Immutable analytics event recording that a catch-up started, with the AnalyticsCatchUpEntry it
 * came from, whether it was scoped and its moment count. All three fields take part in equals,
 * hashCode and toString, so events differing in any one are distinct.
 */
package com.bratano.android.core.network;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class AnalyticsEvent$CatchUpStarted implements AnalyticsEvent {
    public final AnalyticsCatchUpEntry entry;
    public final boolean scoped;
    public final int momentCount;

    public AnalyticsEvent$CatchUpStarted(AnalyticsCatchUpEntry entry, boolean scoped, int momentCount) {
        // Rejects a null entry with NullPointerException; hashCode dereferences entry and depends
        // on this.
        entry.getClass();
        this.entry = entry;
        this.scoped = scoped;
        this.momentCount = momentCount;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || (obj instanceof AnalyticsEvent$CatchUpStarted
                        && this.entry == ((AnalyticsEvent$CatchUpStarted) obj).entry
                        && this.scoped == ((AnalyticsEvent$CatchUpStarted) obj).scoped
                        && this.momentCount == ((AnalyticsEvent$CatchUpStarted) obj).momentCount);
    }

    @Override
    public int hashCode() {
        // Adds the momentCount hash to the result of ObjectListKt$$ExternalSyntheticOutline0.m
        // called with entry.hashCode() times 31, the constant 31 and scoped.
        return Integer.hashCode(this.momentCount)
                + ObjectListKt$$ExternalSyntheticOutline0.m(
                        this.entry.hashCode() * 31, 31, this.scoped);
    }

    @Override
    public String toString() {
        return "CatchUpStarted(entry=" + this.entry + ", scoped=" + this.scoped
                 + ", momentCount=" + this.momentCount + ")";
    }
}
