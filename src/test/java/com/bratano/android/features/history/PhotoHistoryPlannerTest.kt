package com.bratano.android.features.history

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.bratano.android.i18n.AndroidAppStrings
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** MediaStore as the media source reads it: images 1-3 and one undated video. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection).apply {
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                addRow(arrayOf<Any?>(1L, Instant.parse("2024-03-20T12:00:00Z").toEpochMilli()))
                addRow(arrayOf<Any?>(2L, Instant.parse("2024-03-02T12:00:00Z").toEpochMilli()))
                addRow(arrayOf<Any?>(3L, Instant.parse("2024-04-10T12:00:00Z").toEpochMilli()))
            } else {
                addRow(arrayOf<Any?>(4L, null))
            }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PhotoHistoryPlannerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun plannerGroupsByMonthAndLeavesOutTheHandled() {
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create(MediaStore.AUTHORITY)
        val store = PhotoHistoryProgressStore(context)
        store.markCompleted("family", setOf("3"))
        store.markSkipped("family", setOf("2", "3"))
        val repository = PhotoHistoryPlannerRepository(PhotoHistoryMediaSource(context.contentResolver), store, AndroidAppStrings(context))

        val plan = runBlocking { repository.load("family") }

        assertEquals(listOf("undated", "2024-04", "2024-03"), plan.months.map { it.id })
        val march = plan.months.last()
        assertEquals("March 2024", march.title)
        assertEquals(listOf("2", "1"), march.assets.map { it.id })
        assertEquals(1, march.skippedCount)
        // An asset both completed and skipped counts as completed only.
        assertEquals(listOf(1 to 0), plan.months.filter { it.id == "2024-04" }.map { it.completedCount to it.skippedCount })
        assertEquals(setOf("2"), plan.skippedAssetIds)
        assertEquals(listOf(4, 1, 1), listOf(plan.totalCount, plan.completedCount, plan.skippedCount))
        assertEquals(listOf("1", "4"), plan.locationAwareSelectionAssets().map { it.id })
        assertEquals("content://media/external/video/media/4", plan.months.first().assets.single().contentUri)
    }
}
