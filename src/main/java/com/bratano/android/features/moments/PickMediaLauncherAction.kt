/*
 * Wraps a media-picker launcher as a no-argument callback that opens the picker each time it is
 * invoked.
 */
package com.bratano.android.features.moments

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

class PickMediaLauncherAction(
    val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    val state: Byte,
) : () -> Unit {
    override fun invoke(): Unit {
        // Every state value leads to the same launch with a default request.
        when (state) {
            0.toByte() -> run {
                launcher.launch(PickVisualMediaRequest())
            }

            else -> run {
                launcher.launch(PickVisualMediaRequest())
            }
        }
    }
}
