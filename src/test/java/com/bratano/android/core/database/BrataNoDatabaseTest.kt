package com.bratano.android.core.database

import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrataNoDatabaseTest {
    @Test
    fun daoRoundTrip() = runBlocking {
        val database = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), BrataNoDatabase::class.java, "t.db").build()
        val dao = database.meSnapshotDao()
        dao.save(MeSnapshotEntity("current", "{}", 5))
        dao.save(MeSnapshotEntity("current", "{\"a\":1}", 6))
        assertEquals(MeSnapshotEntity("current", "{\"a\":1}", 6), dao.find())
        val cleanup = database.mediaUploadCleanupDao()
        val row = MediaUploadCleanupEntity("f", "t", "m", "o", "th", null, "p", "PLANNED", 1)
        cleanup.upsert(listOf(row, row.copy(checkpointFamilyId = "g")))
        cleanup.upsert(listOf(row.copy(state = "CHECKPOINTED")))
        assertEquals(listOf(row.copy(state = "CHECKPOINTED"), row.copy(checkpointFamilyId = "g")), cleanup.readAll())
        cleanup.delete("f", setOf("m"))
        assertEquals(1, cleanup.readAll().size)
        database.close()
    }
}
