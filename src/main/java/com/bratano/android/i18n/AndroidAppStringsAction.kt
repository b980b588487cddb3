/*
 * Turns one input into either a localized age text or a set of accessibility semantics, with the
 * branch picked by the kind byte fixed when the instance is built. Kind 0 expects a regex
 * MatchResult and returns a String from the shared AndroidAppStrings. Every other kind expects a
 * SemanticsPropertyReceiver, writes localized labels into it and returns Unit. An argument of the
 * wrong type for the kind fails with a ClassCastException at the cast.
 */
package com.bratano.android.i18n

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role

import com.bratano.android.R

class AndroidAppStringsAction(
    val strings: AndroidAppStrings,
    // 0 localizes an age match; the other kinds set accessibility semantics on a receiver.
    val kind: Byte,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            0 -> {
                val result = obj as MatchResult
                val groups = result.groupValues
                // Groups are read by position, so the matching pattern needs at least four capture
                // groups or indexing groupValues throws.
                val years = groups[1]
                val months = groups[2]
                val count = groups[3]
                val unitName = groups[4]
                // A non-empty years group takes priority over the count and unit. For example,
                // years "2" and months "3" give age_years_months formatted with 2 and 3.
                if (years.length > 0) {
                    return strings.get(R.string.age_years_months, years.toInt(), months.toInt())
                }
                val amount = count.toInt()
                // Only the exact words day, days, month and months select a unit. Any other word,
                // such as "year", falls to the years plural. For example, count "4" with "days"
                // gives age_days for 4.
                return when (unitName) {
                    "day", "days" -> strings.plural(R.plurals.age_days, amount)
                    "month", "months" -> strings.plural(R.plurals.age_months, amount)
                    else -> strings.plural(R.plurals.age_years, amount)
                }
            }
            1 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.add_memory_media_actions)
                receiver.role = Role.Button
                return unit
            }
            2 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.add_memory_remove_from_upload)
                return unit
            }
            3 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.add_memory_playing_selected_video)
                return unit
            }
            4 -> {
                val receiver = obj as SemanticsPropertyReceiver
                // Kinds 4 and 7 use one string as both pane title and description, so the pane is
                // announced when it appears and described when focused.
                receiver.paneTitle = strings.get(R.string.add_memory_preview)
                receiver.contentDescription = strings.get(R.string.add_memory_preview)
                return unit
            }
            5 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.add_memory_close_preview)
                return unit
            }
            6 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.albums_screen)
                return unit
            }
            7 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.paneTitle = strings.get(R.string.moment_viewer)
                receiver.contentDescription = strings.get(R.string.moment_viewer)
                return unit
            }
            8 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.moment_loading)
                // A polite live region makes screen readers announce changes to this description
                // without cutting off speech already in progress.
                receiver.liveRegion = LiveRegionMode.Polite
                return unit
            }
            9 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.picker_clear_search)
                return unit
            }
            10 -> {
                val receiver = obj as SemanticsPropertyReceiver
                // Kind 10 sets only the pane title, unlike kind 7, which also uses the string as
                // the description.
                receiver.paneTitle = strings.get(R.string.moment_viewer)
                return unit
            }
            else -> {
                // Every kind outside 0 to 10, negative bytes included, lands here.
                val receiver = obj as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(R.string.shared_media_viewer_close)
                return unit
            }
        }
    }
}
