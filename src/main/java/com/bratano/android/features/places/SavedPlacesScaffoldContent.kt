package com.bratano.android.features.places

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.SavedPlacesContent

class SavedPlacesScaffoldContent(
    val showHeader: Boolean,
    val isEnabled: Boolean,
    val onPlaceSelected: (SavedPlacePin) -> Unit,
    val onPlaceRemoved: ((SavedPlacePin) -> Unit)?,
    val contentState: MutableState<SavedPlacesContent?>,
    val loadingState: MutableState<Boolean>,
    val queryState: MutableState<String?>,
    val titleState: MutableState<String?>,
    val pageState: MutableIntState,
    val dialogState: MutableState<SavedPlacePin?>,
    val sheetState: MutableState<String>,
    val errorState: MutableState<SavedPlacePin?>
) {

    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        val sheetContentState = contentState.value
        val isSheetVisible = loadingState.value
        val searchQuery = queryState.value
        val activeTitle = titleState.value
        // Retry reloads the list.
        val sheetCollapsed = remember(pageState) { { pageState.intValue += 1 } }
        // Rename starts from the place's current name.
        val openSheet = remember(titleState, dialogState, sheetState) {
            { place: SavedPlacePin ->
                titleState.value = null
                dialogState.value = place
                sheetState.value = place.name
            }
        }
        // Remove asks first.
        val onDismiss = remember(titleState, errorState) {
            { place: SavedPlacePin ->
                titleState.value = null
                errorState.value = place
            }
        }
        val modifier = Modifier.fillMaxSize().padding(paddingValues)
        SavedPlacesBody(
            sheetContentState, isSheetVisible, searchQuery, showHeader, isEnabled, activeTitle,
            sheetCollapsed, onPlaceSelected, onPlaceRemoved, openSheet, onDismiss, modifier,
        )
    }
}
