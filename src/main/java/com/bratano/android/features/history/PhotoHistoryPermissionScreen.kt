/*
 * Compose screens that gate importing the phone's photo history on media permissions, then show
 * the import plan. The stateful screens read photo access and media-location access from
 * AndroidPhotoHistoryPermissionGateway. They read both again on resume and after a permission or
 * picker result, and bump a round counter so a LaunchedEffect reloads the PhotoHistoryPlan for the
 * family from the repository. Each load sets a scanning flag and, on failure, a localized error
 * that the plan views render. PhotoHistoryPlanContent turns a plan into overall and per-month
 * progress plus the next batch, while LocationAwareMediaGrid lets the user select assets up to a
 * capped limit.
 */
package com.bratano.android.features.history

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.bratano.android.R
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.i18n.rememberAppStrings
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Movie

/**
 * State lives here as MutableState holders, and the same holders go to the refresh action and the
 * layout, so a write from either reaches this composable's effect keys.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoHistoryPermissionScreen(
    permissionGateway: AndroidPhotoHistoryPermissionGateway,
    onBack: () -> Unit,
    repository: PhotoHistoryPlannerRepository?,
    familyId: String?,
    batchSize: Int,
    onImportBatch: ((PhotoHistoryBatch) -> Unit)?,
    onReviewSkipped: (() -> Unit)?,
) {
    val strings = rememberAppStrings()
    // Keyed on the gateway, so passing a different gateway reads its access again instead of
    // keeping the old value.
    val accessState = remember(permissionGateway) { mutableStateOf(permissionGateway.access()) }
    val locationAccessState = remember(permissionGateway) { mutableStateOf(permissionGateway.hasMediaLocationAccess()) }
    // A counter used only as an effect key: bumping it restarts the load even when access,
    // repository and family are unchanged.
    val selectionRoundState = remember { mutableIntStateOf(0) }
    val planState = remember { mutableStateOf<PhotoHistoryPlan?>(null) }
    val scanningState = remember { mutableStateOf(false) }
    val scanErrorState = remember { mutableStateOf<String?>(null) }
    val access by accessState
    val selectionRound by selectionRoundState
    var plan by planState
    var scanning by scanningState
    var scanError by scanErrorState
    // Remembered per gateway, so ON_RESUME and the permission callback both call the same action
    // with the same state holders.
    val refresh = remember(permissionGateway) { RefreshPhotoHistoryPermission(permissionGateway, accessState, locationAccessState, selectionRoundState) }
    // The request is marked before refresh runs, so the access read inside refresh already sees
    // that the system has asked.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        markPermissionRequested(permissionGateway)
        refresh()
    }
    // Permissions may have changed in system settings while the app was in the background.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = refresh)
    // Compose cancels the running load whenever access, repository, family or round changes, and
    // starts a new one with the new values.
    LaunchedEffect(access, repository, familyId, selectionRound) {
        // Without a repository or family there is nothing to load, so any earlier plan is cleared
        // rather than left on screen.
        if (repository == null || familyId == null) {
            plan = null
            return@LaunchedEffect
        }
        scanning = true
        scanError = null
        try {
            plan = repository.load(familyId)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            scanError = strings.get(R.string.history_media_load_failed)
        } finally {
            scanning = false
        }
    }
    // The layout gets the state holders themselves, not their values, so it can read and write
    // plan, scanning, error and round directly.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(strings.get(R.string.history_import_title)) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.testTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
    ) { values ->
        // By access: full shows the monthly plan, limited and denied lead to settings, undecided asks.
        PhotoHistoryPermissionLayout(
            values,
            strings,
            permissionLauncher,
            permissionGateway,
            familyId,
            batchSize,
            onImportBatch,
            onReviewSkipped,
            accessState,
            locationAccessState,
            planState,
            scanningState,
            scanErrorState,
            selectionRoundState,
        )
    }
}

// Once the system has asked, a refusal reads as DENIED rather than NOT_DETERMINED.
private fun markPermissionRequested(permissionGateway: AndroidPhotoHistoryPermissionGateway) {
    // apply() records the flag in the in-memory preferences at once and writes it to storage in
    // the background, so an access read right after can see it.
    val editor = permissionGateway.preferences.edit()
    editor.putBoolean("has_requested", true)
    editor.apply()
}

/**
 * Media selection that needs both full photo access and media-location access. Until both are
 * granted it shows an explanation whose continue button opens the picker under limited access, or
 * otherwise starts a permission request. Once both are granted it shows the selection grid.
 */
