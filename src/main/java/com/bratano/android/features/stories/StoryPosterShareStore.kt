package com.bratano.android.features.stories

import android.net.Uri

import java.io.File
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes generated Story poster exports, but only files that sit directly in [exportDirectory].
 */
class StoryPosterShareStore(private val exportDirectory: File) {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val coverImages = mutableMapOf<String, Uri>()

    // Writes the poster the story page made as a JPEG file of its own in [exportDirectory].
    suspend fun prepare(posterBytes: ByteArray): StoryPosterExport = withContext(ioDispatcher) {
        exportDirectory.mkdirs()
        // A random UUID name gives each export its own file, so a new poster never overwrites one
        // still being shared.
        val file = File(exportDirectory, "story-poster-${UUID.randomUUID()}.jpg")
        file.writeBytes(posterBytes)
        StoryPosterExport(file)
    }

    // The image the user picked as the cover of the poster named [posterFileName].
    fun setCoverImage(posterFileName: String, uri: Uri) {
        coverImages[posterFileName] = uri
    }

    fun delete(export: StoryPosterExport?) {
        val file = export?.file
        // Only a file whose parent path equals exportDirectory exactly is deleted; a null export
        // or a file anywhere else is left alone.
        if (file == null || file.parentFile != exportDirectory) return
        file.delete()
    }
}
