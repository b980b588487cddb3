package com.bratano.android.features.catchup

import android.view.Choreographer

/**
 * Several small suspend lambdas of the player state sharing one class; [variant] picks
 * which one runs.
 */
public class CatchUpPlayerStateClosure(
    private val variant: Byte,
) : suspend (Any?) -> Any? {

    /**
     * Variant 0 yields null, 1 yields Unit, 2 the calling thread's Choreographer; any other value
     * throws.
     */
    override suspend fun invoke(arg: Any?): Any? =
        when (variant) {
            0.toByte() -> null
            1.toByte() -> Unit
            2.toByte() -> Choreographer.getInstance()
            else -> throw IllegalStateException("A Moment list pages through its own screen.")
        }
}