@Composable
fun LocationAwareMediaSelectionScreen(
    permissionGateway: AndroidPhotoHistoryPermissionGateway,
    repository: PhotoHistoryPlannerRepository,
    familyId: String?,
    batchSize: Int,
    onBack: () -> Unit,
    onLimitedSelection: () -> Unit,
    onImportBatch: (PhotoHistoryBatch) -> Unit,
) {
    val strings = rememberAppStrings()
    // These are local state rather than shared holders, so the two launchers and the resume effect
    // each update them directly.
    var access by remember(permissionGateway) { mutableStateOf(permissionGateway.access()) }
    var locationAccess by remember(permissionGateway) { mutableStateOf(permissionGateway.hasMediaLocationAccess()) }
    var selectionRound by remember { mutableIntStateOf(0) }
    var plan by remember { mutableStateOf<PhotoHistoryPlan?>(null) }
    var scanning by remember { mutableStateOf(false) }
    var scanError by remember { mutableStateOf<String?>(null) }
    // The picker's result is not used. Returning from it only re-reads both kinds of access and
    // bumps the round, so the plan reloads with whatever the user granted.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        access = permissionGateway.access()
        locationAccess = permissionGateway.hasMediaLocationAccess()
        selectionRound += 1
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        markPermissionRequested(permissionGateway)
        access = permissionGateway.access()
        locationAccess = permissionGateway.hasMediaLocationAccess()
        selectionRound += 1
    }
    // Permissions may have changed in system settings while the app was in the background.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        access = permissionGateway.access()
        locationAccess = permissionGateway.hasMediaLocationAccess()
        selectionRound += 1
    }
    // Unlike the permission screen, location access is a key here too, so granting it alone
    // restarts the load.
    LaunchedEffect(access, locationAccess, familyId, selectionRound) {
        // No load runs unless a family is set and both accesses are granted, and the plan is
        // cleared so the grid never shows one loaded under earlier access.
        if (familyId == null || access != PhotoHistoryAccess.FULL || !locationAccess) {
            plan = null
            return@LaunchedEffect
        }
        scanning = true
        scanError = null
        try {
            plan = repository.load(familyId)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            scanError = strings.get(R.string.history_media_load_failed)
        } finally {
            scanning = false
        }
    }
    // The same condition as the effect's guard, so the grid only appears when a plan can actually
    // be loaded for it.
    if (access == PhotoHistoryAccess.FULL && locationAccess) {
        LocationAwareMediaGrid(
            plan = plan,
            scanning = scanning,
            scanError = scanError,
            hasFamily = familyId != null,
            batchSize = batchSize,
            onBack = onBack,
            onImportBatch = onImportBatch,
        )
    } else {
        // The explanation is only reached when full access or location access is missing, so it
        // never receives FULL together with location access.
        LocationAccessExplanation(
            access = access,
            hasLocationAccess = locationAccess,
            onBack = onBack,
            onContinue = {
                if (access == PhotoHistoryAccess.LIMITED) {
                    // Under limited access the system picker offers images and videos, letting the
                    // user widen the selected set without a new permission request.
                    photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                } else {
                    // With full access only the media location is asked for; otherwise the whole set.
                    RequestPhotoHistoryPermission(permissionLauncher, permissionGateway, if (access == PhotoHistoryAccess.FULL) 0 else 1).invoke()
                }
            },
            onLimitedSelection = onLimitedSelection,
        )
    }
}

