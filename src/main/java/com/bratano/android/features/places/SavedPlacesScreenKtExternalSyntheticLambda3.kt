/*
 * Composes the titles of the delete and rename dialogs. Each formats the name of the pending pin
 * into its own string resource.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.designsystem.DialogTitle
import coil3.decode.DecodeUtils

/* outlined from SavedPlacesScreen.kt */
@Composable
internal fun SavedPlacesDeleteTitle(pending: SavedPlacePin) {
  DialogTitle(stringResource(R.string.places_delete_title, pending.name))
}

@Composable
internal fun SavedPlacesRenameTitle(pending: SavedPlacePin) {
  DialogTitle(stringResource(R.string.places_rename_named, pending.name))
}
