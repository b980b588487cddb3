package com.bratano.android.features.uploads

/**
 * Supplies the current wall-clock time in milliseconds.
 */
object MomentUploadQueueClosure4 : () -> Long {
    /**
     * Wall-clock time can jump if the device clock is changed.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
