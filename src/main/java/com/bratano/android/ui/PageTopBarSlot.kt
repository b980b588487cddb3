/*
 * Builds composable lambdas for screen chrome and forms: a generic page top bar, the add-memory
 * top bar, a shared-link screen, moment detail fields, a place picker sheet and an app update
 * dialog. Each function takes plain values plus State or MutableState holders and returns a
 * `@Composable () -> Unit`. The returned lambda reads the holders when it composes and writes user
 * input or dismissals back into the MutableState ones. Reads of `.value` inside the lambda trigger
 * recomposition when the holder changes. Plain parameters such as `pick`, `isSubmitting` or
 * `isRequired` are captured when the lambda is built, so they only change when the caller builds a
 * new lambda.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.plus
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.bratano.android.R
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryTopBar
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.places.MapLocationPick
import com.bratano.android.features.sharing.SharedLinkRoute
import com.bratano.android.features.sharing.SharedLinkScreen
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.update.AppUpdatePrompt
import com.bratano.android.i18n.AndroidAppStrings

import io.sentry.SpanOptions

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The back button is always placed and is only disabled when `canBack` is false, so the title
 * keeps the same position whether or not back is possible.
 */
internal fun pageTopBarContent(
    onBack: () -> Unit,
    canBack: Boolean,
    actions: @Composable RowScope.() -> Unit,
    backContentDescription: String,
    title: String,
    subtitle: String?,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onBack,
            enabled = canBack,
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = backContentDescription,
            )
        }
        // `weight(1f)` gives the column whatever width the back button and actions leave over, so
        // a long title or subtitle is cut with an ellipsis instead of pushing the actions out of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            // The heading semantics let accessibility services jump to the title as a heading.
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )
            // A blank subtitle is treated like a missing one.
            val visibleSubtitle = subtitle?.takeIf { it.isNotBlank() }
            if (visibleSubtitle != null) {
                Text(
                    text = visibleSubtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        // Actions run in the Row's scope after the weighted column, so they sit at the trailing
        // edge and share the row's 4dp spacing.
        actions()
    }
}

/**
 * The bar is enabled only when nothing is submitting and neither dialog is open. For example, with
 * `isSubmitting` false and the discard dialog showing, it gets false. `uiState.value.step` is read
 * inside the lambda, so a step change recomposes the bar.
 */
internal fun addMemoryTopBarContent(
    onBack: () -> Unit,
    onCancel: () -> Unit,
    uiState: State<AddMemoryState>,
    discardDialogVisible: MutableState<Boolean>,
    albumDialogVisible: MutableState<Boolean>,
    isSubmitting: Boolean,
): @Composable () -> Unit = {
    AddMemoryTopBar(
        uiState.value.step,
        !isSubmitting && !discardDialogVisible.value && !albumDialogVisible.value,
        onBack,
        onCancel,
    )
}

/**
 * `onClose` only clears `sharedRouteState`. `remember` has no keys, so the same callback instance
 * is passed to SharedLinkScreen on every recomposition.
 */
internal fun sharedLinkContent(
    route: SharedLinkRoute,
    sharingRepository: SharingRepository,
    momentDetailRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository,
    isSignedIn: Boolean,
    sharedRouteState: MutableState<SharedLinkRoute?>,
): @Composable () -> Unit = {
    val onClose: () -> Unit = remember { { sharedRouteState.value = null } }
    SharedLinkScreen(
        route,
        sharingRepository,
        momentDetailRepository,
        addMemoryRepository,
        isSignedIn,
        onClose,
    )
}

/**
 * The title, note and date fields write straight into their holders, and all of them are disabled
 * while `isSaving` is true. The timezone line shows the raw stored string even when it fails to
 * parse. `today` is recomputed on each composition, so it follows midnight in the parsed zone
 * rather than in the device zone.
 */
