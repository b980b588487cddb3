/*
 * Supplies the button labels for saved-place rows. Each label switches to its in-progress text
 * only for the pin whose id matches the observed state.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import coil3.decode.DecodeUtils

/* outlined from SavedPlacesScreen.kt */
@Composable
internal fun RowScope.SavedPlacesSaveLabel(savingPlaceId: State<String?>, pin: SavedPlacePin) {
  // Only the row whose id equals the current saving id shows the saving text. Every other row
  // keeps the plain save label.
  Text(stringResource(if (savingPlaceId.value == pin.id) R.string.common_saving else R.string.common_save))
}

@Composable
internal fun RowScope.SavedPlacesDeleteLabel(deletingPlaceId: State<String?>, pin: SavedPlacePin) {
  Text(stringResource(if (deletingPlaceId.value == pin.id) R.string.common_deleting else R.string.common_delete))
}

// "Cancel" of the saved-place dialogs.
val safePlacesLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
