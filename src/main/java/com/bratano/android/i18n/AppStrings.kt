package com.bratano.android.i18n

import android.text.format.DateFormat

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** The app's strings read through the current context. */
@Composable
fun rememberAppStrings(): AndroidAppStrings {
    val context = LocalContext.current
    return remember(context) { AndroidAppStrings(context) }
}

private val AndroidAppStrings.locale: Locale
    get() = context.resources.configuration.locales[0]

/** A calendar date in the app language's medium style, e.g. "Mar 5, 2024". */
fun formatDate(strings: AndroidAppStrings, date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(strings.locale).format(date)

/** The calendar date of [instant] in [zone]. */
fun formatDate(strings: AndroidAppStrings, instant: Instant, zone: ZoneId = ZoneId.systemDefault()): String =
    formatDate(strings, instant.atZone(zone).toLocalDate())

/** Month, day and time of day, e.g. "Mar 5, 2:30 PM", following the device's 12/24-hour setting. */
fun formatMonthDayTime(strings: AndroidAppStrings, time: ZonedDateTime): String {
    val skeleton = if (DateFormat.is24HourFormat(strings.context)) "MMMdHm" else "MMMdhma"
    val pattern = DateFormat.getBestDateTimePattern(strings.locale, skeleton)
    return DateTimeFormatter.ofPattern(pattern, strings.locale).format(time)
}

/** A formatter for the date pattern held in the string resource [pattern] (e.g. format_month_year_long). */
fun formatter(strings: AndroidAppStrings, @StringRes pattern: Int): DateTimeFormatter =
    DateTimeFormatter.ofPattern(strings.get(pattern), strings.locale)