internal fun momentDetailsFields(
    titleState: MutableState<String>,
    isSaving: Boolean,
    noteState: MutableState<String>,
    dateState: MutableState<LocalDate>,
    strings: AndroidAppStrings,
    timezoneState: State<String>,
): @Composable () -> Unit = {
    val enabled = !isSaving
    OutlinedTextField(
        value = titleState.value,
        onValueChange = { titleState.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(strings.get(R.string.moment_title)) },
    )
    OutlinedTextField(
        value = noteState.value,
        onValueChange = { noteState.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(strings.get(R.string.moment_note)) },
        maxLines = 6,
        minLines = 3,
    )
    // Today's date in the moment's time zone; an invalid zone falls back to the device zone.
    val today = Instant.now()
        .atZone(runCatching { ZoneId.of(timezoneState.value.trim()) }.getOrDefault(ZoneId.systemDefault()))
        .toLocalDate()
    MomentDateField(
        dateState.value,
        { dateState.value = it },
        today,
        enabled = enabled,
    )
    Text(
        text = strings.get(R.string.moment_timezone, timezoneState.value),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The sheet is padded clear of the horizontal and bottom system bars and of the keyboard. Edits go
 * into `pickState`, but the field and the button's enabled state come from the `pick` parameter.
 * The confirm action uses `pickState.value`.
 */
internal fun placePickerSheetContent(
    pick: MapLocationPick?,
    requireName: Boolean,
    onConfirm: (MapLocationPick) -> Unit,
    pickState: MutableState<MapLocationPick?>,
    isSaving: State<Boolean>,
    confirmLabel: String,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
            .imePadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // With no pick yet, only the hint and a disabled confirm button are shown.
        if (pick == null) {
            Text(
                text = stringResource(R.string.picker_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // Each keystroke stores a copy of `pick` with the new name in `pickState`. The field
            // shows the typed text only once the caller passes that updated pick back in. A pick
            // with `isSaved` set is read-only.
            OutlinedTextField(
                value = pick.name,
                onValueChange = { name -> pickState.value = pick.copy(name = name) },
                modifier = Modifier.fillMaxWidth(),
                readOnly = pick.isSaved,
                label = { Text(stringResource(R.string.place_name_label)) },
                placeholder = {
                    if (requireName && !isSaving.value) {
                        // The name hint is offered only when a name is required and no save is
                        // running.
                        Text(stringResource(R.string.place_name_hint))
                    }
                },
                supportingText = { Text(pick.address.orEmpty()) },
                singleLine = true,
            )
        }
        // The button is enabled when there is a pick, no save is running, and either no name is
        // required or the name has non-blank text. For example, with `requireName` true and the
        // name "   ", the button is disabled. When `pickState` is null, tapping does nothing.
        Button(
            onClick = { pickState.value?.let(onConfirm) },
            modifier = Modifier.fillMaxWidth(),
            enabled = pick != null && !isSaving.value && (!requireName || pick.name.isNotBlank()),
        ) {
            Text(confirmLabel)
        }
    }
}

/**
 * Two separate inputs control the dialog. `isRequired` picks the texts and blocks back-press and
 * outside-tap dismissal. Whether `prompt` is `AppUpdatePrompt.Available` decides if a "later"
 * button exists. Every dismissal path stores `prompt` in `dismissedPrompt`.
 */
internal fun appUpdateDialogContent(
    prompt: AppUpdatePrompt,
    options: SpanOptions,
    dismissedPrompt: MutableState<AppUpdatePrompt?>,
    strings: AndroidAppStrings,
    onUpdate: (SpanOptions) -> Unit,
    isRequired: Boolean,
): @Composable () -> Unit = {
    // A required update cannot be dismissed by back press or outside taps.
    val dismissible = !isRequired
    val properties = DialogProperties(
        dismissOnBackPress = dismissible,
        dismissOnClickOutside = dismissible,
    )
    val dismissButton: (@Composable () -> Unit)? = if (prompt is AppUpdatePrompt.Available) {
        {
            // The later button records the same dismissal as `onDismissRequest`.
            TextButton(onClick = { dismissedPrompt.value = prompt }) {
                Text(strings.get(R.string.update_later))
            }
        }
    } else {
        // With a null `dismissButton`, AlertDialog shows only the update button.
        null
    }
    AlertDialog(
        onDismissRequest = { dismissedPrompt.value = prompt },
        confirmButton = {
            TextButton(onClick = { onUpdate(options) }) {
                // Tapping update passes `options` to `onUpdate` but leaves `dismissedPrompt`
                // unchanged, so the dialog stays until the caller's state changes.
                Text(strings.get(R.string.update_now))
            }
        },
        dismissButton = dismissButton,
        title = {
            Text(strings.get(if (isRequired) R.string.update_required_title else R.string.update_available_title))
        },
        text = {
            Text(strings.get(if (isRequired) R.string.update_required_body else R.string.update_available_body))
        },
        properties = properties,
    )
}
