/*
 * Draws the albums top-bar actions, a refresh action and a create-album button, from MutableState
 * holders passed in. Refresh works by incrementing refreshTrigger, so whatever observes that
 * counter performs the reload. Create resets the dialog fields and then opens the dialog.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.model.CollectionType
import com.bratano.android.ui.PageRefreshAction
import androidx.compose.runtime.Composer
import coil3.decode.DecodeUtils

class AlbumsTopBarActions(
    val showCreate: Boolean,
    val refreshing: MutableState<Boolean>,
    val refreshTrigger: MutableIntState,
    val isBusy: MutableState<Boolean>,
    val albumsContent: MutableState<AlbumsContent>,
    val createDialogOpen: MutableState<Boolean>,
    val createName: MutableState<String>,
    val createType: MutableState<CollectionType>,
    val createError: MutableState<String?>,
) {
    /**
     * Reads each state during composition, so a change to any of them recomposes the actions.
     */
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
            val isRefreshing = refreshing.value
            // Incrementing, rather than setting a flag, gives each tap a new value (for example 4
            // becomes 5), so repeated taps each count as a change.
            val onRefresh = remember { { refreshTrigger.intValue += 1 } }
            val refreshLabel = stringResource(R.string.albums_refresh)
            // The refresh action receives the negation of isBusy, so its state follows the busy
            // flag.
            PageRefreshAction(isRefreshing, onRefresh, refreshLabel, !isBusy.value)
            // In the enabled check below, a null snapshot makes the safe call yield null, which ==
            // true treats as false, so no snapshot means no create.
            val contentDesc = stringResource(R.string.albums_create_a11y)
            // Creating is only possible when the loaded snapshot allows editing and nothing else is running.
            val enabled = showCreate && albumsContent.value.snapshot?.canEdit == true && !isBusy.value
            // Attaches the localized description so accessibility services announce the button.
            val modifier = Modifier.semantics { contentDescription = contentDesc }
            // Opening the dialog starts a new album from scratch.
            val onCreate = remember {
                {
                    // The name, type and error are reset before the open flag is set, so the
                    // dialog opens with blank fields, the ALBUM type and no error.
                    createName.value = ""
                    createType.value = CollectionType.ALBUM
                    createError.value = null
                    createDialogOpen.value = true
                }
            }
            // createAlbumButtonContent supplies the button's content.
            TextButton(onCreate, modifier, enabled, content = createAlbumButtonContent)
    }
}
