/*
 * Forwards every argument unchanged to SavedPlacesBody, giving the screen a single composable
 * entry point for the list body.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.SavedPlacesContent

/* outlined from SavedPlacesScreen.kt */
@Composable
internal fun SavedPlacesBodyWrapper(
  state: SavedPlacesContent,
  isRefreshing: Boolean,
  mutationError: String?,
  canEdit: Boolean,
  isBusy: Boolean,
  renamingPlaceId: String?,
  onBack: () -> Unit,
  onFlyTo: (SavedPlacePin) -> Unit,
  onRequestRename: (SavedPlacePin) -> Unit,
  onRequestSave: (SavedPlacePin) -> Unit,
  onRequestDelete: (SavedPlacePin) -> Unit,
  modifier: Modifier,
) {
  // Arguments go by position, so this order must match the parameters of SavedPlacesBody.
  // Reordering either list would silently swap same-typed callbacks such as onRequestRename and
  // onRequestSave.
  SavedPlacesBody(state, isRefreshing, mutationError, canEdit, isBusy, renamingPlaceId, onBack, onFlyTo, onRequestRename, onRequestSave, onRequestDelete, modifier)
}
