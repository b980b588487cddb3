package com.bratano.android.features.catchup

import com.bratano.android.core.model.MomentMedia

/**
 * Pairs a display URL with a cache key such as "m1:42".
 */
data class CatchUpImage(
    val url: String,
    val cacheKey: String,
)

/** The image the player shows for this item of Moment [momentId], cached under the Moment and media ids. */
fun MomentMedia.catchUpImage(momentId: String): CatchUpImage = CatchUpImage(displayUrl, "$momentId:$id")
