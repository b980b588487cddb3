/*
 * Builds the settings page: a scaffold whose top bar comes from MapHomeScreenLambda106 given
 * onBack, and a padded column holding the language row. Tapping the row starts Android's
 * app-locale settings screen for this app's package. LanguageRow itself only draws the label and
 * the current language name, and forwards clicks.
 */
package com.bratano.android.features.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.features.map.MapHomeScreenLambda106

/** The app's settings page; its only row hands the app language over to Android's per-app language settings. */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // The context is read during composition and captured by the click lambda, which needs it to
    // start the activity.
    val context = LocalContext.current
    Scaffold(
        topBar = { MapHomeScreenLambda106(onBack, 1)() },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The package URI scopes the system screen to this app rather than to the device-wide
            // language list.
            LanguageRow(onClick = {
                context.startActivity(
                    Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", context.packageName, null)),
                )
            })
        }
    }
}

/** Row naming the app's current language; [onClick] opens where it is changed. */
@Composable
fun LanguageRow(onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the title take the spare width, pushing the language name to the
            // row's end.
            Text(
                stringResource(R.string.settings_language),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The name comes from a string resource, so it shows whichever translation the current
            // locale resolves.
            Text(
                stringResource(R.string.app_language_name),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
