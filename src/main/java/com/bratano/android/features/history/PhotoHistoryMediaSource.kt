/*
 * Lists the phone's photos and then its videos from MediaStore's external collections, with one
 * query for each. Every row becomes a PhotoHistoryAsset holding its id, its content URI, its
 * capture time and its type. No filter, selection or sort order is applied.
 */
package com.bratano.android.features.history

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/** The phone's photos and videos as MediaStore lists them (written for the planner repository's media source). */
class PhotoHistoryMediaSource(private val contentResolver: ContentResolver) {
    /**
     * Photos always come before videos. The two lists are joined without sorting.
     */
    fun loadAssets(): List<PhotoHistoryAsset> =
        loadAssets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoHistoryMediaType.PHOTO) +
            loadAssets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoHistoryMediaType.VIDEO)

    private fun loadAssets(collection: Uri, mediaType: PhotoHistoryMediaType): List<PhotoHistoryAsset> {
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_TAKEN)
        val assets = mutableListOf<PhotoHistoryAsset>()
        // A null cursor gives an empty list for that collection, and use closes the cursor on
        // every path out.
        contentResolver.query(collection, projection, null, null, null)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                // A missing or zero capture date leaves the asset undated.
                val dateTaken = if (cursor.isNull(dateColumn)) null else cursor.getLong(dateColumn).takeIf { it > 0 }
                // The URI is the collection URI with the row id appended, so id 57 gives that
                // collection's URI ending in /57.
                assets += PhotoHistoryAsset(id.toString(), ContentUris.withAppendedId(collection, id).toString(), dateTaken, mediaType)
            }
        }
        return assets
    }
}
