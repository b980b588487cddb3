/*
 * Re-reads the access level and media location access from the gateway into the caller's state
 * holders. It then increments refreshCounter so anything keyed on it reloads. Usable directly as a
 * no-argument callback.
 */
package com.bratano.android.features.history

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class RefreshPhotoHistoryPermission(
    private val gateway: AndroidPhotoHistoryPermissionGateway,
    private val accessState: MutableState<PhotoHistoryAccess>,
    private val locationState: MutableState<Boolean>,
    private val refreshCounter: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        accessState.value = gateway.access()
        locationState.value = gateway.hasMediaLocationAccess()
        // Runs last, so consumers of the counter see the access values already updated.
        refreshCounter.intValue += 1
    }
}
