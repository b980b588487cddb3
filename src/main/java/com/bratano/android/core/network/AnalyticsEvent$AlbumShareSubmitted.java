/*
 * Immutable analytics event recording that an album share was submitted with a given
 * AnalyticsSharePermission; equality and hashing depend only on that permission.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$AlbumShareSubmitted implements AnalyticsEvent {
    public final AnalyticsSharePermission permission;

    public AnalyticsEvent$AlbumShareSubmitted(AnalyticsSharePermission permission) {
        // Fails with NullPointerException on a null permission, so equals, hashCode and toString
        // can rely on a non-null value.
        permission.getClass();
        this.permission = permission;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$AlbumShareSubmitted
                && this.permission == ((AnalyticsEvent$AlbumShareSubmitted) obj).permission;
    }

    @Override
    public int hashCode() {
        return this.permission.hashCode();
    }

    @Override
    public String toString() {
        return "AlbumShareSubmitted(permission=" + this.permission + ")";
    }
}
