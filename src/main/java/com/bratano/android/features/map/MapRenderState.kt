/*
 * Tracks map rendering as loading, ready, or failed with a reason.
 */
package com.bratano.android.features.map

sealed interface MapRenderState {
    data object Loading : MapRenderState

    data object Ready : MapRenderState

    data class Failed(val reason: String) : MapRenderState
}
