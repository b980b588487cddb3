/*
 * Renders one fixed piece of row content for the add-memory and history flows, chosen by a small
 * integer code. Because the class implements the composable `(RowScope) -> Unit` function type, an
 * instance can be passed wherever row content is expected, with the choice made once at
 * construction. Each of the 29 numbered codes maps to a localized label read through
 * `strings.get`. A few codes also draw a leading icon, and one colours its label as an error.
 * Labels are looked up again on every composition, so they follow the current `strings` instance.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

/**
 * Shared button content for the add-memory flow; [classId] selects which label (and optional icon) is shown.
 */
class AddMemoryScreenLambda25(
    private val strings: AndroidAppStrings,
    private val classId: Byte,
) : @Composable (RowScope) -> Unit {

    /**
     * Compose calls this whenever the enclosing row recomposes, and the elements are emitted in
     * source order. That is why the icon always comes before its label.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // The Byte is widened to Int so the branches can use plain int literals. A Byte spans
        // -128..127, so negative codes and 29..127 all fall through to the else branch. For
        // example, classId = 29 renders the common remove label.
        when (classId.toInt()) {
            0 -> {
                Text(strings.get(R.string.add_memory_keep_editing))
            }
            1 -> {
                // The icon has no content description, so accessibility services only announce the
                // following text. The 18dp icon plus the label's 8dp start padding set the gap
                // between them. Codes 4 and 7 repeat this layout.
                Icon(
                    painterResource(R.drawable.ic_map_add),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Text(strings.get(R.string.add_memory_add_more), modifier = Modifier.padding(start = 8.dp))
            }
            2 -> {
                Text(strings.get(R.string.add_memory_combine))
            }
            3 -> {
                Text(strings.get(R.string.add_memory_clear_place))
            }
            4 -> {
                // This is the same icon and spacing as code 1, with a different label.
                Icon(
                    painterResource(R.drawable.ic_map_add),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Text(strings.get(R.string.add_memory_create_new_album), modifier = Modifier.padding(start = 8.dp))
            }
            5 -> {
                Text(strings.get(R.string.uploads_discard))
            }
            6 -> {
                // Codes 6, 10, 21 and 22 all produce identical cancel output.
                Text(strings.get(R.string.common_cancel))
            }
            7 -> {
                // This uses the history drawable instead of the map one, but the same 18dp size
                // and 8dp label padding.
                Icon(
                    painterResource(R.drawable.ic_history),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Text(strings.get(R.string.add_memory_import_history), modifier = Modifier.padding(start = 8.dp))
            }
            8 -> {
                Text(strings.get(R.string.add_memory_continue_without_photos))
            }
            9 -> {
                Text(strings.get(R.string.add_memory_next_details))
            }
            10 -> {
                Text(strings.get(R.string.common_cancel))
            }
            11 -> {
                Text(strings.get(R.string.add_memory_next_albums))
            }
            12 -> {
                Text(strings.get(R.string.add_memory_keep_separate))
            }
            13 -> {
                Text(strings.get(R.string.add_memory_remove_moment))
            }
            14 -> {
                Text(strings.get(R.string.common_remove))
            }
            15 -> {
                Text(strings.get(R.string.common_close))
            }
            16 -> {
                Text(strings.get(R.string.history_choose_selected_only))
            }
            17 -> {
                Text(strings.get(R.string.history_allow_full))
            }
            18 -> {
                Text(strings.get(R.string.common_open_settings))
            }
            // Code 19 renders exactly what code 18 does.
            19 -> {
                Text(strings.get(R.string.common_open_settings))
            }
            20 -> {
                Text(strings.get(R.string.history_allow_locations))
            }
            21 -> {
                Text(strings.get(R.string.common_cancel))
            }
            22 -> {
                Text(strings.get(R.string.common_cancel))
            }
            23 -> {
                Text(strings.get(R.string.moments_select))
            }
            24 -> {
                Text(strings.get(R.string.moment_merge))
            }
            25 -> {
                // This is the only branch that sets a colour. It reads the error colour from the
                // current MaterialTheme scheme at composition time, so it tracks theme changes.
                Text(strings.get(R.string.moment_delete), color = MaterialTheme.colorScheme.error)
            }
            26 -> {
                Text(strings.get(R.string.moment_add_media))
            }
            27 -> {
                Text(strings.get(R.string.moment_set_cover))
            }
            28 -> {
                Text(strings.get(R.string.moment_show_everywhere))
            }
            else -> {
                // Any code outside 0..28 ends up here, showing the same remove label as code 14.
                Text(strings.get(R.string.common_remove))
            }
        }
    }
}
