/*
 * Stores prepared image checkpoints for each asset as numbered file pairs under
 * rootDirectory/prepared-images/<assetId>, doing all disk work on the IO dispatcher. write saves
 * each checkpoint's compressed bytes and preview JPEG by list index. read rebuilds the list from
 * those same indices and checks each pair against the expected SHA-256 digests. delete removes the
 * asset's whole directory, and the shared file-name scheme is what ties write and read together.
 */
package com.bratano.android.features.addmemory

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FilePreparedImageCheckpointStore(
    val rootDirectory: File,
) : PreparedImageCheckpointStore {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Index i becomes "i-compressed-image.bin" and "i-preview.jpg". Files left from an earlier,
     * longer list are not removed here, but read only visits the indices of its digest lists, so
     * it ignores them.
     */
    override suspend fun write(assetId: String, checkpoints: List<PreparedImageCheckpoint>) = withContext(dispatcher) {
        val directory = checkpointDirectory(assetId)
        directory.mkdirs()
        checkpoints.forEachIndexed { index, checkpoint ->
            writeDurably(File(directory, "$index-compressed-image.bin"), checkpoint.compressedBytes)
            writeDurably(File(directory, "$index-preview.jpg"), checkpoint.previewJpeg)
        }
    }

    override suspend fun read(
        assetId: String,
        expectedCompressedSha256: List<List<UByte>>,
        expectedPreviewSha256: List<List<UByte>>,
    ): List<PreparedImageCheckpoint>? = withContext(dispatcher) {
        val directory = checkpointDirectory(assetId)
        // Digest lists of unequal length cannot be paired by index, so this is treated as a miss
        // and not as an error.
        if (expectedCompressedSha256.size != expectedPreviewSha256.size) return@withContext null

        val verified = expectedCompressedSha256.indices.map { index ->
            val compressed = File(directory, "$index-compressed-image.bin")
            val preview = File(directory, "$index-preview.jpg")
            // One missing file makes the whole read a miss. This returns from withContext, not
            // just from the map lambda, and keeps the directory.
            if (!compressed.isFile || !preview.isFile) return@withContext null

            val checkpoint = PreparedImageCheckpoint(
                compressedBytes = compressed.readBytes(),
                previewJpeg = preview.readBytes(),
            )
            // The result of verify is kept for each index, and a null marks a pair whose bytes
            // failed their expected digests.
            checkpoint.verify(
                expectedCompressedSha256 = expectedCompressedSha256[index],
                expectedPreviewSha256 = expectedPreviewSha256[index],
            )
        }
        if (verified.any { it == null }) {
            // One corrupt image invalidates the whole checkpoint.
            directory.deleteRecursively()
            return@withContext null
        }
        verified.filterNotNull()
    }

    override suspend fun delete(assetId: String) = withContext(dispatcher) {
        checkpointDirectory(assetId).deleteRecursively()
        Unit
    }

    private fun checkpointDirectory(assetId: String): File =
        File(File(rootDirectory, "prepared-images"), assetId)

    companion object {
        fun copyDurably(source: File, target: File) {
            require(source.isFile && source.length() > 0L) { "Prepared playback video is required." }
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    input.copyTo(output)
                    output.fd.sync()
                }
            }
        }

        // fd.sync forces the bytes to the storage device before the stream closes. Empty arrays
        // are rejected up front, so no zero-length checkpoint file is ever written.
        fun writeDurably(file: File, bytes: ByteArray) {
            require(bytes.isNotEmpty()) { "Prepared image bytes are required." }
            file.outputStream().use { output ->
                output.write(bytes)
                output.fd.sync()
            }
        }
    }
}
