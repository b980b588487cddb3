package com.bratano.android.core.network

/**
 * Reports [AnalyticsEvent.MapViewed] once per map scope (all moments or one collection) for the
 * app session, so reloading or revisiting a map does not count as a new view.
 */
class MapViewTracker {
    private val viewedScopes = mutableSetOf<String>()

    fun trackMapViewed(analytics: AnalyticsService, collectionId: String?, pinCount: Int, sharedAlbum: Boolean) {
        val scope = collectionId ?: ALL_MOMENTS_SCOPE
        val firstView = synchronized(viewedScopes) { viewedScopes.add(scope) }
        if (firstView) analytics.track(AnalyticsEvent.MapViewed(pinCount, sharedAlbum))
    }

    private companion object {
        const val ALL_MOMENTS_SCOPE = "all"
    }
}
