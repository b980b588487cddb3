/*
 * Round-trips the Room-backed caches through BrataNoDatabase, always opened under the file name
 * bratano.db so a second open reads what the first wrote to disk. One test writes profile,
 * moment-detail and map snapshots, closes and reopens; one writes an add-memory save checkpoint
 * and draft for the same family; one hand-builds a version-5 schema with raw SQLite and checks
 * that Room's upgrade keeps its rows.
 */
package com.bratano.android.core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.FamilySummary
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentChildAge
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrataNoDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call builds a new database on the same named file, so closing one and opening another
     * tests what survived on disk.
     */
    private fun open() = Room.databaseBuilder(context, BrataNoDatabase::class.java, "bratano.db").build()

    @Test
    fun roomCachesKeepWhatTheyWrite() = runBlocking {
        val database = open()
        // The cached profile carries the time it was verified, here 100 seconds, and the equality
        // check below covers that field too.
        val me = CachedMeSnapshot(
            MeSnapshot(
                CurrentUser("u1", "a@b.c", "Ana"),
                FamilySummary("f1", "Family", "Europe/Rome"),
                listOf(Child("c1", "Mia", LocalDate.of(2020, 5, 1))),
            ),
            verifiedAtEpochSeconds = 100,
        )
        RoomMeSnapshotCache(database).write(me)
        val detail = CachedMomentDetail(
            MomentDetail(
                "m1", "Beach", null, Instant.parse("2024-06-01T10:00:00Z"), "UTC", "p1", "Lido",
                listOf(MomentChildAge("c1", "Mia", "4y")), listOf("a1"),
                listOf(MomentMedia("x1", "https://o", "https://d", null, MomentMediaType.IMAGE, 10, 20)),
            ),
            verifiedAtEpochSeconds = 200,
        )
        val map = CachedMapSnapshot(MapSnapshot(listOf(MomentPin("p1", "Lido", Coordinate(1.0, 2.0), 3))), 300)
        // Moment details are stored under their moment id, while the map snapshot here is written
        // and read under a null key.
        RoomReadSnapshotCache(database).apply {
            writeMomentDetail("m1", detail)
            write(null, map)
        }
        // Closing before reopening means the reads below come from the file, not from the first
        // instance.
        database.close()

        val reopened = open()
        assertEquals(me, RoomMeSnapshotCache(reopened).read())
        val cache = RoomReadSnapshotCache(reopened)
        assertEquals(detail, cache.readMomentDetail("m1"))
        assertEquals(map, cache.read(null))
        // clear empties the read snapshot cache, and the test then checks that the moment detail
        // is gone.
        cache.clear()
        assertEquals(null, cache.readMomentDetail("m1"))
        reopened.close()
    }

    @Test
    fun saveCheckpointKeepsItsRecords() = runBlocking {
        val database = open()
        // The same 64-character string is the draft media's hash, the family's duplicate hash and
        // the uploaded media's hash, so the checkpoint refers to it from three places.
        val sha = "a".repeat(64)
        val media = AddMemoryDraftMediaSnapshot("content://1", "1.jpg", "image/jpeg", AddMemoryDraftMediaType.IMAGE, 10, 4, 3, null, null, null, null, sha, null)
        val draft = AddMemoryDraftSnapshot(
            AddMemoryDraftStep.DETAILS,
            listOf(
                AddMemoryMomentDraftSnapshot(
                    "d1", "Beach", "", "2024-06-01", "UTC", "Lido", null, null, null, null,
                    PlaceLocationMetadata(), listOf("content://1"), setOf("a1"), emptyMap(), null,
                ),
            ),
            listOf(media), emptyList(), null, null, emptySet(),
        )
        val target = AddMemorySaveTargetSnapshot("d1", "fam")
        // Every filled list of the checkpoint holds a different nested snapshot type, so the
        // equality check below covers how each is stored; failures, skipped media and finalised
        // targets stay empty.
        val checkpoint = AddMemorySaveCheckpointSnapshot(
            input = AddMemorySaveInputSnapshot(draft, listOf(AddMemoryCollectionOwnerSnapshot("a1", "fam")), "fam"),
            preparedImages = listOf(AddMemoryPreparedImageSnapshot("content://1", "x1", "jpg", true, false)),
            duplicateHashesByFamily = listOf(AddMemoryDuplicateHashesSnapshot("fam", setOf(sha))),
            mediaIdentities = listOf(AddMemoryMediaIdentitySnapshot("content://1", "fam", "x1")),
            uploadedTargets = listOf(
                AddMemoryTargetMediaSnapshot(target, listOf(UploadedMediaDraft("x1", "o/x1", null, null, "image/jpeg", UploadedMediaType.IMAGE, 4, 3, 10, sha))),
            ),
            mediaFailures = emptyList(),
            skippedMedia = emptyList(),
            finalizedTargets = emptyList(),
            createAttemptedTargets = listOf(target),
            createRequests = listOf(AddMemoryCreateRequestSnapshot(target, "0f8fad5b-d9cb-469f-a165-70867728950e")),
            createdTargets = listOf(AddMemoryCreatedTargetSnapshot(target, CreatedMoment("m1"))),
            completedTargets = listOf(target),
        )
        RoomAddMemorySaveCheckpointCache(database).write("fam", checkpoint)
        // The checkpoint and the draft are both keyed by "fam" in the same database, and reading
        // both back after both writes shows that neither overwrites the other.
        RoomAddMemoryDraftCache(database).write("fam", draft)
        assertEquals(checkpoint, RoomAddMemorySaveCheckpointCache(database).read("fam"))
        assertEquals(draft, RoomAddMemoryDraftCache(database).read("fam"))
        database.close()
    }

    @Test
    fun migrationFromVersionFiveKeepsRows() = runBlocking {
        val file = context.getDatabasePath("bratano.db").apply { parentFile?.mkdirs() }
        // Builds the tables as they stood at schema version 5, directly in the file Room will
        // open.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `me_snapshot` (`cache_key` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `verified_at_epoch_seconds` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))")
            old.execSQL("CREATE TABLE `read_snapshot` (`cache_key` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `verified_at_epoch_seconds` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))")
            old.execSQL("CREATE TABLE `add_memory_draft` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))")
            old.execSQL("CREATE TABLE `add_memory_save_checkpoint` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))")
            old.execSQL("CREATE TABLE `media_upload_cleanup` (`checkpoint_family_id` TEXT NOT NULL, `target_family_id` TEXT NOT NULL, `media_id` TEXT NOT NULL, `original_key` TEXT NOT NULL, `thumbnail_key` TEXT NOT NULL, `medium_key` TEXT, `playback_key` TEXT, `state` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`media_id`))")
            old.execSQL("INSERT INTO me_snapshot VALUES ('current', '{}', 7)")
            old.execSQL("INSERT INTO media_upload_cleanup VALUES ('f1', 'f2', 'm1', 'o', 't', NULL, NULL, 'PLANNED', 9)")
            // Stamping version 5 makes Room upgrade from that version instead of creating a fresh
            // database.
            old.version = 5
        }

        val database = open()
        // The me_snapshot row written before the upgrade is read back unchanged.
        assertEquals(MeSnapshotEntity("current", "{}", 7), database.meSnapshotDao().find())
        val row = MediaUploadCleanupEntity("f1", "f2", "m1", "o", "t", null, null, "PLANNED", 9)
        // This row shares media_id m1 with the migrated one and differs only in
        // checkpointFamilyId, f3 against f1.
        database.mediaUploadCleanupDao().upsert(listOf(row.copy(checkpointFamilyId = "f3")))
        // Both rows come back, so after the upgrade media_id alone no longer identifies a cleanup
        // row as the version-5 primary key did; an upsert on that old key would have replaced the
        // first row.
        assertEquals(listOf(row, row.copy(checkpointFamilyId = "f3")), database.mediaUploadCleanupDao().readAll())
        database.close()
    }
}
