/*
 * Checks that tapping Later on the update dialog persists a dismissal of that one version. A new
 * controller over the same preferences stays silent for it. It still prompts for a higher version
 * code, and for the same release once its minimum version is above the installed one.
 */
package com.bratano.android.features.update

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.model.AndroidRelease
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun laterKeepsThatVersionDismissedButNotTheNextOrARequiredOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Version code 11 with a minimum version code of 0, which keeps the prompt optional.
        val release = AndroidRelease(11, "1.1", listOf("Faster map"), 0)
        // The installed version code is 10, one below the offered release.
        val controller = AppUpdateController(SharedPreferencesAppUpdateDismissalStore(context, 0), 10)
        controller.showRelease(release)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppUpdateDialog(controller) {} }

        compose.onNodeWithText("Version 1.1 is available.").assertExists()
        compose.onNodeWithText("Later").performClick()
        compose.waitForIdle()
        assertNull(controller.prompt.value)

        // Built over the same preferences, so only the saved dismissal carries over from the first
        // controller.
        val afterRestart = AppUpdateController(SharedPreferencesAppUpdateDismissalStore(context, 0), 10)
        assertNull(afterRestart.promptFor(release))
        assertEquals(AppUpdatePrompt.Available(12, "1.2", emptyList()), afterRestart.promptFor(AndroidRelease(12, "1.2", emptyList(), 0)))
        // A minimum of 11 is above the installed 10, so the prompt becomes Required even though
        // this version was dismissed.
        assertEquals(AppUpdatePrompt.Required("1.1", listOf("Faster map")), afterRestart.promptFor(release.copy(minimumVersionCode = 11)))
    }
}
