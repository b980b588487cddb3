/*
 * Payload-free analytics event marking that the first-moment success state was viewed; callers
 * share INSTANCE.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$FirstMomentSuccessViewed implements AnalyticsEvent {
    public static final AnalyticsEvent$FirstMomentSuccessViewed INSTANCE = new AnalyticsEvent$FirstMomentSuccessViewed();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$FirstMomentSuccessViewed;
    }

    @Override
    public int hashCode() {
        // Fixed value, consistent with equals treating every instance as equal.
        return 2126561174;
    }

    @Override
    public String toString() {
        return "FirstMomentSuccessViewed";
    }
}
