package com.bratano.android.features.history

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.bratano.android.R
import com.bratano.android.i18n.rememberAppStrings
import kotlin.coroutines.cancellation.CancellationException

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
    var access by remember(permissionGateway) { mutableStateOf(permissionGateway.access()) }
    var locationAccess by remember(permissionGateway) { mutableStateOf(permissionGateway.hasMediaLocationAccess()) }
    var selectionRound by remember { mutableIntStateOf(0) }
    var plan by remember { mutableStateOf<PhotoHistoryPlan?>(null) }
    var scanning by remember { mutableStateOf(false) }
    var scanError by remember { mutableStateOf<String?>(null) }
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        access = permissionGateway.access()
        locationAccess = permissionGateway.hasMediaLocationAccess()
    }
    // Permissions may have changed in system settings while the app was in the background.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        access = permissionGateway.access()
        locationAccess = permissionGateway.hasMediaLocationAccess()
        selectionRound += 1
    }
    LaunchedEffect(access, repository, familyId, selectionRound) {
        if (repository == null || familyId == null) {
            plan = null
            return@LaunchedEffect
        }
        scanning = true
        scanError = null
        try {
            plan = repository.plan(familyId)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            scanError = strings.get(R.string.history_media_load_failed)
        } finally {
            scanning = false
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(strings.get(R.string.history_import_title)) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.composeAutomationTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
    ) { values ->
        Column(
            modifier = Modifier.fillMaxSize().padding(values).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (access != PhotoHistoryAccess.FULL || !locationAccess) {
                Text(text = strings.get(R.string.history_access_body), color = MaterialTheme.colorScheme.onSurfaceVariant)
                Button(
                    onClick = {
                        if (access == PhotoHistoryAccess.LIMITED) {
                            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                        } else {
                            permissionGateway.requestMediaLocationAccess()
                            selectionRound += 1
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(strings.get(R.string.history_allow_full_access)) }
            }
            PhotoHistoryPlanContent(
                plan = plan,
                scanning = scanning,
                scanError = scanError,
                hasFamily = familyId != null,
                batchSize = batchSize,
                onImportBatch = onImportBatch,
                onReviewSkipped = onReviewSkipped,
            )
        }
    }
}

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
    var access by remember(permissionGateway) { mutableStateOf(permissionGateway.access()) }
    var locationAccess by remember(permissionGateway) { mutableStateOf(permissionGateway.hasMediaLocationAccess()) }
    var selectionRound by remember { mutableIntStateOf(0) }
    var plan by remember { mutableStateOf<PhotoHistoryPlan?>(null) }
    var scanning by remember { mutableStateOf(false) }
    var scanError by remember { mutableStateOf<String?>(null) }
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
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
    LaunchedEffect(access, locationAccess, familyId, selectionRound) {
        if (familyId == null || access != PhotoHistoryAccess.FULL || !locationAccess) {
            plan = null
            return@LaunchedEffect
        }
        scanning = true
        scanError = null
        try {
            plan = repository.plan(familyId)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            scanError = strings.get(R.string.history_media_load_failed)
        } finally {
            scanning = false
        }
    }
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
        LocationAccessExplanation(
            access = access,
            hasLocationAccess = locationAccess,
            onBack = onBack,
            onContinue = {
                if (access == PhotoHistoryAccess.LIMITED) {
                    photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                } else {
                    permissionGateway.requestMediaLocationAccess()
                }
            },
            onLimitedSelection = onLimitedSelection,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LocationAccessExplanation(access: PhotoHistoryAccess, hasLocationAccess: Boolean, onBack: () -> Unit, onContinue: () -> Unit, onLimitedSelection: () -> Unit) {
    val strings = rememberAppStrings()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(strings.get(R.string.history_import_title)) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.composeAutomationTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
    ) { values ->
        Column(
            modifier = Modifier.fillMaxSize().padding(values).androidScrollPadding(16.dp, 16.dp, 16.dp, 28.dp).semantics { contentDescription = "photo-history-permission-root" },
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = strings.get(R.string.history_access_needed), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(text = strings.get(R.string.history_access_body), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow), shape = RoundedCornerShape(24.dp)) {
                Column(Modifier.padding(17.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    FormattedText(text = strings.get(if (access == PhotoHistoryAccess.LIMITED) R.string.history_limited_access else R.string.history_full_access), fontWeight = FontWeight.SemiBold)
                    Text(text = strings.get(R.string.history_photos_stay_on_phone), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            if (access == PhotoHistoryAccess.LIMITED) {
                OutlinedButton(onLimitedSelection, Modifier.fillMaxWidth().composeAutomationTag("photo-history-manage-limited-selection"), shape = CircleShape) { Text(strings.get(R.string.history_allow_more_selected_items)) }
            }
            if (access != PhotoHistoryAccess.FULL || !hasLocationAccess) {
                Button(onContinue, Modifier.fillMaxWidth().composeAutomationTag("photo-history-full-access"), shape = CircleShape, colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onPrimary)) { Text(strings.get(R.string.history_allow_full_access)) }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LocationAwareMediaGrid(
    plan: PhotoHistoryPlan?,
    scanning: Boolean,
    scanError: String?,
    hasFamily: Boolean,
    batchSize: Int,
    onBack: () -> Unit,
    onImportBatch: (PhotoHistoryBatch) -> Unit,
) {
    val strings = rememberAppStrings()
    val assets = remember(plan) { plan?.locationAwareSelectionAssets().orEmpty() }
    var selectedIds by remember(plan) { mutableStateOf<Set<String>>(emptySet()) }
    val selectionLimit = batchSize.coerceIn(0, 50)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { FormattedText(strings.get(R.string.history_selected_count, selectedIds.size.toLong(), selectionLimit.toLong()), style = MaterialTheme.typography.titleMedium) },
                navigationIcon = { TextButton(onClick = onBack, modifier = Modifier.composeAutomationTag("photo-history-permission-back")) { Text(strings.get(R.string.action_back)) } },
            )
        },
        bottomBar = {
            val selected = plan?.locationAwareSelectionAssets().orEmpty().filter { it.canonicalKey in selectedIds }.take(selectionLimit)
            val month = plan?.months?.firstOrNull { month -> month.assets.any { it.canonicalKey in selectedIds } }
            Button(
                onClick = {
                    if (month != null) {
                        onImportBatch(PhotoHistoryBatch(month.id, month.title, selected))
                    }
                },
                enabled = month != null && selected.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().padding(16.dp).composeAutomationTag("photo-history-permission-continue-selected"),
            ) { Text(strings.get(R.string.action_done)) }
        },
    ) { values ->
        when {
            !hasFamily -> SelectionMessage(strings.get(R.string.history_choose_family), values)
            scanning -> SelectionMessage(strings.get(R.string.history_scanning), values)
            scanError != null -> SelectionMessage(scanError, values)
            assets.isEmpty() -> SelectionMessage(strings.get(R.string.history_media_load_failed), values)
            else -> BoxWithConstraints(Modifier.fillMaxSize().padding(values)) {
                val columns = maxOf(minOf((maxWidth / 120.dp).toInt(), 6), 3)
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = androidScrollPadding(horizontal = 2, top = 2, bottom = 32),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    items(assets, key = { it.canonicalKey }, contentType = { asset -> asset.contentType.name }) { asset ->
                        val selected = asset.canonicalKey in selectedIds
                        val enabled = selected || selectedIds.size < selectionLimit
                        Box(
                            Modifier
                                .aspectRatio(0.68f)
                                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                                .clickable(enabled = enabled, role = Role.Checkbox) { selectedIds = if (selected) selectedIds - asset.canonicalKey else selectedIds + asset.canonicalKey }
                                .semantics { contentDescription = "Media ${asset.createdAt}" },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(if (asset.contentType == DraftContentType.VIDEO) Icons.Default.Movie else Icons.Default.Image, asset.contentType.name, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                            Box(Modifier.align(Alignment.TopEnd).padding(4.dp).size(24.dp), contentAlignment = Alignment.Center) {
                                if (selected) {
                                    Icon(Icons.Default.CheckCircle, null, tint = MaterialTheme.colorScheme.primary)
                                    Text(text = (assets.indexOfFirst { it.canonicalKey == asset.canonicalKey } + 1).toString(), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onPrimary)
                                } else {
                                    Box(Modifier.size(20.dp).background(MaterialTheme.colorScheme.surface.copy(alpha = 0.72f), CircleShape))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PhotoHistoryPlanContent(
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
        plan == null -> Unit
        plan.totalCount == 0 -> {
            Text(strings.get(R.string.history_nothing_to_import))
        }
        else -> {
            LinearProgressIndicator(
                progress = { (plan.completedCount + plan.skippedCount).toFloat() / plan.totalCount },
                modifier = Modifier.fillMaxWidth(),
            )
            Text(strings.get(R.string.history_handled, plan.completedCount + plan.skippedCount, plan.totalCount), fontWeight = FontWeight.SemiBold)
            val remaining = (plan.totalCount - plan.completedCount - plan.skippedCount).coerceAtLeast(0)
            val remainingText = strings.get(R.string.history_remaining, remaining)
            val skippedText = strings.get(R.string.history_skipped, plan.skippedCount)
            Text(
                arrayOf(remainingText, if (plan.skippedCount > 0) skippedText else null).filterNotNull().joinToString(" \u00b7 "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (plan.skippedCount > 0 && onReviewSkipped != null) {
                TextButton(onClick = onReviewSkipped) { Text(strings.get(R.string.history_skipped, plan.skippedCount)) }
            }
            // The next batch comes from the first month that still has unhandled assets.
            val nextBatch = plan.months.firstNotNullOfOrNull { month ->
                val handledIds = plan.completedAssetIds + plan.skippedAssetIds
                month.assets.asSequence()
                    .filterNot { it.id in handledIds }
                    .take(batchSize)
                    .toList()
                    .takeIf { it.isNotEmpty() }
                    ?.let { PhotoHistoryBatch(month.id, month.title, it) }
            }
            nextBatch?.let { batch ->
                Text(strings.get(R.string.history_next_batch), Modifier.semantics { heading() }, style = MaterialTheme.typography.titleMedium)
                Text(strings.plural(R.plurals.history_batch_items, batch.assets.size, batch.assets.size, batch.monthTitle))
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
                val handledCount = month.completedCount + month.skippedCount
                Text(month.title, fontWeight = FontWeight.SemiBold)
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
                val monthRemaining = (month.assets.size - handledCount).coerceAtLeast(0)
                if (monthRemaining > 0) {
                    Text(strings.get(R.string.history_next_batch_up_to, monthRemaining.coerceAtMost(50)), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

@Composable
private fun SelectionMessage(message: String, values: PaddingValues) {
    Box(Modifier.fillMaxSize().padding(values).padding(16.dp), contentAlignment = Alignment.Center) { Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant) }
}
