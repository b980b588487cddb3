/*
 * Provides an (Any) -> Unit callback with two kinds chosen by classId. Kind 0 takes a collection
 * id, sets the state to false, then forwards the id. Any other kind stores the AlbumsContent and
 * forwards only its snapshot.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.features.albums.AlbumsContent

internal class MapHomeStateSetter(
    private val function: (Any) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        // classId selects which of the two merged callbacks this instance runs.
        when (classId.toInt()) {
            0 -> {
                val collectionId = value as String
                state.value = false
                function(collectionId)
            }

            else -> {
                val content = value as AlbumsContent
                state.value = content
                val snapshot = content.snapshot
                // When the content has no snapshot, it is still stored but the function is not
                // called.
                if (snapshot != null) function(snapshot)
            }
        }
    }
}
