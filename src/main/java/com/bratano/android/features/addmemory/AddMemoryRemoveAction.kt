/*
 * Removes selected media from the add-memory draft held in Compose state, in one of two ways. Kind
 * 0 takes an AddMemorySelectedMedia and delegates the state change to removeSelectedMedia. Other
 * kinds take a moment id and drop that moment together with its media. Every call bumps the
 * counter, releases affected media through access and writes a new state.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Removes a single selected media item (kind 0) or a whole moment by its id (other kinds). */
class AddMemoryRemoveAction(
    private val access: AndroidSelectedMediaAccess,
    private val counter: MutableIntState,
    private val state: MutableState<AddMemoryState>,
    private val kind: Byte
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        when (kind.toInt()) {
            0 -> {
                // The input must match the kind; any other type throws ClassCastException.
                val selectedMedia = input as AddMemorySelectedMedia
                counter.intValue = counter.intValue + 1
                // The item is released before the new state is written.
                access.release(selectedMedia)
                state.value = removeSelectedMedia(state.value, selectedMedia.uri)
            }
            else -> {
                val momentId = input as String
                counter.intValue = counter.intValue + 1
                val current = state.value
                // An unknown id gives an empty uri set, so no media are removed, every moment
                // remains and the state is only rewritten.
                val moment = current.moments.firstOrNull { it.id == momentId }
                val removedUris = (moment?.mediaItemIds ?: emptyList()).toSet()
                val removedMedia = current.selectedMediaItems.filter { removedUris.contains(it.uri) }
                val remainingMoments = current.moments.filter { it.id != momentId }
                val remainingMedia = current.selectedMediaItems.filter { !removedUris.contains(it.uri) }
                // Removing the last moment goes back to the media step with an empty primary moment
                val newState = if (remainingMoments.isEmpty()) {
                    // The positional arguments set the step, the moment list and the selected
                    // media, in the order the filter action's copy also uses.
                    current.copy(
                        AddMemoryStep.MEDIA,
                        listOf(current.primaryMoment.copy(mediaItemIds = emptyList())),
                        emptyList()
                    )
                } else {
                    current.copy(moments = remainingMoments, selectedMediaItems = remainingMedia)
                }
                // Only media that belonged to the removed moment are released.
                removedMedia.forEach { access.release(it) }
                state.value = newState
            }
        }
    }
}
