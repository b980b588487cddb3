package com.bratano.android.ui

import com.bratano.android.features.moments.UnseenMoments
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

// Reports one moment as seen to the backend.
internal class MarkMomentSeenAction(
    private val moments: UnseenMoments,
    private val momentId: String,
    private val enabled: Boolean,
) {
    // On success, bumps the change counter when enabled. On any failure, including cancellation,
    // the moment is taken back out of the local seen set; cancellation is rethrown afterwards.
    suspend operator fun invoke() {
        try {
            moments.api.markMomentSeen(momentId)
            if (enabled) moments.changes.update { it + 1 }
        } catch (e: CancellationException) {
            // This branch must come before the general catch, because CancellationException is
            // itself an Exception and would otherwise be swallowed.
            moments.seen.update { it - momentId }
            // Rethrown so the coroutine still cancels.
            throw e
        } catch (e: Exception) {
            moments.seen.update { it - momentId }
        }
    }
}
