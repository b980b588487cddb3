/*
 * Draws three pieces of the album detail list, chosen by classId: 0 is the overview card, 1 is the
 * people privacy note, and any other value is the set of label and value rows shown inside that
 * card. The card reaches the rows by building a new instance of this class with classId 2, so both
 * use the same strings and collection.
 */
package com.bratano.android.features.albums

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.internal.rememberComposableLambda
import coil3.decode.DecodeUtils

class AlbumDetailScreenLambda62(
    @JvmField val strings: AndroidAppStrings,
    @JvmField val collection: FamilyCollection,
    @JvmField val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                    AlbumDetailCard(
                        stringResource(R.string.album_overview),
                    ) {
                            AlbumDetailScreenLambda62(strings, collection, 2)()
                    }
            }

            // The note text depends on ownership: album_people_privacy_own for the current user's
            // collections and album_people_privacy_shared otherwise, shown in bodyMedium with the
            // onSurfaceVariant color.
            1 -> {
                    val text = strings.get(
                        if (collection.isOwnedByCurrentUser) {
                            R.string.album_people_privacy_own
                        } else {
                            R.string.album_people_privacy_shared
                        },
                    )
                    val bodyMedium = MaterialTheme.typography.bodyMedium
                    Text(
                        text,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = bodyMedium,
                    )
            }

            else -> {
                    // The owner, permission and type values come from label helpers that are given
                    // strings and the collection's data.
                    AlbumDetailValue(
                        stringResource(R.string.permission_owner),
                        albumOwnerLabel(strings, collection),
                    )
                    AlbumDetailValue(
                        stringResource(R.string.album_your_permission),
                        collectionPermissionLabel(strings, collection.permission),
                    )
                    AlbumDetailValue(
                        stringResource(R.string.album_type),
                        collectionTypeLabel(strings, collection.type),
                    )
                    // Counts appear as plain numbers, so a collection with 3 children shows "3".
                    AlbumDetailValue(
                        stringResource(R.string.profile_people),
                        collection.children.size.toString(),
                    )
                    AlbumDetailValue(
                        stringResource(R.string.album_shared_with),
                        collection.members.size.toString(),
                    )
                    // Only default collections get the album_default label after the rows.
                    if (collection.isDefault) {
                        Text(
                            stringResource(R.string.album_default),
                        )
                    }
            }
        }
    }
}
