/*
 * Gives each classId an update rule for two caller-owned MutableState holders, valueIn and
 * errorIn. Every branch writes both of them, except branch 7 when no unsaved place is selected.
 * Text branches store the input and clear the error. Image branches turn Coil painter states into
 * loading and failure flags. Error branches clear the value and put a message or pin into errorIn.
 */
package com.bratano.android.features.auth

import androidx.compose.runtime.MutableState

import coil3.compose.AsyncImagePainter

import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapPlaceSelection
import com.bratano.android.features.map.MapPlaceSelectionState
import com.bratano.android.features.moments.LocationEdit

// Lambdas that update a pair of states, selected by classId.
class AuthScreensLambda11(
  val valueIn: MutableState<Any?>,
  val errorIn: MutableState<Any?>,
  val classId: Byte
) : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? = when (classId.toInt()) {
    0 -> {
      valueIn.value = p0 as String
      errorIn.value = null
      Unit
    }
    1 -> {
      // Caps the text at 80 characters, so a 100-character paste keeps only its first 80.
      valueIn.value = (p0 as String).take(80)
      errorIn.value = null
      Unit
    }
    2 -> {
      // The cast accepts a null list, which is stored as is.
      valueIn.value = p0 as List<*>?
      errorIn.value = true
      Unit
    }
    3 -> {
      // Loading sets the first flag and clears the second, Success clears both, and Error sets
      // only the second.
      p0 as AsyncImagePainter.State.Loading
      valueIn.value = true
      errorIn.value = false
      Unit
    }
    4 -> {
      p0 as AsyncImagePainter.State.Success
      valueIn.value = false
      errorIn.value = false
      Unit
    }
    5 -> {
      p0 as AsyncImagePainter.State.Error
      valueIn.value = false
      errorIn.value = true
      Unit
    }
    6 -> {
      valueIn.value = p0 as String
      errorIn.value = null
      Unit
    }
    // Renames the selected place unless it is already saved.
    7 -> {
      val name = p0 as String
      val selected = valueIn.value as? MapPlaceSelectionState.Selected
      // Any state other than an unsaved Selected place leaves both states untouched.
      if (selected != null && !selected.place.isSaved) {
        var value = valueIn.value as MapPlaceSelectionState
        if (value is MapPlaceSelectionState.Selected) {
          val place = value.place
          if (!place.isSaved) {
            // Copies every field of the current place except the name, so the id, address,
            // coordinate and saved-place data survive the rename.
            val selection = MapPlaceSelection(
              place.id,
              name,
              place.address,
              place.coordinate,
              place.isSaved,
              place.savedPlaceId,
            )
            // The second argument of the rebuilt Selected state is passed as null.
            value = MapPlaceSelectionState.Selected(selection, null)
          }
        }
        valueIn.value = value
        errorIn.value = null
      }
      Unit
    }
    8 -> {
      p0 as AsyncImagePainter.State.Loading
      valueIn.value = true
      errorIn.value = false
      Unit
    }
    9 -> {
      p0 as AsyncImagePainter.State.Success
      valueIn.value = false
      errorIn.value = false
      Unit
    }
    10 -> {
      p0 as AsyncImagePainter.State.Loading
      valueIn.value = true
      errorIn.value = false
      Unit
    }
    11 -> {
      p0 as AsyncImagePainter.State.Success
      valueIn.value = false
      errorIn.value = false
      Unit
    }
    12 -> {
      // The chosen search result replaces any earlier location, and errorIn is reset to false.
      valueIn.value = LocationEdit.Selected(p0 as PlaceSearchResult)
      errorIn.value = false
      Unit
    }
    13 -> {
      valueIn.value = null
      errorIn.value = p0 as String?
      Unit
    }
    14 -> {
      valueIn.value = p0 as String
      errorIn.value = null
      Unit
    }
    15 -> {
      val text = p0 as String
      valueIn.value = null
      errorIn.value = text
      Unit
    }
    16 -> {
      valueIn.value = null
      errorIn.value = p0 as String?
      Unit
    }
    17 -> {
      valueIn.value = p0 as String
      errorIn.value = null
      Unit
    }
    else -> {
      val pin = p0 as SavedPlacePin
      valueIn.value = null
      // The pin goes into errorIn and valueIn is cleared, following the same pattern as the
      // message branches above.
      errorIn.value = pin
      Unit
    }
  }
}
