/*
 * Declares suspending storage of prepared-image checkpoints per asset id: write saves a list, read
 * returns one or null, delete removes them.
 */
package com.bratano.android.features.addmemory

internal interface PreparedImageCheckpointStore {
    suspend fun write(
        assetId: String,
        checkpoints: List<PreparedImageCheckpoint>
    )

    suspend fun read(
        assetId: String,
        expectedCompressedSha256: List<List<UByte>>,
        expectedPreviewSha256: List<List<UByte>>
    ): List<PreparedImageCheckpoint>?

    suspend fun delete(assetId: String)
}
