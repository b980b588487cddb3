/*
 * Checks text formatting against the app's English resources under Robolectric. Age phrases are
 * rewritten through plural resources, and dates are formatted with the app's patterns in the zone
 * given.
 */
package com.bratano.android.i18n

import com.bratano.android.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStringsTest {
    private val strings = AndroidAppStrings(RuntimeEnvironment.getApplication())

    @Test
    fun ageLabelsAreReadFromResourcesWithPluralRules() {
        // The count picks the plural form, so "1 months" becomes singular, while the compact "2y
        // 3m" form is left as it is.
        assertEquals("Mia 2y 3m old, Leo 1 month old", AgeLabelsKt.localizedAges(strings, "Mia 2y 3m old, Leo 1 months old"))
        // The same holds in both directions: "1 days" becomes singular and "12 year" becomes
        // plural.
        assertEquals("1 day old · 12 years old", AgeLabelsKt.localizedAges(strings, "1 days old · 12 year old"))
        assertEquals("3 days ago", AgeLabelsKt.localizedAges(strings, "3 days ago"))
    }

    @Test
    fun datesFollowTheAppLanguageAndTheGivenZone() {
        assertEquals("Mar 5, 2024", formatDate(strings, LocalDate.of(2024, 3, 5)))
        // 23:30 UTC is 08:30 the next day in Tokyo, so the given zone, not UTC, decides the day
        // shown.
        assertEquals("Mar 6, 2024", formatDate(strings, Instant.parse("2024-03-05T23:30:00Z"), ZoneId.of("Asia/Tokyo")))
        assertEquals("March 2024", formatter(strings, R.string.format_month_year_long).format(LocalDate.of(2024, 3, 5)))
        val monthDayTime = formatMonthDayTime(strings, ZonedDateTime.of(2024, 3, 5, 14, 30, 0, 0, ZoneId.of("UTC")))
        // Only the leading month and day and the clock digits are asserted; the rest of the format
        // is left unchecked.
        assertTrue(monthDayTime, monthDayTime.startsWith("Mar 5") && monthDayTime.contains("2:30"))
    }
}
