/*
 * Immutable analytics event carrying an AnalyticsCollectionRole in a field named permission, which
 * alone decides equality, hashing and the string form.
 */
package com.bratano.android.core.network;

/** The shared-album education was shown for the given role. */
public final class AnalyticsEvent$SharedAlbumEducationViewed implements AnalyticsEvent {
    public final AnalyticsCollectionRole permission;

    public AnalyticsEvent$SharedAlbumEducationViewed(AnalyticsCollectionRole permission) {
        // Throws NullPointerException for a null role, so hashCode and toString never see null.
        permission.getClass();
        this.permission = permission;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$SharedAlbumEducationViewed
                && this.permission == ((AnalyticsEvent$SharedAlbumEducationViewed) obj).permission;
    }

    @Override
    public int hashCode() {
        return this.permission.hashCode();
    }

    @Override
    public String toString() {
        return "SharedAlbumEducationViewed(permission=" + this.permission + ")";
    }
}
