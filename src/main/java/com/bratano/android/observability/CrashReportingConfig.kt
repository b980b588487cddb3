/*
 * Holds the DSN and environment name used to set up crash reporting.
 */
package com.bratano.android.observability

data class CrashReportingConfig(
    val dsn: String,
    val environment: String,
)
