package com.bratano.android.features.uploads

import com.bratano.android.features.addmemory.STORAGE_RETRY_DELAYS_MILLIS
import kotlinx.coroutines.delay

/**
 * Waits before a retry of the given attempt.
 * Kind 0 uses fixed steps (2s, 8s, then 20s); any other kind reads the first two
 * entries of [STORAGE_RETRY_DELAYS_MILLIS].
 */
class MomentUploadQueueClosure(
    private val kind: Byte,
) : suspend (Int) -> Unit {
    override suspend fun invoke(attempt: Int) {
        when (kind) {
            // Attempt 3 and above, and any attempt below 1, wait 20 seconds.
            0.toByte() -> delay(
                when (attempt) {
                    1 -> 2_000L
                    2 -> 8_000L
                    else -> 20_000L
                },
            )
            else -> {
                // Attempt 1 reads index 0; attempt 2 and later read index 1. Attempts below 1 also
                // read index 0.
                val index = (attempt - 1).coerceIn(0, 1)
                delay(STORAGE_RETRY_DELAYS_MILLIS[index])
            }
        }
    }
}
