/*
 * Click handler shared by dropdown entries: it closes the menu, then passes the media's parsed URI
 * to the given callback.
 */
package com.bratano.android.features.addmemory

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class AddMemoryMediaAction(
    private val menuOpen: MutableState<Boolean>,
    private val media: AddMemorySelectedMedia,
    private val onSelected: (Uri) -> Unit,
) : () -> Unit {

    override fun invoke(): Unit {
        menuOpen.value = false
        onSelected(Uri.parse(media.uri))
    }
}
