/*
 * Draws the album detail's delete button, which opens the confirmation dialog instead of deleting.
 * It writes the shared deleteDialogOpen flag that AlbumDetailScreen reads to show that dialog.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection

/** The album detail's delete button: asks for confirmation first. */
class AlbumDetailScreenLambda51(
    @JvmField val collection: FamilyCollection,
    @JvmField val canEdit: Boolean,
    @JvmField val isMutating: MutableState<Boolean>,
    @JvmField val mutationError: MutableState<String?>,
    @JvmField val deleteDialogOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The accessibility label names the album being deleted.
        val label = stringResource(R.string.places_delete_named, collection.name)
        Button(
            onClick = {
                mutationError.value = null
                deleteDialogOpen.value = true
            },
            modifier = Modifier.fillMaxWidth().semantics { contentDescription = label },
            enabled = canEdit && !isMutating.value,
            content = deleteAlbumLabel,
        )
    }
}
