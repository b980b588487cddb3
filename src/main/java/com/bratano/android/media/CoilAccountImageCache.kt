/*
 * Clears the app-wide Coil image loader's memory and disk caches, switching to the IO dispatcher
 * because clearing the disk cache does file work.
 */
package com.bratano.android.media

import android.content.Context
import coil3.imageLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoilAccountImageCache(
    context: Context,
) {
    val applicationContext: Context = context.applicationContext
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun clear() {
        withContext(ioDispatcher) {
            val imageLoader = applicationContext.imageLoader
            // The safe calls skip any cache the loader lacks.
            imageLoader.memoryCache?.clear()
            imageLoader.diskCache?.clear()
        }
    }
}
