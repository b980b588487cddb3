/*
 * Keeps the latest collections snapshot in one field, which lasts only as long as this instance.
 * read returns null before the first write and after clear.
 */
package com.bratano.android.core.database

class InMemoryCollectionsSnapshotCache : CollectionsSnapshotCache {
    private var value: CachedCollectionsSnapshot? = null

    override suspend fun clear() {
        value = null
    }

    override suspend fun read(): CachedCollectionsSnapshot? = value

    override suspend fun write(snapshot: CachedCollectionsSnapshot) {
        value = snapshot
    }
}
