package com.bratano.android.auth

// Wall-clock time source in milliseconds.
object PendingGoogleOAuthStoreClosure : () -> Long {
    /**
     * Wall-clock time, so it jumps if the device clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
