/*
 * Immutable analytics event recording that a catch-up finished, carrying a moment count; two
 * events are equal exactly when their counts match.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$CatchUpCompleted implements AnalyticsEvent {
    public final int momentCount;

    public AnalyticsEvent$CatchUpCompleted(int momentCount) {
        this.momentCount = momentCount;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early for the same object; otherwise only momentCount is
        // compared, so CatchUpCompleted(3) equals any other CatchUpCompleted(3).
        return this == obj
                || (obj instanceof AnalyticsEvent$CatchUpCompleted
                        && this.momentCount == ((AnalyticsEvent$CatchUpCompleted) obj).momentCount);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.momentCount);
    }

    @Override
    public String toString() {
        return "CatchUpCompleted(momentCount=" + this.momentCount + ")";
    }
}
