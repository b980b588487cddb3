package com.bratano.android.core.database

interface CollectionsSnapshotCache {
    suspend fun read(): CachedCollectionsSnapshot?
    suspend fun write(snapshot: CachedCollectionsSnapshot)
}
