/*
 * Binds one media item to a callback as a no-argument click handler; every kind value calls the
 * callback with that same item.
 */
package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentMedia

class MomentMediaAction(
    private val onMediaAction: (MomentMedia) -> Unit,
    private val media: MomentMedia,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> onMediaAction(media)
            1 -> onMediaAction(media)
            else -> onMediaAction(media)
        }
    }
}
