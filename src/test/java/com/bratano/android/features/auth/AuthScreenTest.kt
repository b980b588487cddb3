package com.bratano.android.features.auth

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sixthDigitSubmitsTheCode() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AuthScreen(
                magicLinkEnabled = true,
                googleEnabled = false,
                googleSigningIn = false,
                errorMessage = null,
                requestMagicLink = { calls += "request $it" },
                verifyMagicLinkOtp = { email, token -> calls += "verify $email $token" },
                signInWithGoogle = null,
                onCodeVerified = { calls += "verified $it" },
                onUseMockData = {},
            )
        }

        compose.onNodeWithText("Email").performTextInput("ann@family.example ")
        compose.onNodeWithText("Email me a code").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Code").performTextInput("12345")
        compose.waitForIdle()
        assertEquals(listOf("request ann@family.example"), calls)
        compose.onNodeWithText("Code").performTextInput("6")
        compose.waitForIdle()
        assertEquals(
            listOf("request ann@family.example", "verify ann@family.example 123456", "verified ann@family.example "),
            calls,
        )
    }
}
