/*
 * Filters the draft media of an add-memory screen by location, held in Compose state. Kind 0 moves
 * selected items missing a latitude or longitude into the hidden list and strips them from every
 * moment. Other kinds merge the hidden items back into the selection and empty the hidden list.
 * Both paths do nothing while an upload or load is running. Otherwise they bump requestCounter,
 * write draftState, then launch an AddMemoryMediaRefreshJob with onCommit and the new state.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kind 0 hides selected media without a location; other kinds bring hidden media back. */
class AddMemoryFilterAction(
    private val scope: CoroutineScope,
    private val isUploading: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val requestCounter: MutableIntState,
    private val draftState: MutableState<AddMemoryState>,
    private val onCommit: suspend (AddMemoryState) -> Unit,
    private val kind: Byte
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            // The whole action is skipped while either flag is set, so the counter and draft only
            // change when idle.
            0 -> if (!isUploading.value && !isLoading.value) {
                // The counter rises even when no item ends up filtered.
                requestCounter.intValue = requestCounter.intValue + 1

                // Perform location filtering
                val current = draftState.value
                // An item counts as unlocated if either coordinate is null; latitude 10.0 with
                // longitude null is hidden.
                val filtered = current.selectedMediaItems.filter {
                    it.latitude == null || it.longitude == null
                }

                var newState = current

                // With nothing unlocated, newState stays equal to current but is still written
                // back below.
                if (filtered.isNotEmpty()) {
                    val removedUris = filtered.map { it.uri }.toSet()

                    // Drop the unlocated media from every moment and discard moments left empty
                    val prunedMoments = current.moments.map { moment ->
                        moment.copy(mediaItemIds = moment.mediaItemIds.filter { !removedUris.contains(it) })
                    }.filter { it.hasContent }

                    // If every moment loses all its content, one primary moment with no media
                    // takes their place, so the moment list is never empty.
                    val newMoments = if (prunedMoments.isEmpty()) {
                        listOf(current.primaryMoment.copy(mediaItemIds = emptyList()))
                    } else {
                        prunedMoments
                    }

                    val newSelectedMediaItems = current.selectedMediaItems.filter { !removedUris.contains(it.uri) }
                    // distinctBy keeps the first entry per uri, so running the filter twice does
                    // not repeat hidden items.
                    val newHiddenUnlocatedMediaItems =
                        (current.hiddenUnlocatedMediaItems + filtered).distinctBy { it.uri }

                    // Keeps the current step and clears the two fields that follow the media lists
                    newState = current.copy(
                        current.component1(),
                        newMoments,
                        newSelectedMediaItems,
                        newHiddenUnlocatedMediaItems,
                        null,
                        null
                    )
                }

                draftState.value = newState

                // The refresh job only starts when some located media remain selected.
                if (newState.selectedMediaItems.isNotEmpty()) {
                    scope.launch(block = AddMemoryMediaRefreshJob(onCommit, newState, 1))
                }
            }
            else -> if (!isUploading.value && !isLoading.value) {
                requestCounter.intValue = requestCounter.intValue + 1

                val current = draftState.value
                // Hidden media return to the selection, which is capped at 50 items
                val restored = (current.selectedMediaItems + current.hiddenUnlocatedMediaItems).distinctBy { it.uri }
                val newState = current.copy(
                    selectedMediaItems = restored.take(50),
                    hiddenUnlocatedMediaItems = emptyList()
                )
                draftState.value = newState

                // Unlike kind 0, a refresh job is always launched here.
                scope.launch(block = AddMemoryMediaRefreshJob(onCommit, newState, 2))
            }
        }
    }
}
