/*
 * Checks that tapping the Language row in SettingsScreen starts Android's per-app language
 * settings for this app's package. Robolectric's activity shadow records started intents instead
 * of launching them, so the test reads the next one and compares its action and data URI.
 */
package com.bratano.android.features.settings

import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bratano.android.core.designsystem.BrataNoTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun languageRowOpensAndroidsAppLanguageSettingsForThisPackage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BrataNoTheme { SettingsScreen(onBack = {}) } }

        compose.onNodeWithText("Language").performClick()
        compose.waitForIdle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, started.action)
        // The data must be a "package" URI built from the activity's own package name, with no
        // fragment.
        assertEquals(Uri.fromParts("package", activity.packageName, null), started.data)
    }
}
