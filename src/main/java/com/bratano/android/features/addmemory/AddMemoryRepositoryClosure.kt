/*
 * Singleton function object returning the current system-clock Instant each call.
 */
package com.bratano.android.features.addmemory

import java.time.Instant

object AddMemoryRepositoryClosure : () -> Instant {
    override fun invoke(): Instant {
        return Instant.now()
    }
}
