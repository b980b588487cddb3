/*
 * Fetches media for playback from the repository and turns any ordinary exception into null.
 */
package com.bratano.android.features.catchup

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.moments.MomentDetailRepository
import java.util.concurrent.CancellationException

internal suspend fun loadMomentMedia(
    repository: MomentDetailRepository,
    momentId: String,
    mediaId: String,
): MomentMedia? {
    return try {
        repository.refreshMediaForPlayback(momentId, mediaId)
    } catch (error: CancellationException) {
        // Cancellation is rethrown so that cancelling the caller's coroutine stops it instead of
        // being read as missing media.
        throw error
    } catch (_: Exception) {
        null
    }
}
