/*
 * Draws the update dialog whenever the controller's prompt state holds a value, and nothing when
 * it is null. Required and available prompts differ in title and body text, in whether a later
 * button exists, and in whether back or outside taps can close the dialog. The update button
 * always hands the controller to onUpdate.
 */
package com.bratano.android.features.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.bratano.android.R
import com.bratano.android.i18n.rememberAppStrings

/** The in-app update dialog for the controller's prompt; a required update cannot be put off. */
@Composable
fun AppUpdateDialog(controller: AppUpdateController, onUpdate: (AppUpdateController) -> Unit) {
    val strings = rememberAppStrings()
    val promptState = controller.prompt
    val prompt = promptState.value ?: return
    val isRequired = prompt is AppUpdatePrompt.Required
    AlertDialog(
        onDismissRequest = AppUpdateDismissAction(prompt, controller, promptState),
        confirmButton = {
            TextButton(onClick = { onUpdate(controller) }) {
                Text(strings.get(R.string.update_now))
            }
        },
        dismissButton = if (prompt is AppUpdatePrompt.Available) {
            {
                TextButton(onClick = AppUpdateDismissAction(controller, prompt, promptState)) {
                    Text(strings.get(R.string.update_later))
                }
            }
        } else {
            null
        },
        title = { AppUpdateDialogTextContent(isRequired, strings, 0)() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val supporting = if (isRequired) {
                    strings.get(R.string.update_required_body, prompt.versionName)
                } else {
                    strings.get(R.string.update_available_body, prompt.versionName)
                }
                Text(supporting)
                // At most three notes are listed: five notes show the first three.
                for (note in prompt.notes.take(3)) {
                    Text("• ${note}")
                }
            }
        },
        properties = DialogProperties(dismissOnBackPress = !isRequired, dismissOnClickOutside = !isRequired),
    )
}
