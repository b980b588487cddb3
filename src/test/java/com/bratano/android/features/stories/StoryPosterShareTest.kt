/*
 * Follows a story poster from the host message to the share sheet. The base64 bytes in a share
 * message are decoded and written to a file under the cache directory. That file is named by a
 * FileProvider content URI in an ACTION_SEND intent and read back through the content resolver.
 * The export is deleted at the end.
 */
package com.bratano.android.features.stories

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryPosterShareTest {
    @Test
    fun posterExportWritesAFileThatTheShareIntentNames() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The export folder sits under cacheDir, which the FileProvider's configured paths must
        // cover, or getUriForFile throws.
        val store = StoryPosterShareStore(File(context.cacheDir, "story-exports"))
        val poster = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        val encoded = Base64.getEncoder().encodeToString(poster)
        val message = parseStoryHostMessage("""{"kind":"share","posterBytes":"$encoded"}""") as StoryHostMessage.Share

        val export = store.prepare(message.posterBytes)
        // The authority has to match the FileProvider the app declares.
        val intent = storyPosterSendIntent(FileProvider.getUriForFile(context, "com.bratano.android.fileprovider", export.file))

        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("image/jpeg", intent.type)
        val named = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertArrayEquals(poster, export.file.readBytes())
        // The app's FileProvider answers for the named URI with that file.
        context.contentResolver.query(named, null, null, null, null)!!.use { row ->
            row.moveToFirst()
            assertEquals(export.file.name, row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            // The reported size must equal the original byte count, so the whole decoded poster
            // reached the file.
            assertEquals(poster.size.toLong(), row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        store.delete(export)
        assertFalse(export.file.exists())
    }
}
