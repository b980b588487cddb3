package com.bratano.android.features.catchup

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutines the player state launches to move on; [variant] picks whether it
 * starts the player or loads the next page.
 */
public class CatchUpPlayerStateGoNextMomentClosure(
    private val state: CatchUpPlayerState,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * go launches variant 3 and goNextMoment variant 0; both load the next page. Variants 1 and 2
     * start the player.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0.toByte() -> state.loadNextPage()
            1.toByte() -> state.start()
            2.toByte() -> state.start()
            3.toByte() -> state.loadNextPage()
            else -> state.loadNextPage()
        }
    }
}
