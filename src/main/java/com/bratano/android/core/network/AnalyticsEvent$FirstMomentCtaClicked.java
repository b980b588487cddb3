/*
 * Payload-free analytics event for a click on the first-moment call to action, shared through
 * INSTANCE.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$FirstMomentCtaClicked implements AnalyticsEvent {
    public static final AnalyticsEvent$FirstMomentCtaClicked INSTANCE = new AnalyticsEvent$FirstMomentCtaClicked();

    @Override
    public boolean equals(Object obj) {
        // Any instance of this class counts as equal, matching the fixed hash code below.
        return obj instanceof AnalyticsEvent$FirstMomentCtaClicked;
    }

    @Override
    public int hashCode() {
        return -1753728344;
    }

    @Override
    public String toString() {
        return "FirstMomentCtaClicked";
    }
}
