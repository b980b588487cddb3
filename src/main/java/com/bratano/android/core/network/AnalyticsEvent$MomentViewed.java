/*
 * Immutable analytics event recording that a moment was viewed from an AnalyticsMomentSurface such
 * as TIMELINE or PLACE; the surface alone decides equality and hashing.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$MomentViewed implements AnalyticsEvent {
    public final AnalyticsMomentSurface surface;

    public AnalyticsEvent$MomentViewed(AnalyticsMomentSurface surface) {
        // Null surfaces are rejected with NullPointerException at construction.
        surface.getClass();
        this.surface = surface;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$MomentViewed
                && this.surface == ((AnalyticsEvent$MomentViewed) obj).surface;
    }

    @Override
    public int hashCode() {
        return this.surface.hashCode();
    }

    @Override
    public String toString() {
        return "MomentViewed(surface=" + this.surface + ")";
    }
}
