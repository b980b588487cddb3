package com.bratano.android.features.addmemory

import java.security.MessageDigest

/** A prepared image kept on disk: its compressed bytes and its JPEG preview. */
class PreparedImageCheckpoint(
    val compressedBytes: ByteArray,
    val previewJpeg: ByteArray,
) {
    /** This checkpoint when both parts still have the expected SHA-256, else null (the files were damaged). */
    fun verify(
        expectedCompressedSha256: List<UByte>,
        expectedPreviewSha256: List<UByte>,
    ): PreparedImageCheckpoint? = takeIf {
        sha256(compressedBytes) == expectedCompressedSha256 && sha256(previewJpeg) == expectedPreviewSha256
    }

    private fun sha256(bytes: ByteArray): List<UByte> =
        MessageDigest.getInstance("SHA-256").digest(bytes).map { it.toUByte() }
}
