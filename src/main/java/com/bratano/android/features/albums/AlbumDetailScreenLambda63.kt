/*
 * Draws one of four fixed texts of the album detail list, chosen by classId.
 */
package com.bratano.android.features.albums

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.rememberAppStrings

/** Plain texts of the album detail list; [classId] picks which one. */
class AlbumDetailScreenLambda63(
    @JvmField val collection: FamilyCollection,
    @JvmField val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // Values 0, 1 and 2 pick the owner line, the people heading and the no-people summary;
        // every other value falls to the last branch.
        when (classId.toInt()) {
            // Someone else's album: whose it is.
            0 -> Text(
                stringResource(R.string.album_shared_by_owner, albumOwnerLabel(rememberAppStrings(), collection)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The heading styling sets it apart from the plain summary lines around it.
            1 -> Text(stringResource(R.string.profile_people), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            2 -> Text(stringResource(R.string.profile_no_people_summary), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The default album stays private.
            else -> Text(stringResource(R.string.albums_default_share), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
