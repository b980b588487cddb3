package com.bratano.android.features.addmemory

internal interface PreparedImageCheckpointStore {
    suspend fun write(
        draftId: String,
        prepared: List<com.bratano.android.features.addmemory.PreparedUploadBytes>
    ): List<String>

    suspend fun read(
        draftId: String,
        kinds: List<com.bratano.android.core.network.MemoryPreparedUploadKind>,
        expected: List<com.bratano.android.features.addmemory.PreparedUploadBytes>
    ): List<com.bratano.android.features.addmemory.PreparedUploadBytes>?

    suspend fun delete(draftId: String)
}
