/*
 * Collects a display name during onboarding, checks it locally and submits it with the device's
 * time zone through the caller's suspend callback, or lets the user skip. Three pieces of
 * remembered state drive the screen: the typed name, a saving flag and the last submit error.
 * Validation is worked out again on every recomposition from the trimmed name, and that result,
 * together with the caller's canSubmit and the saving flag, decides whether the finish button is
 * enabled. A tap starts the callback in a coroutine scope tied to the composition. While it runs,
 * the field, finish button and skip button are disabled, and a failure's message is shown below
 * the button.
 */
package com.bratano.android.features.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.designsystem.PrimaryButton
import com.bratano.android.i18n.rememberAppStrings
import java.time.ZoneId
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(
    offlineMessage: String?,
    canSubmit: Boolean,
    onSubmit: suspend (String, String) -> Unit,
    onSkip: () -> Unit,
) {
    // Holds the text as typed. Validation uses a trimmed copy, but onSubmit receives this
    // untrimmed value.
    var name by remember { mutableStateOf("") }
    // True only while onSubmit is running. It locks the field and both buttons and switches the
    // button label and its accessibility state to the saving wording.
    var saving by remember { mutableStateOf(false) }
    // Set only when onSubmit fails. It is cleared when the user edits the name and when a new
    // submit starts.
    var submitError by remember { mutableStateOf<String?>(null) }
    // Read once on first composition, so a change to the device time zone while this screen is
    // shown is not picked up.
    val timeZone = remember { ZoneId.systemDefault().id }
    // The scope is cancelled when this composable leaves the composition, which also cancels a
    // submit that is still running.
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val strings = rememberAppStrings()
    val palette = LocalBrataNoColors.current
    val trimmedName = name.trim()
    // Null means the name is valid. A name of only spaces, such as "   ", trims to empty and gets
    // the required message. The limit of 80 is also passed as the plural quantity so the message
    // can state it.
    val nameError = when {
        trimmedName.isEmpty() -> strings.get(R.string.onboarding_name_required)
        trimmedName.length > 80 -> strings.plural(R.plurals.onboarding_name_too_long, 80)
        else -> null
    }
    // The validation message is only shown once the user has typed something.
    val visibleNameError = nameError.takeIf { name.isNotEmpty() }
    // For example, "Ana" with canSubmit true and no save running enables the button. The same name
    // while a save runs, or while canSubmit is false, disables it.
    val canFinish = nameError == null && canSubmit && !saving

    Column(
        Modifier
            .fillMaxSize()
            .background(palette.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner appears only when the caller passes a message.
        offlineMessage?.let { OfflineBanner(it) }
        Text(
            stringResource(R.string.onboarding_title),
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp)
                .semantics { heading() },
            style = MaterialTheme.typography.titleMedium,
            color = palette.textPrimary,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
        )
        // weight(1f) gives this box the height left under the title, so only the form scrolls
        // while the title stays in place. imePadding keeps the form clear of the soft keyboard.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth(1f)
                .verticalScroll(rememberScrollState())
                .imePadding(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Width is capped at 500dp and the box above centres it, so the form does not stretch
            // across wide screens.
            Column(
                Modifier
                    .widthIn(max = 500.dp)
                    .fillMaxWidth(1f)
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    Modifier
                        .size(72.dp)
                        .background(palette.accentSoft, BrataNoShapes.Card),
                    contentAlignment = Alignment.Center,
                ) {
                    // contentDescription is null, so screen readers skip the icon as decorative.
                    Icon(
                        painterResource(R.drawable.ic_heart),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = palette.accentText,
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    Text(
                        stringResource(R.string.onboarding_name_question),
                        Modifier.semantics { heading() },
                        style = MaterialTheme.typography.headlineLarge,
                        color = palette.textPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        stringResource(R.string.onboarding_name_supporting),
                        style = MaterialTheme.typography.bodyLarge,
                        color = palette.textSecondary,
                    )
                }
                // Input is cut to 80 characters on every change, so a longer paste keeps only its
                // first 80. Any edit also clears a previous submit error.
                OutlinedTextField(
                    value = name,
                    onValueChange = {
                        name = it.take(80)
                        submitError = null
                    },
                    label = { nameLabelText() },
                    modifier = Modifier.fillMaxWidth(1f),
                    enabled = !saving,
                    singleLine = true,
                    isError = visibleNameError != null,
                    supportingText = visibleNameError?.let {
                        { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                    },
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                    shape = BrataNoShapes.Control,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = palette.surface,
                        unfocusedContainerColor = palette.surface,
                        disabledContainerColor = palette.surface,
                        errorContainerColor = palette.surface,
                        focusedBorderColor = Color.Unspecified,
                        unfocusedBorderColor = Color.Unspecified,
                        disabledBorderColor = Color.Unspecified,
                        errorBorderColor = Color.Unspecified,
                        focusedLabelColor = Color.Unspecified,
                        unfocusedLabelColor = Color.Unspecified,
                        disabledLabelColor = Color.Unspecified,
                        errorLabelColor = Color.Unspecified,
                        focusedSupportingTextColor = Color.Unspecified,
                        unfocusedSupportingTextColor = Color.Unspecified,
                        disabledSupportingTextColor = Color.Unspecified,
                        errorSupportingTextColor = Color.Unspecified,
                    ),
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Lets accessibility services report whether the finish action is saving or
                    // ready, alongside the visible label.
                    val finishStateDescription = stringResource(
                        if (saving) R.string.common_state_saving else R.string.common_state_ready,
                    )
                    PrimaryButton(
                        stringResource(if (saving) R.string.common_saving else R.string.onboarding_finish),
                        {
                            // Checks the validation and canSubmit values captured in this
                            // composition again. A repeat tap while saving is blocked only by the
                            // button's enabled state.
                            if (nameError == null && canSubmit) {
                                saving = true
                                submitError = null
                                scope.launch {
                                    try {
                                        // The raw name is sent, not trimmed, together with the
                                        // time zone id captured above.
                                        onSubmit(name, timeZone)
                                    } catch (e: CancellationException) {
                                        // Cancellation is rethrown so that leaving the screen
                                        // stops the coroutine instead of being shown as a submit
                                        // error.
                                        throw e
                                    } catch (e: Exception) {
                                        // Any other failure shows its message, or the generic
                                        // retry text when the exception has no message.
                                        submitError = e.message ?: strings.get(R.string.common_please_try_again)
                                    } finally {
                                        // Runs on success, failure and cancellation alike, so the
                                        // form never stays locked after the callback ends.
                                        saving = false
                                    }
                                }
                            }
                        },
                        Modifier.semantics { stateDescription = finishStateDescription },
                        enabled = canFinish,
                    )
                    // Shown only after a failed submit. The polite live region lets screen readers
                    // announce the error without cutting off other speech.
                    submitError?.let {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            it,
                            Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // Calls onSkip directly with no name check. It is disabled only while a save is
                // running, so skipping cannot overlap a submit.
                TextButton(
                    onSkip,
                    Modifier.padding(top = 8.dp),
                    enabled = !saving,
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                ) {
                    Text(stringResource(R.string.onboarding_skip))
                }
            }
        }
    }
}

/**
 * Kept separate so the text field's label slot has a composable to call.
 */
@Composable
private fun nameLabelText() {
    Text(stringResource(R.string.account_name_or_nickname))
}
