/*
 * Immutable analytics event recording that the first-moment empty state was shown for an
 * AnalyticsCollectionType; that type alone drives equality, hashing and the string form.
 */
package com.bratano.android.core.network;

public final class AnalyticsEvent$FirstMomentEmptyStateViewed implements AnalyticsEvent {
    public final AnalyticsCollectionType collectionType;

    public AnalyticsEvent$FirstMomentEmptyStateViewed(AnalyticsCollectionType collectionType) {
        // Throws NullPointerException on a null collectionType before it is stored, so later
        // hashCode calls cannot fail on it.
        collectionType.getClass();
        this.collectionType = collectionType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalyticsEvent$FirstMomentEmptyStateViewed
                && this.collectionType
                        == ((AnalyticsEvent$FirstMomentEmptyStateViewed) obj).collectionType;
    }

    @Override
    public int hashCode() {
        return this.collectionType.hashCode();
    }

    @Override
    public String toString() {
        return "FirstMomentEmptyStateViewed(collectionType="
                + this.collectionType + ")";
    }
}
