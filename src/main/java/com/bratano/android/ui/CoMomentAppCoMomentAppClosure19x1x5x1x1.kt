/*
 * A suspend lambda that ignores its coroutine scope and only runs the persisted sign-out callback.
 */
package com.bratano.android.ui

import kotlinx.coroutines.CoroutineScope

internal class CoMomentAppCoMomentAppClosure19x1x5x1x1(
    private val onPersistedSignOut: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onPersistedSignOut()
    }
}