/**
 * Permission explanation shown before media selection. The status card, the location message and
 * which buttons appear all depend on the access value and on whether location access is held.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LocationAccessExplanation(access: PhotoHistoryAccess, hasLocationAccess: Boolean, onBack: () -> Unit, onContinue: () -> Unit, onLimitedSelection: () -> Unit) {
    val strings = rememberAppStrings()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(strings.get(R.string.history_import_title)) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.testTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
    ) { values ->
        Column(
            modifier = Modifier.fillMaxSize().padding(values).verticalScroll(rememberScrollState()).padding(16.dp, 16.dp, 16.dp, 28.dp).semantics { contentDescription = "photo-history-permission-root" },
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = strings.get(R.string.history_access_needed), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(text = strings.get(R.string.history_access_body), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow), shape = RoundedCornerShape(24.dp)) {
                Column(Modifier.padding(17.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    // Only LIMITED gets the limited label; every other access value, including
                    // denied and undecided, shows the full-access label.
                    Text(text = strings.get(if (access == PhotoHistoryAccess.LIMITED) R.string.history_limited_access else R.string.history_full_access), fontWeight = FontWeight.SemiBold)
                    Text(text = strings.get(R.string.history_photos_stay_on_phone), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The media-location help: what locations do, and what this access still needs for them.
            Text(text = strings.get(R.string.history_locations_help), style = MaterialTheme.typography.titleMedium)
            // FULL without location asks for just one more grant. NOT_DETERMINED gets the
            // older-Android message. LIMITED and any other value fall through to the limited
            // message.
            val locationsMessage = if (access == PhotoHistoryAccess.FULL && !hasLocationAccess) {
                R.string.history_locations_one_more
            } else if (access == PhotoHistoryAccess.NOT_DETERMINED) {
                R.string.history_locations_older_android
            } else {
                R.string.history_locations_limited
            }
            Text(text = strings.get(locationsMessage), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Managing the limited selection is offered only when access is LIMITED; the text
            // button further down reaches the same callback for every access value.
            if (access == PhotoHistoryAccess.LIMITED) {
                OutlinedButton(onLimitedSelection, Modifier.fillMaxWidth().testTag("photo-history-manage-limited-selection"), shape = CircleShape) { Text(strings.get(R.string.history_allow_more_selected_items)) }
            }
            // The caller never passes FULL with location access, so in practice this continue
            // button is always shown.
            if (access != PhotoHistoryAccess.FULL || !hasLocationAccess) {
                Button(onContinue, Modifier.fillMaxWidth().testTag("photo-history-full-access"), shape = CircleShape, colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onPrimary)) { Text(strings.get(R.string.history_allow_full_access)) }
            }
            // The button label comes from AddMemoryScreenLambda25, called with the strings and 16
            // and then run in the button's content scope.
            TextButton(onLimitedSelection, Modifier.align(Alignment.CenterHorizontally)) { AddMemoryScreenLambda25(strings, 16)(this) }
            Text(
                text = strings.get(R.string.history_selected_only_note),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Selection view over a loaded plan. It holds the selected asset ids as state shared with
 * SelectionButtonContent in the bottom bar and LocationAwareGridBody in the content. The title
 * shows that count against the limit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LocationAwareMediaGrid(
    plan: PhotoHistoryPlan?,
    scanning: Boolean,
    scanError: String?,
    hasFamily: Boolean,
    batchSize: Int,
    onBack: () -> Unit,
    onImportBatch: (PhotoHistoryBatch) -> Unit,
) {
    val strings = rememberAppStrings()
    // Worked out again only when the plan changes; a null plan gives an empty list.
    val assets = remember(plan) { plan?.locationAwareSelectionAssets().orEmpty() }
    // Keyed on the plan, so loading a new plan drops the previous selection.
    val selectedIds = remember(plan) { mutableStateOf<Set<String>>(emptySet()) }
    // The limit is kept between 0 and 50: a batchSize of 80 gives 50, and -5 gives 0.
    val selectionLimit = batchSize.coerceIn(0, 50)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(strings.get(R.string.history_selected_count, selectedIds.value.size.toLong(), selectionLimit.toLong()), style = MaterialTheme.typography.titleMedium) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.testTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
        bottomBar = { SelectionButtonContent(plan, strings, selectedIds, selectionLimit, onImportBatch, 0)() },
    ) { values ->
        LocationAwareGridBody(hasFamily, strings, selectionLimit, scanning, scanError, plan, assets, selectedIds)(values)
    }
}

/**
 * Renders a loaded plan as overall progress, the next batch to import and a per-month breakdown.
 * The branches are checked in order: a missing family first, then an active scan, then a load
 * error, so an error is only shown once scanning has stopped.
 */
