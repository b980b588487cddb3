package com.bratano.android.core.network

/** Counts app opens: the cold start it is created for, then each return to the foreground. */
class NativeEventCollector {
    private val pending = mutableListOf(AnalyticsAppLaunch.COLD)
    private var inBackground = false

    /** Hands the opens recorded so far to [analytics]. */
    fun flushTo(analytics: AnalyticsService) {
        val launches = synchronized(pending) { pending.toList().also { pending.clear() } }
        launches.forEach { analytics.track(AnalyticsEvent.AppOpened(it)) }
    }

    /** The app went to the background; the next start is a resume. */
    fun resetForeground() {
        inBackground = true
    }

    /** The app came to the foreground: a resume is tracked when it was in the background. */
    fun startForeground(analytics: AnalyticsService) {
        if (!inBackground) return
        inBackground = false
        synchronized(pending) { pending += AnalyticsAppLaunch.RESUME }
        flushTo(analytics)
    }
}
