/*
 * Provides a Compose switch row that stores whether screenshots and screen recordings should be
 * hidden, a name-and-folder check that spots such captures, and the message shown when a selection
 * adds nothing. The toggle reads the stored flag into Compose state and writes each change back to
 * that state and to the preferences. The capture check lowercases names and strips
 * non-alphanumerics before comparing them.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

/** Preference key that stores whether screenshots and screen recordings are hidden. */
const val HIDE_SCREENSHOTS_PREFERENCE_KEY = "hide_screenshots_v1"

@Composable
fun HideScreenshotsToggle(
    modifier: Modifier = Modifier,
    enabled: Boolean,
) {
    val context = LocalContext.current
    val preferences = remember(context) { MediaPickerPreferences(context) }
    // The stored flag is read once per preferences instance and defaults to false when unset;
    // after that, only onValueChange updates it.
    var hideScreenshots by remember(preferences) { mutableStateOf(preferences.preferences.getBoolean(HIDE_SCREENSHOTS_PREFERENCE_KEY, false)) }
    // The whole row is toggleable, so tapping the label also flips the switch. The lambda's
    // enabled parameter shadows the function argument and holds the new value.
    Row(
        modifier = modifier.fillMaxWidth().toggleable(value = hideScreenshots, enabled = enabled, role = Role.Switch, onValueChange = { enabled ->
            hideScreenshots = enabled
            preferences.preferences.edit().putBoolean(HIDE_SCREENSHOTS_PREFERENCE_KEY, enabled).apply()
        }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.add_memory_hide_screenshots), style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        // A null onCheckedChange leaves click handling to the row, so one tap toggles only once.
        Switch(checked = hideScreenshots, onCheckedChange = null, enabled = enabled)
    }
}

/**
 * These prefixes match the normalized name, so "Screen_Recording 1.mp4" becomes
 * "screenrecording1mp4" and matches.
 */
val SCREEN_CAPTURE_NAME_PREFIXES = listOf("screenshot", "screenrecording", "screenrecorder", "screencast")
/**
 * This pattern runs on the lowercased but unstripped name and must match all of it, e.g.
 * "screen_12345678_123456.mp4".
 */
val LEGACY_SCREEN_RECORDING_NAME = Regex("screen[-_]\\d{8}[-_]\\d{6}.*")
val SCREEN_CAPTURE_FOLDERS = setOf("screenshots", "screenrecordings", "screenrecorder", "screenrecords")

/** True when a picked item looks like a device screenshot or screen recording by name or folder. */
fun isScreenCapture(displayName: String, relativePath: String?): Boolean {
    val name = displayName.lowercase().filter(Char::isLetterOrDigit)
    if (SCREEN_CAPTURE_NAME_PREFIXES.any(name::startsWith) || LEGACY_SCREEN_RECORDING_NAME.matches(displayName.lowercase())) return true
    // A null path yields one empty segment, which matches no folder; "DCIM/Screen Recordings"
    // matches through "screenrecordings".
    return relativePath.orEmpty().split('/').map { it.lowercase().filter(Char::isLetterOrDigit) }.any(SCREEN_CAPTURE_FOLDERS::contains)
}

/**
 * User-facing explanation for a selection that ended up with nothing to add, naming why the items
 * were rejected.
 */
fun noMediaAddedMessage(strings: AndroidAppStrings, resolution: MediaSelectionResolution): String {
    val rejections = resolution.rejections
    return when {
        // all() is true for an empty list, so isNotEmpty keeps an empty list on the generic
        // message.
        rejections.isNotEmpty() && rejections.all { it == MediaSelectionRejection.SCREEN_CAPTURE } -> strings.plural(R.plurals.add_memory_screen_captures_left_out, rejections.size)
        else -> strings.get(R.string.add_memory_no_supported_media)
    }
}
