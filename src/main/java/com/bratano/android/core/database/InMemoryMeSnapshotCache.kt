/*
 * Holds one me snapshot in memory, and each write replaces the previous one. read returns null
 * before any write and after clear.
 */
package com.bratano.android.core.database

class InMemoryMeSnapshotCache : MeSnapshotCache {
    private var value: CachedMeSnapshot? = null

    override suspend fun clear() {
        value = null
    }

    override suspend fun read(): CachedMeSnapshot? = value

    override suspend fun write(snapshot: CachedMeSnapshot) {
        value = snapshot
    }
}
