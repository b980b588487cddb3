/*
 * Stateless singleton lambda that reports the present moment as an Instant.
 */
package com.bratano.android.features.addmemory

import java.time.Instant

object AddMemoryRepositoryCompanionWithoutImageSaveClosure : () -> Instant {
    override fun invoke(): Instant {
        return Instant.now()
    }
}
