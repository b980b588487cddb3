/*
 * Draws the card for renaming an album and switching it between album and journey. Renaming only
 * opens the dialog owned by AlbumDetailScreen through the shared renameDialogOpen and renameDraft
 * states, while the type switch runs at once through mutateAlbum with no confirmation. Both
 * buttons share the isMutating flag, so either is disabled while any album change runs.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

/** The album detail's management card: rename, and switch between album and journey. */
class AlbumDetailScreenLambda64(
    @JvmField val collection: FamilyCollection,
    @JvmField val canEdit: Boolean,
    @JvmField val renameDraft: MutableState<String>,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val scope: CoroutineScope,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val repository: AlbumsRepository,
    @JvmField val snapshot: CollectionsSnapshot,
    @JvmField val isMutating: MutableState<Boolean>,
    @JvmField val mutationError: MutableState<String?>,
    @JvmField val renameDialogOpen: MutableState<Boolean>,
    @JvmField val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        AlbumDetailCard(stringResource(R.string.album_manage)) {
            OutlinedButton(
                onClick = {
                    renameDraft.value = collection.name
                    mutationError.value = null
                    renameDialogOpen.value = true
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canEdit && !isMutating.value,
            ) { Text(stringResource(R.string.common_rename)) }
            // A journey becomes an album; any other type, ALBUM included, becomes a journey.
            val otherType = if (collection.type == CollectionType.JOURNEY) CollectionType.ALBUM else CollectionType.JOURNEY
            OutlinedButton(
                onClick = {
                    mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                        // The new content goes to onChange through mutateAlbum; onDone is empty
                        // because no dialog has to close.
                        repository.setCollectionType(collection.id, otherType, snapshot)
                    }) {}
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canEdit && !isMutating.value,
            ) { Text(stringResource(R.string.album_change_type, collectionTypeLabel(strings, otherType))) }
        }
    }
}
