/*
 * Converts cached read snapshots to and from JSON with one shared kotlinx.serialization instance,
 * and turns serialization and argument failures during decoding into
 * InvalidCachedReadSnapshotException, alongside a separate version check.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class ReadSnapshotCacheCodec {
    val json: Json = defaultJson

    inline fun <reified T> encode(payload: T): String = json.encodeToString(payload)

    /**
     * Both exception types map to one cache-specific exception, so a caller handles a corrupt or
     * mismatched payload with a single catch.
     */
    inline fun <reified T> decode(encoded: String): T = try {
        json.decodeFromString<T>(encoded)
    } catch (exception: SerializationException) {
        throw InvalidCachedReadSnapshotException(exception)
    } catch (exception: IllegalArgumentException) {
        throw InvalidCachedReadSnapshotException(exception)
    }

    companion object {
        /**
         * With explicitNulls off, null properties are left out when encoding, and absent nullable
         * fields decode as null.
         */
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
