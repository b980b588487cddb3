package com.bratano.android.features.catchup

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.network.BrataNoApi
import java.util.concurrent.CancellationException

public class CatchUpRepository(
    public val api: BrataNoApi,
) {

    /** Total number of new items, or null when the request fails. */
    public suspend fun countEverythingNew(): Int? =
        try {
            // Only totalCount is read, so a limit of 1 keeps the probe page minimal.
            api.fetchCatchUpPage(null, null, ALL_NEW_COUNT_PROBE_LIMIT).totalCount
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it isn't reported as a failed request returning null.
            throw e
        } catch (e: Exception) {
            null
        }

    /** Media with fresh signed URLs, or null when the request fails. */
    public suspend fun refreshMedia(momentId: String, mediaId: String): MomentMedia? =
        try {
            api.refreshMomentMediaSignedUrls(momentId, mediaId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}

private const val ALL_NEW_COUNT_PROBE_LIMIT: Int = 1
