/*
 * Launches a permission request through the given launcher, choosing the permission set by
 * classId, and is usable directly as a no-argument callback. Results go back to the launcher's own
 * callback, not to this class.
 */
package com.bratano.android.features.history

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher

internal class RequestPhotoHistoryPermission(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val gateway: AndroidPhotoHistoryPermissionGateway,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        // 0 asks only for media location access; any other value asks for the gateway's full permission set.
        when (classId) {
            0.toByte() -> {
                launcher.launch(
                    if (gateway.apiLevel >= Build.VERSION_CODES.Q) {
                        arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION)
                    } else {
                        emptyArray()
                    },
                )
            }
            else -> {
                launcher.launch(gateway.permissionsToRequest())
            }
        }
    }
}
