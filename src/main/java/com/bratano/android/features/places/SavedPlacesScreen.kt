package com.bratano.android.features.places

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.designsystem.EmptyState
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.map.SavedPlacesContent
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.PageTopBar
import kotlinx.coroutines.launch

/**
 * One saved place as a card. The top row shows the place on the map, and the buttons below open it
 * and, with canManage, rename or delete it.
 */
@Composable
fun SavedPlaceRow(
    pin: SavedPlacePin,
    isBusy: Boolean,
    canManage: Boolean,
    isOnline: Boolean,
    onClick: () -> Unit,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    // Each label includes the place name, so screen readers can tell apart the rows and their
    // buttons.
    val rowLabel = stringResource(R.string.places_row_a11y, pin.name)
    val openLabel = stringResource(R.string.places_open_named, pin.name)
    val renameLabel = stringResource(R.string.places_rename_named, pin.name)
    val deleteLabel = stringResource(R.string.places_delete_named, pin.name)
    CardSurface(modifier = Modifier.fillMaxWidth().clip(BrataNoShapes.Card)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The place's row shows it on the map; its actions open, rename or delete it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .semantics { contentDescription = rowLabel },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = pin.name,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                )
                // Pushes the map hint to the row's end.
                Spacer(Modifier.weight(1f))
                Text(stringResource(R.string.places_view_on_map), style = MaterialTheme.typography.labelMedium)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onOpen, modifier = Modifier.semantics { contentDescription = openLabel }, enabled = !isBusy) {
                    Text(stringResource(R.string.place_open))
                }
                if (canManage) {
                    // Rename and delete need to be online, while open works offline. All three
                    // wait while the row is busy.
                    TextButton(onClick = onRename, modifier = Modifier.semantics { contentDescription = renameLabel }, enabled = isOnline && !isBusy) {
                        Text(stringResource(R.string.common_rename))
                    }
                    TextButton(onClick = onDelete, modifier = Modifier.semantics { contentDescription = deleteLabel }, enabled = isOnline && !isBusy) {
                        Text(stringResource(R.string.common_delete))
                    }
                }
            }
        }
    }
}

/**
 * Chooses between loading, load error, empty and list states for the saved places. The list also
 * carries the action error and a refresh indicator.
 */
