/*
 * Defines the closed set of product analytics events. No case has a String field; each carries
 * only counts, booleans or Analytics-typed values. Because the interface is sealed, a when over it
 * can be checked for completeness.
 */
package com.bratano.android.core.network

/** Product analytics events; HttpAnalyticsService maps each one to its wire name and properties. */
sealed interface AnalyticsEvent {
    data class FirstMomentEmptyStateViewed(val collectionType: AnalyticsCollectionType) : AnalyticsEvent

    data object FirstMomentCtaClicked : AnalyticsEvent

    data object FirstMomentSuccessViewed : AnalyticsEvent

    data object SharePrivacyEducationViewed : AnalyticsEvent

    data class AlbumShareSubmitted(val permission: AnalyticsSharePermission) : AnalyticsEvent

    data class SharedAlbumEducationViewed(val permission: AnalyticsCollectionRole) : AnalyticsEvent

    /**
     * photoCount is an exact number here; photoCountBucket can reduce such a number to a label
     * such as "2-5" or "100+".
     */
    data class ImportStarted(val photoCount: Int) : AnalyticsEvent

    data class ImportClustersEdited(val splits: Int, val merges: Int, val moves: Int) : AnalyticsEvent

    /**
     * activeDurationMillis is an Int, so it can hold at most 2,147,483,647 ms, which is about 24.8
     * days.
     */
    data class ImportCommitted(val momentCount: Int, val photoCount: Int, val activeDurationMillis: Int) : AnalyticsEvent

    data class AppOpened(val launch: AnalyticsAppLaunch) : AnalyticsEvent

    /**
     * sharedAlbum flags whether the map was viewed for a shared album rather than the user's own.
     */
    data class MapViewed(val pinCount: Int, val sharedAlbum: Boolean) : AnalyticsEvent

    data class MomentViewed(val surface: AnalyticsMomentSurface) : AnalyticsEvent

    /**
     * scoped is a plain flag, and momentCount is the size of the catch-up when it starts.
     */
    data class CatchUpStarted(val entry: AnalyticsCatchUpEntry, val scoped: Boolean, val momentCount: Int) : AnalyticsEvent

    data class CatchUpCompleted(val momentCount: Int) : AnalyticsEvent
}
