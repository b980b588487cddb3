/*
 * Checks the argument rules AppEnvironment enforces in its constructor for each EnvironmentName,
 * and that string and plural resources resolve through R under Robolectric.
 */
package com.bratano.android.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppEnvironmentTest {
    @Test
    fun productionNeedsHttpsWhileDevelopmentTakesHttpAndCustomRedirects() {
        // Development accepts an http loopback base URL and a custom-scheme redirect.
        AppEnvironment(EnvironmentName.DEVELOPMENT, "http://127.0.0.1:3000", null, null, "bratano://auth/callback")
        assertThrows(IllegalArgumentException::class.java) {
            // The same http scheme is refused in production.
            AppEnvironment(EnvironmentName.PRODUCTION, "http://api.example", null, null, "https://example/cb")
        }
        assertThrows(IllegalArgumentException::class.java) {
            // Even in development, an http URL in the third argument makes the constructor throw.
            AppEnvironment(EnvironmentName.DEVELOPMENT, "http://127.0.0.1:3000", "http://127.0.0.1:3001", null, "bratano://auth/callback")
        }
        assertThrows(IllegalArgumentException::class.java) {
            // An ftp URL is refused here too.
            AppEnvironment(EnvironmentName.TEST, "ftp://files", null, null, "bratano://auth/callback")
        }
    }

    @Test
    fun stringsResolveThroughR() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("BrataNo", context.getString(R.string.app_name))
        // Quantity 3 selects the plural form and the trailing 3 fills in its number.
        assertEquals("3 moments", context.resources.getQuantityString(R.plurals.common_moment_count, 3, 3))
    }
}
