/*
 * Two refresh actions reset the signed-media gate's attempted flag and bump a request id, so code
 * that reads that state can restart loading. The place variant also recomputes the page size from
 * the current layout. The explorer variant also bumps a retry key and clears its per-request
 * attempted flag.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.SignedMediaRefreshGate
import com.bratano.android.features.moments.placePageSize

class PlaceDetailRefreshAction(
    private val gate: SignedMediaRefreshGate,
    private val listLayout: MutableState<MomentListLayout>,
    private val pageSize: MutableIntState,
    private val requestId: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        gate.attempted = false
        // The page size follows the current layout, so a layout change takes effect on the next
        // refresh.
        pageSize.intValue = placePageSize(listLayout.value)
        requestId.intValue += 1
    }
}

class MomentExplorerRefreshAction(
    private val gate: SignedMediaRefreshGate,
    private val signedMediaRetryKey: MutableIntState,
    private val signedMediaRefreshAttemptedForRequest: MutableState<Boolean>,
    private val requestId: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        gate.attempted = false
        signedMediaRetryKey.intValue += 1
        signedMediaRefreshAttemptedForRequest.value = false
        requestId.intValue += 1
    }
}
