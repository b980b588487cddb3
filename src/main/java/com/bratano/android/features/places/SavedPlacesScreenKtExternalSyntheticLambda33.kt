package com.bratano.android.features.places

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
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
  mutationsAllowed: Boolean,
  mutatingPlaceId: String?,
  onFlyTo: (SavedPlacePin) -> Unit,
  onRequestRename: (SavedPlacePin) -> Unit,
  onOpenDetail: ((SavedPlacePin) -> Unit)?,
  onRequestDelete: (SavedPlacePin) -> Unit,
) {
  mutationError?.let { error ->
      item(key = "mutation-error") {
        Text(error, color = MaterialTheme.colorScheme.error)
      }
    }
  items(
    places.size,
    key = { index -> SavedPlacePinIdProperty.get(places[index])!! },
    itemContent = savedPlacesItemContent(places, canEdit, mutationsAllowed, mutatingPlaceId, onFlyTo, onOpenDetail, onRequestRename, onRequestDelete),
  )
  if (isRefreshing) {
    item(key = "refreshing") {
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
  }
}
