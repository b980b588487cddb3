package com.bratano.android.core.network

/** Analytics that records nothing; the default where no service is given. */
object NoOpAnalyticsService : AnalyticsService {
    override fun track(event: AnalyticsEvent) = Unit

    override suspend fun flush() = Unit
}
