package com.bratano.android.features.uploads

import com.bratano.android.core.database.AddMemorySaveCheckpointCache
import com.bratano.android.features.addmemory.QueuedSaveInput
import com.bratano.android.features.addmemory.newSaveCheckpointSnapshot
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The queue's journal: one manifest file per job in [directory]; the job's input is kept as the first
 * save checkpoint in [checkpoints], where the runner reads it back after a restart.
 */
class FileUploadJobStore internal constructor(
    private val directory: File,
    private val checkpoints: AddMemorySaveCheckpointCache,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun write(manifest: UploadJobManifest, input: QueuedSaveInput) {
        writeManifest(manifest)
        withContext(dispatcher) {
            if (checkpoints.read(manifest.id) == null) {
                checkpoints.write(manifest.id, newSaveCheckpointSnapshot(input))
            }
        }
    }

    suspend fun writeManifest(manifest: UploadJobManifest) = withContext(dispatcher) {
        directory.mkdirs()
        val temporary = File(directory, "${manifest.id}.json.tmp")
        temporary.writeText(json.encodeToString(UploadJobManifest.serializer(), manifest))
        check(temporary.renameTo(fileOf(manifest.id))) { "Could not save the upload job." }
    }

    /** Every readable manifest, oldest first. */
    suspend fun readManifests(): List<UploadJobManifest> = withContext(dispatcher) {
        manifestFiles().mapNotNull { file ->
            runCatching { json.decodeFromString(UploadJobManifest.serializer(), file.readText()) }.getOrNull()
        }.sortedBy { it.createdAtEpochMillis }
    }

    suspend fun delete(id: String) = withContext(dispatcher) {
        fileOf(id).delete()
        Unit
    }

    /** Drops every job with its checkpoint. */
    suspend fun clear() = withContext(dispatcher) {
        for (file in manifestFiles()) {
            runCatching { checkpoints.delete(file.name.removeSuffix(".json")) }
            file.delete()
        }
    }

    /** Deletes job files this version can't read (left by an older app). */
    suspend fun deleteUnreadable() = withContext(dispatcher) {
        for (file in manifestFiles()) {
            val readable = runCatching {
                json.decodeFromString(UploadJobManifest.serializer(), file.readText()).version == 1
            }.getOrDefault(false)
            if (!readable) file.delete()
        }
    }

    private fun manifestFiles(): List<File> =
        directory.listFiles { file -> file.isFile && file.name.endsWith(".json") }.orEmpty().toList()

    private fun fileOf(id: String): File = File(directory, "$id.json")
}
