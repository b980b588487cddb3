package com.bratano.android.core.network

interface AnalyticsService {

    /** Records an event. */
    fun track(event: AnalyticsEvent)

    /** Suspending flush of tracked events. */
    suspend fun flush()
}