@Composable
internal fun PhotoHistoryPlanContent(
    plan: PhotoHistoryPlan?,
    scanning: Boolean,
    scanError: String?,
    hasFamily: Boolean,
    batchSize: Int,
    onImportBatch: ((PhotoHistoryBatch) -> Unit)?,
    onReviewSkipped: (() -> Unit)?,
) {
    val strings = rememberAppStrings()
    when {
        !hasFamily -> {
            Text(strings.get(R.string.history_choose_family), Modifier.semantics { liveRegion = LiveRegionMode.Polite }, color = MaterialTheme.colorScheme.error)
        }
        scanning -> {
            LinearProgressIndicator(Modifier.fillMaxWidth().semantics { liveRegion = LiveRegionMode.Polite })
            Text(strings.get(R.string.history_scanning))
        }
        scanError != null -> {
            Text(scanError, Modifier.semantics { liveRegion = LiveRegionMode.Polite }, color = MaterialTheme.colorScheme.error)
        }
        // Before any plan has loaded, nothing is drawn.
        plan == null -> Unit
        // This branch catches an empty plan before the progress below, so that progress never
        // divides by a total of zero.
        plan.totalCount == 0 -> {
            Text(strings.get(R.string.history_nothing_to_import))
        }
        else -> {
            // Skipped assets count as handled. For example, 30 completed and 10 skipped out of 200
            // gives 40/200 = 0.2.
            LinearProgressIndicator(
                progress = { (plan.completedCount + plan.skippedCount).toFloat() / plan.totalCount },
                modifier = Modifier.fillMaxWidth(),
            )
            Text(strings.get(R.string.history_handled, plan.completedCount + plan.skippedCount, plan.totalCount), fontWeight = FontWeight.SemiBold)
            // Clamped at zero so that handled counts above the total cannot show a negative
            // remainder; 200 - 30 - 10 gives 160.
            val remaining = (plan.totalCount - plan.completedCount - plan.skippedCount).coerceAtLeast(0)
            val remainingText = strings.get(R.string.history_remaining, remaining)
            val skippedText = strings.get(R.string.history_skipped, plan.skippedCount)
            // The skipped part is joined with a middle dot only when something was skipped;
            // otherwise the remaining text stands alone.
            Text(
                arrayOf(remainingText, if (plan.skippedCount > 0) skippedText else null).filterNotNull().joinToString(" \u00b7 "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // A review link appears only when there are skips and the caller supplied a handler.
            if (plan.skippedCount > 0 && onReviewSkipped != null) {
                TextButton(onClick = onReviewSkipped) { Text(strings.get(R.string.history_skipped, plan.skippedCount)) }
            }
            // The next batch comes from the first month that still has unhandled assets.
            val nextBatch = plan.months.firstNotNullOfOrNull { month ->
                val handledIds = plan.completedAssetIds + plan.skippedAssetIds
                // Handled assets are left out and at most batchSize of the rest are taken. With
                // batchSize 25 and a month of 40 assets, 30 of them handled, the batch holds 10. A
                // month with all assets handled yields null, so the search moves on to the next
                // month.
                month.assets.asSequence()
                    .filterNot { it.id in handledIds }
                    .take(batchSize)
                    .toList()
                    .takeIf { it.isNotEmpty() }
                    ?.let { PhotoHistoryBatch(month.id, month.title, it) }
            }
            // If no month has an unhandled asset, the fully-imported message is shown in place of
            // the batch section.
            nextBatch?.let { batch ->
                Text(strings.get(R.string.history_next_batch), Modifier.semantics { heading() }, style = MaterialTheme.typography.titleMedium)
                Text(strings.plural(R.plurals.history_batch_items, batch.assets.size, batch.assets.size, batch.monthTitle))
                // With no import handler the screen only reports metadata, so a note takes the
                // place of the import button.
                if (onImportBatch == null) {
                    Text(strings.get(R.string.history_metadata_only), color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Button(onClick = { onImportBatch(batch) }, modifier = Modifier.fillMaxWidth()) {
                        Text(strings.get(R.string.history_next_batch_up_to, batch.assets.size))
                    }
                }
            } ?: Text(strings.get(R.string.history_fully_imported))
            Text(strings.get(R.string.history_by_month), Modifier.semantics { heading() }, style = MaterialTheme.typography.titleMedium)
            plan.months.forEach { month ->
                HorizontalDivider()
                // Per month, handled means completed plus skipped, the same rule as the overall
                // progress.
                val handledCount = month.completedCount + month.skippedCount
                Text(month.title, fontWeight = FontWeight.SemiBold)
                // An empty month shows zero progress, which keeps 0/0 from producing NaN.
                LinearProgressIndicator(
                    progress = { if (month.assets.isEmpty()) 0f else (month.completedCount + month.skippedCount).toFloat() / month.assets.size },
                    modifier = Modifier.fillMaxWidth(),
                )
                val handledText = strings.get(R.string.history_month_handled, handledCount, month.assets.size)
                val monthSkippedText = strings.get(R.string.history_skipped, month.skippedCount)
                Text(
                    arrayOf(handledText, if (month.skippedCount > 0) monthSkippedText else null).filterNotNull().joinToString(" \u00b7 "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The remainder is clamped at zero, so a month whose handled count reaches its
                // size shows no next-batch line.
                val monthRemaining = (month.assets.size - handledCount).coerceAtLeast(0)
                if (monthRemaining > 0) {
                    // The count shown is capped at 50 whatever the batch size: 120 left in a month
                    // reads as up to 50.
                    Text(strings.get(R.string.history_next_batch_up_to, monthRemaining.coerceAtMost(50)), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

/**
 * Centers one muted message in the padded content area; it fills all the space it is given.
 */
@Composable
internal fun SelectionMessage(message: String, values: PaddingValues) {
    Box(Modifier.fillMaxSize().padding(values).padding(16.dp), contentAlignment = Alignment.Center) { Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant) }
}
