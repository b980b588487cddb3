/*
 * Immutable analytics event for an app open, carrying one AnalyticsAppLaunch value that alone
 * decides equality, hash and string form.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$AppOpened implements AnalyticsEvent {
    public final AnalyticsAppLaunch launch;

    public AnalyticsEvent$AppOpened(AnalyticsAppLaunch launch) {
        this.launch = launch;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares launch by reference, so two events are equal only when they hold the very same
        // launch object.
        return obj instanceof AnalyticsEvent$AppOpened && this.launch == ((AnalyticsEvent$AppOpened) obj).launch;
    }

    @Override
    public int hashCode() {
        return this.launch.hashCode();
    }

    @Override
    public String toString() {
        return "AppOpened(launch=" + this.launch + ")";
    }
}
