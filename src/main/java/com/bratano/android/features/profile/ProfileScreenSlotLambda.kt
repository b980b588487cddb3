package com.bratano.android.features.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.features.support.LegalLinksSemantics

// Constant composable contents (list headers, button labels, loading rows) sharing one class; id selects one.
class ProfileScreenSlotLambda(val id: Byte) {

    @Composable
    operator fun invoke() {
        val element = this.id
        when (element.toInt()) {
            0 -> {
                val title = stringResource(R.string.profile_people)
                val titleSemantics = remember { LegalLinksSemantics(15) }
                Text(
                    title,
                    Modifier.semantics { titleSemantics(this) },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            1 -> {
                Text(
                    stringResource(R.string.moments_mark_all_seen),
                    color = LocalBrataNoColors.current.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            3 -> Text(stringResource(R.string.moments_filter_apply))
            4 -> Text(stringResource(R.string.moments_filter_clear), color = MaterialTheme.colorScheme.error)
            5, 10, 27 -> Text(stringResource(R.string.common_ok))
            7 -> Text(stringResource(R.string.common_sign_out), fontWeight = FontWeight.Medium)
            9 -> Text("✕") // U+2715
            11, 17 -> Text(stringResource(R.string.common_try_again))
            12 -> Text(stringResource(R.string.place_watch_timeline))
            13 -> {
                // Centered full-width row hosting the loading indicator.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    val label = stringResource(R.string.place_loading_more)
                    val indicatorSemantics = remember(label) { ProfileSemanticsLambda(label, 9) }
                    CircularProgressIndicator(
                        Modifier.size(24.dp).semantics { indicatorSemantics(this) },
                        strokeWidth = 2.dp,
                    )
                }
            }
            14 -> Text(stringResource(R.string.place_try_loading_more))
            18 -> {
                // Centered full-width row hosting the refresh indicator.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    val label = stringResource(R.string.places_refreshing_a11y)
                    val indicatorSemantics = remember(label) { ProfileSemanticsLambda(label, 10) }
                    CircularProgressIndicator(Modifier.size(16.dp).semantics { indicatorSemantics(this) })
                }
            }
            19 -> Text(stringResource(R.string.place_open))
            20 -> Text(stringResource(R.string.common_rename))
            21 -> Text(stringResource(R.string.common_delete))
            22 -> Text(stringResource(R.string.common_remove))
            23 -> Text(stringResource(R.string.profile_add_person))
            // 2, 6, 8, 15, 16, 24, 25, 26, 28 and the rest
            else -> Text(stringResource(R.string.common_cancel))
        }
    }
}
