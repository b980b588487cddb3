/*
 * Renders the photo history screen as one scrolling column whose body is chosen by the access
 * level in accessState. The caller owns all state and passes it in as Compose state holders. This
 * layout reads them during composition, so a change to any of them recomposes the matching branch.
 * The only one it writes is refreshCounter, after a skipped review. With full access it shows the
 * plan and, when media location access is missing, a location-only request. Limited or denied
 * access leads to system settings. Undetermined access launches the gateway's full permission
 * request through the shared launcher.
 */
package com.bratano.android.features.history

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

@Composable
internal fun PhotoHistoryPermissionLayout(
    padding: PaddingValues,
    strings: AndroidAppStrings,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    gateway: AndroidPhotoHistoryPermissionGateway,
    familyId: String?,
    batchSize: Int,
    onImportBatch: ((PhotoHistoryBatch) -> Unit)?,
    onReviewSkipped: (() -> Unit)?,
    accessState: MutableState<PhotoHistoryAccess>,
    hasLocationAccess: MutableState<Boolean>,
    planState: MutableState<PhotoHistoryPlan?>,
    scanning: MutableState<Boolean>,
    scanError: MutableState<String?>,
    refreshCounter: MutableIntState,
) {
    // The outer padding is applied before verticalScroll, so the insets stay fixed outside the
    // scrolling area. The 16.dp padding comes after it, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            strings.get(R.string.history_heading),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.semantics { testTag = "photoHistoryTitle" },
        )
        Text(strings.get(R.string.history_intro))
        Text(
            strings.get(R.string.history_needs_full_access),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            strings.get(R.string.history_automatic_batches),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.semantics { testTag = "photoHistoryAutomaticBatchesTitle" },
        )
        // Only this branch reads planState, scanning and scanError, so changes to them recompose
        // nothing while access is anything other than FULL.
        when (accessState.value) {
            PhotoHistoryAccess.FULL -> {
                Text(strings.get(R.string.history_full_access_ready))
                // Missing location access does not block the plan below; it only adds this note
                // and a button to ask for it.
                if (!hasLocationAccess.value) {
                    Text(
                        strings.get(R.string.history_locations_hidden),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Keyed on launcher and gateway, so the same callable instance survives
                    // recompositions until one of them changes. classId 0 asks only for
                    // ACCESS_MEDIA_LOCATION, or launches an empty request below API 29.
                    val requestPermission = remember(launcher, gateway) {
                        RequestPhotoHistoryPermission(
                            launcher = launcher,
                            gateway = gateway,
                            classId = 0,
                        )
                    }
                    Button(
                        onClick = requestPermission,
                    ) {
                        Text(strings.get(R.string.history_enable_locations))
                    }
                }
                // Reviewing the skipped assets may change the plan, so it is loaded again afterwards.
                val reviewSkipped = if (onReviewSkipped == null) {
                    // With no caller callback, the plan content gets no review action at all.
                    null
                } else {
                    // Only onReviewSkipped is a key, so the lambda keeps the refreshCounter it
                    // captured on the composition that created it.
                    remember(onReviewSkipped) {
                        {
                            onReviewSkipped()
                            // Increments after the callback returns, for example from 3 to 4, so
                            // anything keyed on the counter reloads the plan with the review
                            // applied.
                            refreshCounter.intValue += 1
                        }
                    }
                }
                // hasFamily is true only when familyId is non-null. The plan may still be null
                // here while scanning or after a scan error.
                PhotoHistoryPlanContent(
                    plan = planState.value,
                    scanning = scanning.value,
                    scanError = scanError.value,
                    hasFamily = familyId != null,
                    onReviewSkipped = reviewSkipped,
                    batchSize = batchSize,
                    onImportBatch = onImportBatch,
                )
            }
            PhotoHistoryAccess.LIMITED -> {
                Text(strings.get(R.string.history_partial_access))
                Text(
                    strings.get(R.string.history_partial_access_body),
                )
                // A bound reference to this gateway's openSettings, remembered so the Button's
                // onClick stays the same object across recompositions.
                val openSettings = remember(gateway) { gateway::openSettings }
                Button(
                    onClick = openSettings,
                ) {
                    Text(strings.get(R.string.history_open_settings))
                }
            }
            PhotoHistoryAccess.DENIED -> {
                Text(strings.get(R.string.history_access_off))
                Text(
                    strings.get(R.string.history_access_off_body),
                )
                // Denied access offers the same settings action as limited access; only the
                // explanatory texts differ.
                val openSettings = remember(gateway) { gateway::openSettings }
                Button(
                    onClick = openSettings,
                ) {
                    Text(strings.get(R.string.history_open_settings))
                }
            }
            PhotoHistoryAccess.NOT_DETERMINED -> {
                Text(strings.get(R.string.history_allow_full_explain))
                // Any classId other than 0 takes the branch that launches
                // gateway.permissionsToRequest(), so this asks for the full set.
                val requestPermissions = remember(launcher, gateway) {
                    RequestPhotoHistoryPermission(
                        launcher = launcher,
                        gateway = gateway,
                        classId = 1,
                    )
                }
                Button(
                    onClick = requestPermissions,
                ) {
                    Text(strings.get(R.string.history_allow_photo_access))
                }
            }
        }
    }
}
