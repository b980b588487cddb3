package com.bratano.android.features.plans

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

import java.util.Locale

/** A plan's byte limit in decimal units, e.g. "500 MB" or "1.5 GB". */
fun formatPlanBytes(bytes: Long): String {
    val units = listOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.toDouble()
    var unit = 0
    while (value >= 1000 && unit < units.lastIndex) {
        value /= 1000
        unit++
    }
    return if (value == Math.floor(value)) "${value.toLong()} ${units[unit]}" else String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}

/** A plan's video length limit in whole minutes, or in seconds when it is not a whole minute. */
fun AndroidAppStrings.planDuration(seconds: Long): String =
    if (seconds >= 60 && seconds % 60 == 0L) {
        plural(R.plurals.plan_duration_minutes, (seconds / 60).toInt())
    } else {
        plural(R.plurals.plan_duration_seconds, seconds.toInt())
    }
