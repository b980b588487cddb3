/*
 * Draws the upload queue's state for the signed-in shell. UploadChip reads the queue and the chip
 * placement from composition locals and shows UploadStatusChip. That chip turns the queue's jobs
 * and last completion into an UploadChipState through uploadChipState. Tapping it opens
 * UploadCenterSheet, whose job cards and file rows route retry, skip, stop and discard back to the
 * queue. Discarding goes through a confirm dialog and then discardUpload, which removes the record
 * under the queue's lock and cleans up afterwards.
 */
package com.bratano.android.features.uploads

import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.designsystem.warmShadow
import com.bratano.android.features.map.MapHomeScreenLambda38
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** The signed-in shell's upload queue; null outside it. */
val LocalMomentUploadQueue = compositionLocalOf<MomentUploadQueue?> { null }

/** Where the page below the chip ends (the map's top bar sets it); null places the chip under the safe insets. */
val LocalUploadChipPlacement = compositionLocalOf<UploadChipPlacement?> { null }

/**
 * The shell's upload chip over every signed-in page: it shows while uploads are under way, failed or just
 * finished, and opens the upload centre. Left out while the page under it [hasScrolled].
 */
@Composable
fun UploadChip(hasScrolled: Boolean, signedIn: Boolean) {
    // Without a queue in composition nothing is drawn, neither chip nor sheet.
    val queue = LocalMomentUploadQueue.current ?: return
    val placement = LocalUploadChipPlacement.current
    // rememberSaveable keeps the sheet open across configuration changes.
    var sheetVisible by rememberSaveable { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        // Scrolling hides only the chip; an open sheet stays.
        if (!hasScrolled) {
            val topPx = placement?.topPx
            // Just below the measured top position; else under the safe drawing insets.
            val positionModifier = if (topPx != null) {
                // The top is rounded to whole pixels: a topPx of 212.6 offsets the chip 213 px,
                // then 8 dp more.
                Modifier.offset { IntOffset(0, topPx.roundToInt()) }.padding(top = 8.dp)
            } else {
                Modifier.windowInsetsPadding(WindowInsets.safeDrawing).padding(top = 72.dp)
            }
            // Aligned to the top centre first, then moved by the offset or padding chosen above.
            UploadStatusChip(queue, { sheetVisible = true }, Modifier.align(Alignment.TopCenter).then(positionModifier))
        }
        if (sheetVisible) {
            UploadCenterSheet(queue, signedIn) { sheetVisible = false }
        }
    }
}

/** What the chip says about the queue's jobs; null when there is nothing to show. */
internal fun uploadChipState(
    strings: AndroidAppStrings,
    jobs: List<MomentUploadJobSnapshot>,
    completion: MomentUploadCompletion?,
): UploadChipState? {
    val failed = jobs.filter { it.state == MomentUploadState.FAILED }
    val working = jobs.filter {
        it.state == MomentUploadState.RUNNING || it.state == MomentUploadState.QUEUED || it.state == MomentUploadState.RETRYING
    }
    // Cases are checked in order, so one failed job outranks any number of running ones. The
    // failed count sums moment rows over the failed jobs: jobs with 3 and 1 rows give 4. The
    // working label is the first non-null stageLabel in job order, or else the generic saving
    // text.
    return when {
        failed.isNotEmpty() -> UploadChipState.Failed(failed.sumOf { it.rows.size })
        working.isNotEmpty() -> UploadChipState.Working(
            working.firstNotNullOfOrNull { it.stageLabel } ?: strings.get(R.string.common_saving),
        )
        // Waiting for network only shows when nothing has failed or is working.
        jobs.any { it.state == MomentUploadState.WAITING_FOR_NETWORK } -> UploadChipState.WaitingForNetwork
        jobs.any { it.state == MomentUploadState.FINISHED } -> UploadChipState.Finished(
            completion?.takeIf { done -> jobs.any { it.id == done.jobId } }?.newMomentCount ?: 0,
        )
        else -> null
    }
}

