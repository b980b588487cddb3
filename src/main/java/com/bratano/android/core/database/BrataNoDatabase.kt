/*
 * Room database declaration that lists the five cached entity tables and the DAO accessors for
 * them.
 */
package com.bratano.android.core.database

import androidx.room3.AutoMigration
import androidx.room3.Database
import androidx.room3.RoomDatabase

/**
 * Schema version 6 with one automatic migration per step from 1, so a database at any older
 * version upgrades in sequence. Changing an entity needs a version bump and another AutoMigration
 * entry.
 */
@Database(
    entities = [
        MeSnapshotEntity::class,
        ReadSnapshotEntity::class,
        AddMemoryDraftEntity::class,
        AddMemorySaveCheckpointEntity::class,
        MediaUploadCleanupEntity::class,
    ],
    version = 6,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
    ],
)
/**
 * Room supplies the DAO implementations. The accessors are internal, so only this module can reach
 * them.
 */
abstract class BrataNoDatabase : RoomDatabase() {
    internal abstract fun addMemoryDraftDao(): AddMemoryDraftDao

    internal abstract fun addMemorySaveCheckpointDao(): AddMemorySaveCheckpointDao

    internal abstract fun meSnapshotDao(): MeSnapshotDao

    internal abstract fun mediaUploadCleanupDao(): MediaUploadCleanupDao

    internal abstract fun readSnapshotDao(): ReadSnapshotDao
}
