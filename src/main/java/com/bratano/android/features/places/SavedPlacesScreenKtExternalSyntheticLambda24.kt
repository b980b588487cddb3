/*
 * Renders the header button that opens the add-from-map form. It is gated by permission, selection
 * and busy state, and its click writes to the shared form-state holders.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import coil3.decode.DecodeUtils

/* outlined from SavedPlacesScreen.kt */
@Composable
internal fun RowScope.SavedPlacesAddFromMapButton(
  showHeaderActions: Boolean,
  canAdd: Boolean,
  selected: MutableState<String?>,
  busy: MutableState<Boolean>,
  addFormVisible: MutableState<Boolean>,
  addFormError: MutableState<String?>,
) {
  // Returning early composes no button at all, rather than a disabled one.
  if (!showHeaderActions) return
  val label = stringResource(R.string.places_add_from_map)
  // Needs the add permission, no selection and no busy operation. The selection and busy
  // conditions are the same ones that disable the back action.
  val enabled = canAdd && selected.value == null && !busy.value
  // The accessibility description is the same text as the visible label.
  val modifier = Modifier.semantics { contentDescription = label }
  val openAddForm = remember<() -> Unit> {
    {
      addFormVisible.value = true
      // Opening the form also clears any earlier form error, so an old failure does not show on a
      // fresh form.
      addFormError.value = null
    }
  }
  TextButton(
    onClick = openAddForm,
    modifier = modifier,
    enabled = enabled,
  ) {
    Text(stringResource(R.string.places_add_from_map))
  }
}
