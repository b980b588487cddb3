/*
 * Runs on the plain JVM without Robolectric. It configures a SentryAndroidOptions from a
 * CrashReportingConfig, then passes a breadcrumb through the installed beforeBreadcrumb hook to
 * check what survives.
 */
package com.bratano.android.observability

import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.android.core.SentryAndroidOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CrashReportScrubberTest {
    @Test
    fun breadcrumbsLoseQueriesBodiesAndSecretHeadersBeforeSentryKeepsThem() {
        val options = SentryAndroidOptions()
        SentryCrashReporter.configure(options, CrashReportingConfig("https://key@sentry.example/1", "production"))
        assertEquals("https://key@sentry.example/1", options.dsn)
        assertEquals("production", options.environment)

        val breadcrumb = Breadcrumb()
        breadcrumb.setData("url", "https://api.example/api/mobile/v1/me?token=abc#frag")
        breadcrumb.setData("request_body", "{\"email\":\"a@b.example\"}")
        breadcrumb.setData("headers", mapOf("Authorization" to "Bearer secret", "Accept" to "application/json", "X-Count" to 3))

        val kept = options.beforeBreadcrumb!!.execute(breadcrumb, Hint())!!

        // The query and the fragment are both replaced by a single redacted marker.
        assertEquals("https://api.example/api/mobile/v1/me?[redacted]", kept.getData("url"))
        // The request body is removed entirely rather than masked.
        assertNull(kept.getData("request_body"))
        // Authorization is masked and Accept is kept, while the X-Count entry, whose value is not
        // a string, is dropped.
        assertEquals(mapOf("Authorization" to "[redacted]", "Accept" to "application/json"), kept.getData("headers"))
        // A URL with no query or fragment comes back unchanged.
        assertEquals("https://api.example/plain", CrashReportScrubber.stripUrlQueryAndFragment("https://api.example/plain"))
    }
}
