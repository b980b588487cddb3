/*
 * Holds one of two click handlers, chosen by which public constructor built it. Both feed the
 * private constructor, which stores its arguments in a shared slot order that invoke reads back by
 * kind. For album input, target holds albumError, firstState holds albumTarget and secondState
 * holds albumName. For the picker, target holds the launcher, firstState holds the notice and
 * secondState holds historyVisible.
 */
package com.bratano.android.features.addmemory

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState

class AddMemoryPickerAction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>
) : () -> Unit {

    /** Opens the media picker when [flag] is set, otherwise asks for the fallback. */
    constructor(
        flag: Boolean,
        pickMedia: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
        mediaSelectionNotice: MutableState<Any?>,
        historyVisible: MutableState<Any?>
    ) : this(1, flag, pickMedia, mediaSelectionNotice, historyVisible)

    /** Resets the album creation inputs unless [flag] is set. */
    constructor(
        flag: Boolean,
        albumTarget: MutableState<Any?>,
        albumName: MutableState<Any?>,
        albumError: MutableState<Any?>
    ) : this(0, flag, albumError, albumTarget, albumName)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast holds because only the album constructor, which passes a MutableState
                // as target, yields kind 0.
                val albumError = target as MutableState<Any?>
                if (!flag) {
                    firstState.value = AlbumCreationTarget.AllMoments
                    secondState.value = ""
                    albumError.value = null
                }
            }
            else -> {
                val pickMedia = target as ManagedActivityResultLauncher<PickVisualMediaRequest, *>
                // The selection notice is cleared before either branch runs.
                firstState.value = null
                if (flag) {
                    pickMedia.launch(PickVisualMediaRequest())
                } else {
                    // Without the picker, historyVisible is set to true instead.
                    secondState.value = true
                }
            }
        }
    }
}
