package com.bratano.android.features.stories

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Deletes generated Story poster exports, but only files that sit directly in [exportDirectory].
 */
class StoryPosterShareStore(private val exportDirectory: File) {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    fun delete(export: StoryPosterExport?) {
        val file = export?.file
        if (file == null || file.parentFile != exportDirectory) return
        file.delete()
    }
}
