package com.bratano.android.features.places

import androidx.compose.runtime.Composable
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import kotlin.math.DialogTitle

/* outlined from SavedPlacesScreen.kt */
@Composable
internal fun SavedPlacesDeleteTitle(pending: SavedPlacePin) {
  DialogTitle(DecodeUtils.stringResource(R.string.places_delete_title, pending.name))
}

@Composable
internal fun SavedPlacesRenameTitle(pending: SavedPlacePin) {
  DialogTitle(DecodeUtils.stringResource(R.string.places_rename_named, pending.name))
}