/** A pill over the page while an upload is active; a tap opens the upload centre. */
@Composable
fun UploadStatusChip(queue: MomentUploadQueue, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val strings = rememberAppStrings()
    val jobs by queue.jobs.collectAsState()
    val completion by queue.lastCompletion.collectAsState()
    // A null state draws no chip.
    val activeUpload = uploadChipState(strings, jobs, completion) ?: return
    val colors = LocalBrataNoColors.current
    val shape = CircleShape
    // Finished uses the moss colour; every other state uses the accent.
    val containerColor = if (activeUpload is UploadChipState.Finished) colors.moss else colors.accent
    Surface(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 48.dp)
            .warmShadow(shape, colors.warmShadow, 10.dp, 3.dp)
            .semantics(properties = MapHomeScreenLambda38(activeUpload, strings, onClick, 6) as SemanticsPropertyReceiver.() -> Unit),
        shape = shape,
        color = containerColor,
        contentColor = Color.White,
    ) {
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (activeUpload) {
                is UploadChipState.Working -> CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                is UploadChipState.Failed -> Text("!", fontWeight = FontWeight.Bold)
                is UploadChipState.Finished -> Text("\u2713", fontWeight = FontWeight.Bold)
                // Waiting for network has no leading mark, only its title.
                UploadChipState.WaitingForNetwork -> Unit
            }
            // Kept to one line and ellipsized when the title is too long.
            Text(
                activeUpload.title(strings),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/** The upload centre: every job with its moments and files, and what can be done with each. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UploadCenterSheet(queue: MomentUploadQueue, enabled: Boolean, onDismiss: () -> Unit) {
    val strings = rememberAppStrings()
    val jobs = queue.jobs.collectAsState()
    val discardTarget = remember { mutableStateOf<MomentUploadJobSnapshot?>(null) }
    // Rebuilt only when one of the keyed values changes; discardTarget is the same remembered
    // object on every pass, so it needs no key.
    val content = remember(strings, onDismiss, jobs, enabled, queue) {
        UploadCenterLambda36(strings, onDismiss, jobs, enabled, queue, discardTarget)
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The content runs with the sheet's column scope as its receiver.
        content(this)
    }
    // A job picked for discard opens this confirm dialog; cancel or an outside tap only clears the
    // target.
    val target = discardTarget.value
    if (target != null) {
        AlertDialog(
            onDismissRequest = { discardTarget.value = null },
            confirmButton = {
                TextButton({
                    // The target is cleared first, so the dialog closes before the discard starts.
                    discardTarget.value = null
                    discardUpload(queue, target.id)
                }) { UploadCenterKtExternalSyntheticLambda1(strings, 16)(this) }
            },
            dismissButton = {
                TextButton({ discardTarget.value = null }) { UploadCenterKtExternalSyntheticLambda1(strings, 15)(this) }
            },
            title = { UploadCenterLambda40(strings, 0)() },
            text = { UploadCenterLambda40(strings, 27)() },
        )
    }
}

/** Drops a failed job: its checkpoint, its kept media and its journal entry go with it. */
internal fun discardUpload(queue: MomentUploadQueue, jobId: String) {
    // Under queue.lock, only a FAILED record with this id is removed, and publishLocked runs
    // inside the same lock. A missing or non-failed job returns without any cleanup.
    val record = synchronized(queue.lock) {
        val record = queue.records.firstOrNull { it.manifest.id == jobId && it.state == MomentUploadState.FAILED }
        if (record != null) {
            queue.records.remove(record)
            queue.publishLocked()
        }
        record
    } ?: return
    // Cleanup runs afterwards on the queue's scope, outside the lock: checkpoint, then media, then
    // the manifest file. Each step runs in runCatching, so one failure doesn't skip the later
    // ones.
    queue.scope.launch {
        runCatching { queue.runner.discard(jobId) }
        runCatching { queue.effects.releaseMedia(record.getAllMedia()) }
        runCatching { queue.store.delete(jobId) }
    }
}

/** One job of the upload centre: its moments, overall progress, messages and actions. */
@Composable
fun UploadJobCard(
    snapshot: MomentUploadJobSnapshot,
    enabled: Boolean,
    onRetry: () -> Unit,
    onRetryFile: (String, String) -> Unit,
    onSkipFile: (String, String) -> Unit,
    onStop: () -> Unit,
    onDiscard: () -> Unit,
    onDismiss: () -> Unit,
) {
    val strings = rememberAppStrings()
    CardSurface(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (row in snapshot.rows) {
                UploadMomentRow(strings, row, enabled, onRetryFile, onSkipFile)
            }
            // Hidden once the job is settled and while uploadTotal is 0, which also keeps the
            // division below from dividing by zero; 3 of 12 items uploaded draws 0.25.
            if (!snapshot.isSettled() && snapshot.uploadTotal > 0) {
                LinearProgressIndicator(
                    progress = { snapshot.uploadedItems.toFloat() / snapshot.uploadTotal },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            snapshot.failureMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
            snapshot.duplicateWarning?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A failed job offers retry only when canRetry is true, and discard always. A
                // finished job can be dismissed, and every other state gets the stop action. Only
                // retry depends on enabled.
                when (snapshot.state) {
                    MomentUploadState.FAILED -> {
                        if (snapshot.canRetry) {
                            TextButton(onRetry, enabled = enabled) { UploadCenterKtExternalSyntheticLambda1(strings, 19)(this) }
                        }
                        TextButton(onDiscard) { UploadCenterKtExternalSyntheticLambda1(strings, 16)(this) }
                    }
                    MomentUploadState.FINISHED -> TextButton(onDismiss) { UploadCenterKtExternalSyntheticLambda1(strings, 17)(this) }
                    else -> TextButton(onStop) { UploadCenterKtExternalSyntheticLambda1(strings, 18)(this) }
                }
            }
        }
    }
}

/** A moment of a job: its label and status, and its files behind a toggle (a failed file can be retried or skipped). */
@Composable
private fun UploadMomentRow(
    strings: AndroidAppStrings,
    row: MomentUploadRow,
    enabled: Boolean,
    onRetryFile: (String, String) -> Unit,
    onSkipFile: (String, String) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on draftId, so the file list folds up again when the row shows a different draft.
    val filesVisible: MutableState<Boolean> = remember(row.draftId) { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(row.label, style = MaterialTheme.typography.titleSmall)
        when (val status = row.status) {
            MomentUploadRowStatus.Waiting -> Text(strings.get(R.string.moment_pending_upload), style = MaterialTheme.typography.bodySmall)
            MomentUploadRowStatus.Saved -> Text(strings.get(R.string.uploads_saved), style = MaterialTheme.typography.bodySmall)
            is MomentUploadRowStatus.Failed -> Text(status.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            is MomentUploadRowStatus.Saving -> {
                Text(status.stage, style = MaterialTheme.typography.bodySmall)
                // The progress bar appears only when a fraction is known; a null fraction leaves
                // just the stage text.
                status.fraction?.let { fraction -> LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth()) }
            }
        }
        if (row.files.isNotEmpty()) {
            // The plural is chosen by fileCount, which is also passed as an argument, with
            // byteCount turned into a short size string by Formatter.
            val label = strings.plural(
                R.plurals.uploads_files_count,
                row.fileCount,
                row.fileCount,
                Formatter.formatShortFileSize(context, row.byteCount),
            )
            TextButton({ filesVisible.value = !filesVisible.value }) {
                UploadCenterKtExternalSyntheticLambda24(strings, label, filesVisible, 0)(this)
            }
        }
        if (filesVisible.value) {
            for (file in row.files) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(file.displayName, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                    val status = file.status
                    Text(
                        when (status) {
                            MomentUploadFileStatus.Waiting -> strings.get(R.string.moment_pending_upload)
                            MomentUploadFileStatus.Uploading -> strings.get(R.string.moment_phase_uploading)
                            MomentUploadFileStatus.Uploaded -> strings.get(R.string.uploads_file_uploaded)
                            MomentUploadFileStatus.Skipped -> strings.get(R.string.uploads_file_skipped)
                            is MomentUploadFileStatus.Failed -> status.message
                        },
                        color = if (status is MomentUploadFileStatus.Failed) MaterialTheme.colorScheme.error else Color.Unspecified,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                val status = file.status
                // Retry and skip appear only for a failed file marked changeable, and both are
                // disabled when enabled is false. Each handler object carries the callback, the
                // row and the file.
                if (status is MomentUploadFileStatus.Failed && status.changeable) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(UploadCenterKtExternalSyntheticLambda25(onRetryFile, row, file, 0), enabled = enabled) {
                            Text(strings.get(R.string.common_retry))
                        }
                        TextButton(UploadCenterKtExternalSyntheticLambda25(onSkipFile, row, file, 1), enabled = enabled) {
                            Text(strings.get(R.string.uploads_skip_file))
                        }
                    }
                }
            }
        }
    }
}
