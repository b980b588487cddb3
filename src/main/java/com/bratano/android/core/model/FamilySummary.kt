/*
 * Family id, name and default timezone, with the timezone held as plain text.
 */
package com.bratano.android.core.model

data class FamilySummary(
    val id: String,
    val name: String,
    val defaultTimezone: String,
)
