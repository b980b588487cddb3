package com.bratano.android.core.database

import kotlinx.serialization.json.Json

internal class ReadSnapshotCacheCodec {
    val json: Json = defaultJson

    companion object {
        val defaultJson: Json = Json { explicitNulls = false }

        // Only cached snapshots with version 2 are accepted.
        @JvmStatic
        @Throws(InvalidCachedReadSnapshotException::class)
        fun requireVersion(version: Int) {
            if (version != 2) {
                throw InvalidCachedReadSnapshotException("The cached read snapshot is invalid.")
            }
        }
    }
}
