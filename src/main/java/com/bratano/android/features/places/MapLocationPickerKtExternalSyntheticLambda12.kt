package com.bratano.android.features.places

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.Job

/** The picker's search panel: cancel and title, the search field, a failed search, the results. */
class `MapLocationPickerKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$0`: Function0<*>,
    @JvmField val `f$1`: String,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: AndroidAppStrings,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `f$8`: MutableState<*>,
    @JvmField val `f$9`: MutableState<*>,
    @JvmField val `f$10`: MutableState<*>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val start = Alignment.Companion.Start
        val top = Arrangement.Top
            val companion = Modifier.Companion
            Column(companion, verticalArrangement = top, horizontalAlignment = start) {

            // Header row: back button and title.
            val rowModifier = companion.padding(end = 8.dp)
            Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            TextButton(`f$0` as () -> Unit) { Text(stringResource(R.string.common_cancel)) }
            val weight = companion.weight(1.0f)
            val titleMedium = MaterialTheme.typography.titleMedium
            Text(`f$1`, weight, fontWeight = FontWeight.SemiBold, maxLines = 1, style = titleMedium)
            }

            // Search field.
            val queryState = `f$2` as MutableState<String>
            val query = queryState.value as String
            val fieldModifier = companion.fillMaxWidth().padding(horizontal = 12.dp).padding(bottom = 12.dp)
            val onQueryChange = remember(queryState) { { value: String -> queryState.value = value } }
            val resultsState = `f$7` as MutableState<List<PlaceSearchResult>>
            OutlinedTextField(query, onQueryChange, fieldModifier,
                    placeholder = { Text(stringResource(R.string.place_search)) },
                    trailingIcon = {
                        // A spinner while searching or naming the pin, else a way to clear the search.
                        if (`f$5`.value as Boolean || `f$6`.value as Boolean) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                        } else if (query.isNotEmpty()) {
                            IconButton({
                                queryState.value = ""
                                (`f$3` as MutableState<String?>).value = null
                                resultsState.value = emptyList()
                            }) {
                                Icon(Icons.Default.Clear, contentDescription = `f$4`(R.string.picker_clear_search))
                            }
                        }
                    },
                    singleLine = true)

            if (`f$8`.value as Boolean) {
                val message = stringResource(R.string.picker_search_failed)
                val errorModifier = companion.padding(horizontal = 12.dp).padding(bottom = 12.dp)
                val semanticModifier = errorModifier.semantics { liveRegion = LiveRegionMode.Polite }
                val bodySmall = MaterialTheme.typography.bodySmall
                Text(message, semanticModifier,
                        MaterialTheme.colorScheme.error, style = bodySmall)
            }

            if ((resultsState.value as List<*>).isEmpty()) {
                // No results, no list.
            } else {
                HorizontalDivider()
                val listModifier = companion.heightIn(max = 280.dp).verticalScroll(rememberScrollState())
                Column(listModifier, verticalArrangement = top, horizontalAlignment = start) {
                @Suppress("UNCHECKED_CAST")
                for (placeSearchResult in resultsState.value as List<PlaceSearchResult>) {
                    val itemModifier = companion.fillMaxWidth()
                    val onClick = remember(placeSearchResult) {
                        {
                            chooseLocation(`f$9` as MutableState<Job?>, `f$6` as MutableState<Boolean>,
                                `f$10` as MutableState<MapLocationPick?>, resultsState, `f$3` as MutableState<String?>,
                                queryState,
                                MapLocationPick(
                                    coordinate = placeSearchResult.coordinate,
                                    name = placeSearchResult.name,
                                    address = placeSearchResult.address,
                                    metadata = placeSearchResult.metadata,
                                    placeId = placeSearchResult.placeId,
                                    placeFamilyId = placeSearchResult.placeFamilyId,
                                    isSaved = placeSearchResult.isSaved,
                                ))
                        }
                    }
                    val clickableModifier = itemModifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)
                    Column(clickableModifier, verticalArrangement = top, horizontalAlignment = start) {
                    var name = placeSearchResult.name
                    if (placeSearchResult.isSaved) {
                        name = "★ " + name
                    }
                    Text(name, fontWeight = FontWeight.SemiBold)
                    val address = placeSearchResult.address
                    if (address == null) {
                        // No address line.
                    } else {
                        val bodySmall = MaterialTheme.typography.bodySmall
                        Text(address,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 1, style = bodySmall)
                    }
                    }
                }
                }
            }
            }
    }
}
