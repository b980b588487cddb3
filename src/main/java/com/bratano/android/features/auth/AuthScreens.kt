/*
 * Builds the sign-in screen and a fallback screen for when a session cannot be confirmed.
 * AuthScreen keeps all form state in local remembered values. The user enters an email and
 * requestMagicLink is awaited. The screen then switches to a code step, where a six-digit code
 * goes to verifyMagicLinkOtp and success is reported through onCodeVerified. Google and email
 * actions share one launcher that refuses overlapping attempts, turns thrown exceptions into a
 * local error message and always clears the busy flag. SessionUnavailableScreen holds no state and
 * only forwards its two button taps.
 */
package com.bratano.android.features.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.PrimaryButton
import com.bratano.android.features.support.LegalLinksFooter
import com.bratano.android.i18n.rememberAppStrings
import kotlinx.coroutines.launch

// Autofill hint for the e-mailed one-time code, also offering SMS code suggestions.
val EmailCodeContentType = ContentType("emailOTPCode") + ContentType.SmsOtpCode

/**
 * Stateless towards the caller apart from the callbacks: the caller supplies feature flags, an
 * external Google busy flag and an optional error, and learns of success only through
 * onCodeVerified.
 */
@Composable
fun AuthScreen(
    magicLinkEnabled: Boolean,
    googleEnabled: Boolean,
    googleSigningIn: Boolean,
    errorMessage: String?,
    requestMagicLink: suspend (String) -> Unit,
    verifyMagicLinkOtp: suspend (email: String, token: String) -> Unit,
    signInWithGoogle: (() -> Unit)?,
    onCodeVerified: (String) -> Unit,
    onUseMockData: () -> Unit,
) {
    // Kept exactly as typed so the field shows the user's input; the email is trimmed only when it
    // is sent to requestMagicLink or verifyMagicLinkOtp.
    var email by remember { mutableStateOf("") }
    var otp by remember { mutableStateOf("") }
    // Last code handed to verification, so auto-submit does not resend the same code after it
    // fails; reset to null when the user goes back to change the email.
    var submittedCode by remember { mutableStateOf<String?>(null) }
    // False means the email step, true means the code step; it becomes true only after
    // requestMagicLink returns without throwing.
    var verifying by remember { mutableStateOf(false) }
    // Single busy flag for both Google and email actions; while true, inputs and buttons are
    // disabled and launchAuth ignores new requests.
    var anySignInInProgress by remember { mutableStateOf(false) }
    // Error from a local attempt; cleared whenever either field is edited and at the start of each
    // attempt.
    var authError by remember { mutableStateOf<String?>(null) }
    var appleHelpExpanded by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val codeFocusRequester = remember { FocusRequester() }
    val strings = rememberAppStrings()

    // Keyed on verifying, so it runs again only when the step changes. Effects run after the
    // composition that set verifying, and the code field carrying codeFocusRequester is part of
    // that composition, so focus lands on it.
    LaunchedEffect(verifying) {
        if (verifying) {
            codeFocusRequester.requestFocus()
        }
    }

    // Sets the busy flag synchronously before launching, so a second tap in the same frame is
    // dropped. Any exception from the action becomes authError, with
    // R.string.auth_error_sign_in_failed as the fallback text, and the flag is cleared in finally
    // whether the action succeeds or fails.
    fun launchAuth(action: suspend () -> Unit) {
        if (anySignInInProgress) return
        anySignInInProgress = true
        authError = null
        scope.launch {
            try {
                action()
            } catch (e: Exception) {
                authError = authErrorMessage(strings, e, R.string.auth_error_sign_in_failed)
            } finally {
                anySignInInProgress = false
            }
        }
    }

    // Does nothing below six characters. The code is recorded as submitted before launching, and
    // otp is cleared only after verification succeeds. After a failure the entered code stays
    // visible, and auto-submit waits until it changes.
    fun verifyCode() {
        if (otp.length < 6) return
        submittedCode = otp
        launchAuth {
            verifyMagicLinkOtp(email.trim(), otp)
            otp = ""
            onCodeVerified(email)
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.app_name),
            modifier = Modifier.semantics { heading() },
            style = MaterialTheme.typography.displaySmall,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.auth_tagline),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(24.dp))

        // The label follows the caller's googleSigningIn, and the button is disabled while either
        // that flag or the local busy flag is set. If signInWithGoogle is null, the launched
        // action completes at once without an error.
        if (googleEnabled) {
            PrimaryButton(
                title = stringResource(if (googleSigningIn) R.string.auth_signing_in else R.string.auth_continue_google),
                enabled = !anySignInInProgress && !googleSigningIn,
                onClick = {
                    launchAuth { signInWithGoogle?.invoke() }
                },
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.auth_or),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(8.dp))
        }

        if (magicLinkEnabled) {
            OutlinedTextField(
                value = email,
                onValueChange = {
                    email = it
                    authError = null
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentType = ContentType.EmailAddress },
                enabled = !anySignInInProgress && !verifying,
                label = { Text(stringResource(R.string.auth_email_label)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )

            if (verifying) {
                Spacer(Modifier.height(8.dp))
                val emailForInbox = strings.get(
                    if (email.trim().lowercase().endsWith("@privaterelay.appleid.com")) {
                        R.string.auth_code_sent_relay
                    } else {
                        R.string.auth_code_sent
                    },
                )
                Text(
                    emailForInbox,
                    modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Spacer(Modifier.height(8.dp))
                // Only digits are kept and the value is capped at six. For example, pasting "123
                // 456 7" becomes "123456", which fills the code and submits it automatically if it
                // differs from submittedCode.
                OutlinedTextField(
                    value = otp,
                    onValueChange = {
                        otp = it.filter(Char::isDigit).take(6)
                        authError = null
                        // Submit automatically once a full code that was not tried yet is entered.
                        if (otp.length == 6 && otp != submittedCode) verifyCode()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(codeFocusRequester)
                        .semantics { contentType = EmailCodeContentType },
                    enabled = !anySignInInProgress,
                    label = { Text(stringResource(R.string.auth_code_label)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { verifyCode() }),
                )
            }

            Spacer(Modifier.height(8.dp))
            // While busy, the label reads "please wait" whichever step is active. On the email
            // step the only check is that the email contains '@', so "a@" already enables the
            // button.
            PrimaryButton(
                title = stringResource(
                    when {
                        anySignInInProgress -> R.string.auth_please_wait
                        verifying -> R.string.auth_verify_code
                        else -> R.string.auth_email_me_code
                    },
                ),
                enabled = !anySignInInProgress &&
                    if (verifying) otp.length == 6 else email.contains('@'),
                onClick = {
                    if (verifying) verifyCode()
                    else launchAuth {
                        requestMagicLink(email.trim())
                        // Reached only if requestMagicLink did not throw; on failure the screen
                        // stays on the email step and shows the error.
                        verifying = true
                    }
                },
            )
            if (verifying) {
                Spacer(Modifier.height(8.dp))
                // Returns to the email step and clears the code and submittedCode, so the same
                // code can be auto-submitted again later.
                OutlinedButton(
                    enabled = !anySignInInProgress,
                    onClick = {
                        verifying = false
                        otp = ""
                        submittedCode = null
                        authError = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.auth_use_different_email))
                }
            }

            if (!verifying) {
                Spacer(Modifier.height(8.dp))
                // The expanded or collapsed wording is given as the button's state description, so
                // accessibility services announce the toggle state.
                val appleHelpDesc = stringResource(
                    if (appleHelpExpanded) R.string.common_expanded else R.string.common_collapsed,
                )
                TextButton(
                    onClick = { appleHelpExpanded = !appleHelpExpanded },
                    modifier = Modifier.semantics { stateDescription = appleHelpDesc },
                ) {
                    Text(stringResource(R.string.auth_apple_question))
                }
                if (appleHelpExpanded) {
                    Text(
                        stringResource(R.string.auth_apple_help),
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        } else {
            // Shown when the email flow is off; the Google button above can still appear if
            // googleEnabled is true.
            Text(
                stringResource(R.string.auth_not_configured),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        (authError ?: errorMessage)?.let { message ->
            Spacer(Modifier.height(8.dp))
            // A local authError takes precedence over the caller's errorMessage. The assertive
            // live region makes accessibility services announce the message without waiting for
            // focus.
            Text(
                message,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Assertive },
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Disabled while an attempt is running; otherwise it calls onUseMockData directly without
        // going through launchAuth.
        TextButton(onClick = onUseMockData, enabled = !anySignInInProgress) {
            Text(stringResource(R.string.auth_mock_data))
        }
        Spacer(Modifier.height(16.dp))
        LegalLinksFooter()
    }
}

/**
 * Holds no state; retrying and switching to another email are handled entirely by the caller's
 * callbacks.
 */
@Composable
fun SessionUnavailableScreen(
    onRetry: () -> Unit,
    onUseMyEmail: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.auth_connection_needed),
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier.semantics { heading() },
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.auth_session_unverified),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(24.dp))
        // The first positional argument is the button title.
        PrimaryButton(stringResource(R.string.common_try_again), onClick = onRetry)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(
            onClick = onUseMyEmail,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.auth_use_another_email))
        }
    }
}
