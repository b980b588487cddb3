/*
 * Inspects the URIs chosen in the picker on the access object's dispatcher. It passes the
 * resolution and the count of ignored picks to the acceptance callback, then clears the inspecting
 * flag.
 */
package com.bratano.android.features.addmemory

import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class AddMemoryScreenAddMemoryScreenMediaPickerClosure1x1x1(
    private val selectedMediaAccess: AndroidSelectedMediaAccess,
    private val acceptedUris: List<Uri>,
    private val acceptResolvedMedia: suspend (MediaSelectionResolution, Int) -> Unit,
    private val ignoredCount: Int,
    private val isInspectingMedia: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Picked items keep a persistable read grant until the upload has used them.
            val resolution = withContext(selectedMediaAccess.dispatcher) {
                // Unlike the history import, this passes location access as false.
                selectedMediaAccess.inspect(acceptedUris, true, false)
            }
            acceptResolvedMedia(resolution, ignoredCount)
        } finally {
            // This is in finally, so a failed or cancelled inspection still clears the flag.
            isInspectingMedia.value = false
        }
    }
}
