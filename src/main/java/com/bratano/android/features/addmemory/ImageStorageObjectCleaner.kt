package com.bratano.android.features.addmemory

interface ImageStorageObjectCleaner {
    /** Deletes stored objects; returns the ones that are gone. */
    suspend fun delete(objects: Set<ImageStorageObject>): Set<ImageStorageObject>
}
