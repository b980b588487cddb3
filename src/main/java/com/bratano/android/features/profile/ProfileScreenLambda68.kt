/*
 * Draws the plan storage body from values computed elsewhere. It shows a top-aligned row with the
 * usage text and the plan name, then a progress bar driven by semanticsFraction, then at most one
 * warning and a line of video limits. The warning check compares usedBytes with the plan quota
 * first and the fraction second, so a full quota always wins over the almost-full message.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.bratano.android.R
import com.bratano.android.core.model.Plan
import com.bratano.android.features.plans.formatPlanBytes
import com.bratano.android.features.plans.planDuration
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils

// Body of the plan storage card: usage and plan name, a progress bar, full/almost-full warnings, video limits.
class ProfileScreenLambda68(
    val semanticsFraction: Float,
    val contentDescription: String,
    val usedBytes: Long,
    val plan: Plan,
    val strings: AndroidAppStrings,
) {
    @Composable
    operator fun invoke() {
        // The Row holding the label and the plan name.
        val rowModifier = Modifier.fillMaxWidth(1f)
        // The row fills the full width, so the weighted plan name can take whatever width the
        // usage label leaves.
        Row(rowModifier, verticalAlignment = Alignment.Top) {
        Text(
            contentDescription,
        )
        // Weight 1f together with End alignment pushes the plan name to the right edge of the row.
        Text(
            stringResource(R.string.profile_plan, plan.name),
            Modifier.weight(1f, true),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End,
        )
        }
        val fraction = semanticsFraction
        // The progress lambda is remembered per fraction, so a new one is built only when the
        // fraction changes.
        val progress = remember(fraction) { { fraction } }
        val progressModifier = Modifier.fillMaxWidth(1f)
        // ProfileSemanticsLambda is remembered per contentDescription with selector 3 and is
        // applied inside the bar's semantics block.
        val semantics = remember(contentDescription) { ProfileSemanticsLambda(contentDescription, 3) }
        LinearProgressIndicator(
            progress,
            progressModifier.semantics { semantics(this) },
        )
        // A full quota is decided in bytes, not by the fraction, so usedBytes equal to
        // storageQuotaBytes already counts as full.
        if (usedBytes >= plan.storageQuotaBytes) {
            Text(
                stringResource(R.string.profile_storage_full),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.SemiBold,
            )
        } else if (fraction >= 0.9f) {
            // This branch is reached only below the quota. A fraction of 0.92 shows the
            // almost-full warning, and 0.89 shows nothing.
            Text(
                stringResource(R.string.profile_storage_almost_full),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The maximum duration and file size come from the plan and are formatted by planDuration
        // and formatPlanBytes.
        val videoLimits = stringResource(
            R.string.profile_video_limits,
            strings.planDuration(plan.maxVideoDurationSeconds), formatPlanBytes(plan.maxVideoFileBytes),
        )
        val bodySmall = MaterialTheme.typography.bodySmall
        Text(
            videoLimits,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = bodySmall,
        )
    }
}
