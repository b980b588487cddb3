/*
 * Singleton-style analytics event exposed through INSTANCE; equals accepts any instance of the
 * class and hashCode returns a constant, so separately built instances still compare equal.
 */
package com.bratano.android.core.network;

/** Share privacy education was shown. No payload. */
public final class AnalyticsEvent$SharePrivacyEducationViewed implements AnalyticsEvent {
    public static final AnalyticsEvent$SharePrivacyEducationViewed INSTANCE =
            new AnalyticsEvent$SharePrivacyEducationViewed();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$SharePrivacyEducationViewed;
    }

    @Override
    public int hashCode() {
        return 1656279780;
    }

    @Override
    public String toString() {
        return "SharePrivacyEducationViewed";
    }
}
