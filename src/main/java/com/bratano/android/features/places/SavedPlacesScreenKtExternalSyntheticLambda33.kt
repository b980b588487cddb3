/*
 * Adds the saved-place items to a lazy list in a fixed order: an optional mutation error, one row
 * per pin, then a progress bar while refreshing.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.SavedPlacePin

/* outlined from SavedPlacesScreen.kt */
internal fun LazyListScope.savedPlacesItems(
  mutationError: String?,
  places: List<SavedPlacePin>,
  isRefreshing: Boolean,
  canEdit: Boolean,
  isBusy: Boolean,
  renamingPlaceId: String?,
  onFlyTo: (SavedPlacePin) -> Unit,
  onRequestRename: (SavedPlacePin) -> Unit,
  onRequestSave: (SavedPlacePin) -> Unit,
  onRequestDelete: (SavedPlacePin) -> Unit,
) {
  mutationError?.let { error ->
      item(key = "mutation-error") {
        Text(error, color = MaterialTheme.colorScheme.error)
      }
    }
  items(
    places,
    key = { pin -> pin.id },
  ) { pin ->
    SavedPlaceRow(pin, isBusy || pin.id == renamingPlaceId, canEdit, true, { onFlyTo(pin) }, { onRequestSave(pin) }, { onRequestRename(pin) }, { onRequestDelete(pin) })
  }
  if (isRefreshing) {
    item(key = "refreshing") {
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
  }
}
