/*
 * Keeps a Material3 date picker from offering any day or year after latestDate, while latestDate
 * itself stays selectable.
 */
package com.bratano.android.ui

import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

// Limits the picker to dates and years no later than latestDate.
internal class MomentDateFieldSelectableDates(
    private val latestDate: LocalDate,
) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // Converting in UTC rather than the device zone keeps the picker's epoch millis on the day
        // they represent.
        val date = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
        return !date.isAfter(latestDate)
    }

    override fun isSelectableYear(year: Int): Boolean = year <= latestDate.year
}
