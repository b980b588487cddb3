/*
 * Maps upload signatures either to a resumable upload URL with its length or to a stored marker,
 * and saves the map as JSON in one file. Every call runs on the dispatcher under a single mutex.
 * The map is loaded from the file once and cached. Reads query that cache. Updates change it, drop
 * entries that are no longer live, and rewrite the file through a temporary copy.
 */
package com.bratano.android.features.addmemory

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class FileResumableUploadRegistry(
    private val file: File,
    private val nowEpochMillis: () -> Long = System::currentTimeMillis,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val mutex = Mutex()
    /**
     * Stays null until the first read or update. After that the in-memory map is authoritative and
     * the file is never read again.
     */
    private var loaded: MutableMap<String, RegistryEntry>? = null

    /**
     * A URL comes back only when the live entry has one and was recorded for the same length. For
     * example, an entry saved for 1000 bytes gives null when asked for 1024, and entries from
     * markStored have no URL.
     */
    suspend fun uploadUrl(signature: String, length: Long): String? = read { entries ->
        liveEntry(entries, signature, nowEpochMillis())
            ?.takeIf { it.url != null && it.length == length }
            ?.url
    }

    suspend fun isStored(signature: String): Boolean = read { entries ->
        liveEntry(entries, signature, nowEpochMillis())?.stored == true
    }

    suspend fun forget(signatures: List<String>) {
        if (signatures.isEmpty()) return
        update { entries ->
            signatures.forEach(entries::remove)
        }
    }

    suspend fun remember(signature: String, url: String, length: Long) = update { entries ->
        entries[signature] = RegistryEntry(
            url = url,
            length = length,
            createdAt = nowEpochMillis(),
        )
    }

    /**
     * This replaces any URL entry for the signature, because the new entry carries only createdAt
     * and stored.
     */
    suspend fun markStored(signature: String) = update { entries ->
        entries[signature] = RegistryEntry(createdAt = nowEpochMillis(), stored = true)
    }

    private suspend fun <T> read(block: (MutableMap<String, RegistryEntry>) -> T): T = withContext(dispatcher) {
        mutex.withLock {
            block(entries())
        }
    }

    private suspend fun update(mutate: (MutableMap<String, RegistryEntry>) -> Unit) = withContext(dispatcher) {
        mutex.withLock {
            val entries = entries()
            mutate(entries)
            val current = nowEpochMillis()
            // Expired entries are dropped before saving.
            entries.entries.removeAll { !it.value.isLive(current) }
            persist(entries)
        }
    }

    private fun liveEntry(entries: Map<String, RegistryEntry>, signature: String, now: Long): RegistryEntry? =
        entries[signature]?.takeIf { it.isLive(now) }

    /**
     * A missing, unreadable or unparsable file gives an empty map. That empty map is cached too,
     * so the next update overwrites the bad file.
     */
    private fun entries(): MutableMap<String, RegistryEntry> = loaded ?: runCatching {
        if (file.exists()) {
            registryJson.decodeFromString(RegistryFile.serializer(), file.readText()).entries
                .mapValuesTo(mutableMapOf()) { it.value }
        } else {
            mutableMapOf()
        }
    }.getOrDefault(mutableMapOf()).also { loaded = it }

    private fun persist(entries: MutableMap<String, RegistryEntry>) {
        file.parentFile?.mkdirs()
        // Writing to a temporary file first leaves the old file intact if the write fails. If the
        // rename fails, the target is deleted and the rename is tried once more, throwing if it
        // fails again.
        val temporary = File(file.parentFile, "${file.name}.tmp")
        temporary.writeText(registryJson.encodeToString(RegistryFile.serializer(), RegistryFile(entries)))
        if (!temporary.renameTo(file)) {
            file.delete()
            check(temporary.renameTo(file)) { "Could not save the upload registry." }
        }
    }

    private companion object {
        val registryJson = Json { ignoreUnknownKeys = true }
    }
}