@Composable
fun SavedPlacesBody(
    content: SavedPlacesContent?,
    isLoading: Boolean,
    busyPlaceId: String?,
    canManage: Boolean,
    isOnline: Boolean,
    actionError: String?,
    onRetry: () -> Unit,
    onSelectPlace: ((SavedPlacePin) -> Unit)?,
    onOpenPlace: (SavedPlacePin) -> Unit,
    onRename: (SavedPlacePin) -> Unit,
    onDelete: (SavedPlacePin) -> Unit,
    modifier: Modifier,
) {
    val places = content?.places ?: emptyList()
    when {
        // The full-screen spinner appears only while nothing at all has loaded. Once any content
        // exists, even a saved copy, the list stays up and a small indicator is added at its end.
        content == null && isLoading -> {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                val loadingLabel = stringResource(R.string.places_loading)
                CircularProgressIndicator(
                    modifier = Modifier.semantics { contentDescription = loadingLabel },
                )
            }
        }
        // A load error takes over the screen only when there is no place to show. With places
        // present, the list is shown instead.
        places.isEmpty() && content?.loadError != null -> {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // An action error shows above the load error, since a change can fail while
                    // nothing is listed.
                    actionError?.let {
                        Text(
                            text = it,
                            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                    Text(
                        text = content.loadError,
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                        color = MaterialTheme.colorScheme.error,
                    )
                    Button(onClick = onRetry) {
                        Text(stringResource(R.string.common_retry))
                    }
                }
            }
        }
        places.isEmpty() -> {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Kept even with no places, so a failed add is still reported.
                    actionError?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(horizontal = 24.dp).semantics { liveRegion = LiveRegionMode.Polite },
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                    EmptyState(
                        title = stringResource(R.string.places_empty_title),
                        message = stringResource(R.string.places_empty_body),
                        systemImage = null,
                    )
                }
            }
        }
        else -> {
            LazyColumn(
                modifier = modifier,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Action errors lead the list so they show above the places.
                if (actionError != null) {
                    item(key = "error") {
                        Text(
                            text = actionError,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
                // Rows are keyed by place id, so ids must be unique within the list, and none may
                // equal the "error" or "refreshing" item keys.
                items(places, key = { it.id }) { pin ->
                    SavedPlaceRow(
                        pin = pin,
                        isBusy = isLoading || pin.id == busyPlaceId,
                        canManage = canManage,
                        isOnline = isOnline,
                        onClick = { (onSelectPlace ?: onOpenPlace)(pin) },
                        onOpen = { onOpenPlace(pin) },
                        onRename = { onRename(pin) },
                        onDelete = { onDelete(pin) },
                    )
                }
                if (isLoading) {
                    item(key = "refreshing") {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                            val refreshingLabel = stringResource(R.string.places_refreshing_a11y)
                            CircularProgressIndicator(modifier = Modifier.size(16.dp).semantics { contentDescription = refreshingLabel })
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loads the saved places and handles adding, renaming and deleting them through the repository.
 * Each success replaces the shown content and is reported through onPlacesChanged.
 */
@Composable
fun SavedPlacesScreen(
    repository: MapHomeRepository,
    subtitle: String?,
    canManage: Boolean,
    isOnline: Boolean,
    onPlacesChanged: (List<SavedPlacePin>) -> Unit,
    onSelectPlace: ((SavedPlacePin) -> Unit)?,
    onOpenPlace: (SavedPlacePin) -> Unit,
    onBack: () -> Unit,
) {
    var content by remember { mutableStateOf<SavedPlacesContent?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    // Only counts retries. Its value matters only as a change that restarts loading.
    var reloadKey by remember { mutableIntStateOf(0) }
    // Non-null while the rename dialog is open. renameText holds the edited name, seeded from the
    // place's current name.
    var renamingPlace by remember { mutableStateOf<SavedPlacePin?>(null) }
    var renameText by remember { mutableStateOf("") }
    var deletingPlace by remember { mutableStateOf<SavedPlacePin?>(null) }
    var busyPlaceId by remember { mutableStateOf<String?>(null) }
    // One error slot is shared by add, rename and delete. Each action clears it before it starts,
    // so only the latest failure shows.
    var actionError by remember { mutableStateOf<String?>(null) }
    var showAddPicker by remember { mutableStateOf(false) }
    var isAdding by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val strings = rememberAppStrings()

    // Back stays with the dialogs while a place is being saved or changed.
    BackHandler(enabled = busyPlaceId == null && !isAdding, onBack = onBack)

    // Reruns on each retry, since onRetry only bumps reloadKey. isLoading stays true until the
    // fresh result replaces whatever copy the callback has already shown, and the body keeps
    // showing that copy in the meantime.
    LaunchedEffect(repository, reloadKey) {
        isLoading = true
        // The saved copy shows while the places are fetched again.
        content = repository.loadSavedPlaces { content = it }
        isLoading = false
    }

    Scaffold(
        topBar = {
            PageTopBar(
                title = strings(R.string.places_title),
                subtitle = subtitle,
                onBack = onBack,
            ) {
                if (canManage) {
                    IconButton(
                        onClick = {
                            actionError = null
                            showAddPicker = true
                        },
                        enabled = isOnline && content != null && busyPlaceId == null && !isAdding,
                    ) {
                        Icon(
                            Icons.Default.Add,
                            contentDescription = stringResource(R.string.places_add_title),
                        )
                    }
                }
            }
        },
    ) { padding ->
        SavedPlacesBody(
            content = content,
            isLoading = isLoading,
            busyPlaceId = busyPlaceId,
            canManage = canManage,
            isOnline = isOnline,
            actionError = actionError,
            onRetry = { reloadKey++ },
            onSelectPlace = onSelectPlace,
            onOpenPlace = onOpenPlace,
            onRename = { place ->
                actionError = null
                renameText = place.name
                renamingPlace = place
            },
            onDelete = { place ->
                actionError = null
                deletingPlace = place
            },
            modifier = Modifier.padding(padding),
        )
    }

    if (showAddPicker) {
        // Remembered so recompositions while the picker is open reuse one source. Closing the
        // picker drops it, and the next opening asks the repository again.
        val pickerSource = remember(repository) { repository.placePickerSource() }
        // The picker starts at the first saved place, or null when there are none.
        val initialCoordinate = content?.places?.firstOrNull()?.coordinate
        MapLocationPickerDialog(
            stringResource(R.string.places_add_title),
            pickerSource,
            { showAddPicker = false },
            { selection ->
                showAddPicker = false
                // Set before the coroutine starts, so the add button and back are disabled
                // straight away.
                isAdding = true
                actionError = null
                scope.launch {
                    runCatching { repository.addSavedPlace(selection) }
                        .onSuccess { updated ->
                            content = updated
                            // After each successful change, the repository's updated list is
                            // passed upward as well as shown here.
                            onPlacesChanged(updated.places)
                        }
                        .onFailure { actionError = strings(R.string.places_action_error) }
                    // Cleared after success and after failure alike, which re-enables adding and
                    // back.
                    isAdding = false
                }
            },
            stringResource(R.string.place_save),
            true,
            initialCoordinate,
            requireName = true,
        )
    }

    // Open while renamingPlace is set. The confirm button needs a connection, no running change
    // and a non-blank name.
    renamingPlace?.let { place ->
        AlertDialog(
            onDismissRequest = {
                if (busyPlaceId == null) renamingPlace = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        val newName = renameText.trim()
                        busyPlaceId = place.id
                        actionError = null
                        scope.launch {
                            runCatching { repository.renameSavedPlace(place.id, newName) }
                                .onSuccess { updated ->
                                    content = updated
                                    // The dialog closes only on success. After a failure it stays
                                    // open with the typed name and shows the error inside it.
                                    renamingPlace = null
                                    onPlacesChanged(updated.places)
                                }
                                .onFailure { actionError = strings(R.string.places_rename_failed) }
                            // Cleared after either outcome, re-enabling the row, the dialog
                            // buttons and back.
                            busyPlaceId = null
                        }
                    },
                    enabled = isOnline && busyPlaceId == null && renameText.isNotBlank(),
                ) {
                    Text(stringResource(R.string.place_save))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { renamingPlace = null },
                    enabled = busyPlaceId == null,
                ) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.places_rename_named, place.name)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = renameText,
                        onValueChange = { renameText = it },
                        singleLine = true,
                    )
                    actionError?.let {
                        Text(text = it, color = MaterialTheme.colorScheme.error)
                    }
                }
            },
        )
    }

    // Open while deletingPlace is set. Deleting needs a connection and no other running change.
    deletingPlace?.let { place ->
        AlertDialog(
            onDismissRequest = {
                if (busyPlaceId == null) deletingPlace = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        busyPlaceId = place.id
                        actionError = null
                        scope.launch {
                            runCatching { repository.deleteSavedPlace(place.id) }
                                .onSuccess { updated ->
                                    content = updated
                                    // As with renaming, the dialog stays open after a failure to
                                    // show the error.
                                    deletingPlace = null
                                    onPlacesChanged(updated.places)
                                }
                                .onFailure { actionError = strings(R.string.places_action_error) }
                            // Cleared after either outcome, so the dialog can be dismissed again.
                            busyPlaceId = null
                        }
                    },
                    enabled = isOnline && busyPlaceId == null,
                ) {
                    Text(stringResource(R.string.common_delete))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { deletingPlace = null },
                    enabled = busyPlaceId == null,
                ) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.places_delete_named, place.name)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The name is repeated in the body so the place being deleted is clear even if
                    // the title is cut short.
                    Text(text = place.name)
                    actionError?.let {
                        Text(text = it, color = MaterialTheme.colorScheme.error)
                    }
                }
            },
        )
    }
}
