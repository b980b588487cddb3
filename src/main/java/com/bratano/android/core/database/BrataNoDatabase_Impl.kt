/*
 * Builds the Room database behind five single-table stores. Its open delegate creates the tables
 * at schema version 6 and, on open, checks that each table on disk has exactly the expected
 * columns. It also points the invalidation tracker at the same five table names. Each DAO is
 * created on first access and then reused, with this database passed in. The table names must
 * match across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables; a name missing from one of them would leave that table out of creation,
 * dropping, validation, change notification or clearing.
 */
package com.bratano.android.core.database

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
internal class BrataNoDatabase_Impl : BrataNoDatabase() {
    /**
     * The DAO is built once, on the first meSnapshotDao() call, and each later call returns that
     * same instance; the default lazy mode synchronizes the first initialization. The four fields
     * below follow the same rule for their DAOs.
     */
    private val _meSnapshotDao = lazy { MeSnapshotDao_Impl(this) }

    private val _readSnapshotDao = lazy { ReadSnapshotDao_Impl(this) }

    private val _addMemoryDraftDao = lazy { AddMemoryDraftDao_Impl(this) }

    private val _addMemorySaveCheckpointDao = lazy { AddMemorySaveCheckpointDao_Impl(this) }

    private val _mediaUploadCleanupDao = lazy { MediaUploadCleanupDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 6 must equal the highest target version produced by createAutoMigrations. The
        // first hash string is the same value that createAllTables writes into room_master_table,
        // and Room compares the stored value with it when the database opens.
        val _openDelegate = object : RoomOpenDelegate(6,
                "1bae862554486d93de8eb7f4a641c595", "6e7de9a0c1ebc9c46bf865ddc314010d") {
            // Runs when the database is first created; IF NOT EXISTS means a repeated run leaves
            // existing tables and their rows untouched.
            override suspend fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `me_snapshot` (`cache_key` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `verified_at_epoch_seconds` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))")
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `read_snapshot` (`cache_key` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `verified_at_epoch_seconds` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))")
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `add_memory_draft` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))")
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `add_memory_save_checkpoint` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))")
                // The key is composite, so one media_id may appear once for each
                // checkpoint_family_id; medium_key and playback_key are the only nullable columns
                // in any table.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `media_upload_cleanup` (`checkpoint_family_id` TEXT NOT NULL, `target_family_id` TEXT NOT NULL, `media_id` TEXT NOT NULL, `original_key` TEXT NOT NULL, `thumbnail_key` TEXT NOT NULL, `medium_key` TEXT, `playback_key` TEXT, `state` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`checkpoint_family_id`, `media_id`))")
                // room_master_table keeps a single row at id 42; INSERT OR REPLACE overwrites that
                // row instead of adding a second one, so the stored hash always matches the one
                // this delegate was built with.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1bae862554486d93de8eb7f4a641c595')")
            }

            // Drops the five entity tables but leaves room_master_table in place.
            override suspend fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `me_snapshot`")
                connection.execSQL("DROP TABLE IF EXISTS `read_snapshot`")
                connection.execSQL("DROP TABLE IF EXISTS `add_memory_draft`")
                connection.execSQL("DROP TABLE IF EXISTS `add_memory_save_checkpoint`")
                connection.execSQL("DROP TABLE IF EXISTS `media_upload_cleanup`")
            }

            override suspend fun onCreate(connection: SQLiteConnection) {
            }

            // Runs on every open, so the invalidation tracker is set up on this connection before
            // any DAO query reports changes.
            override suspend fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override suspend fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before any migration step and removes FTS sync triggers from the
                // connection.
                dropFtsSyncTriggers(connection)
            }

            override suspend fun onPostMigrate(connection: SQLiteConnection) {
            }

            // For each table in turn, builds the expected TableInfo, reads the live one from the
            // connection, and returns failure at the first mismatch, naming the table and entity
            // class and printing both descriptions. Tables after a failing one are not checked.
            // Success with a null message is returned only after all five tables match.
            override suspend fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsMeSnapshot: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Column arguments are name, SQL type, notNull, primary-key position (1-based,
                // with 0 for non-key columns), default value and origin; these must match the
                // CREATE statement above.
                _columnsMeSnapshot["cache_key"] =
                    TableInfo.Column("cache_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMeSnapshot["payload_json"] =
                    TableInfo.Column("payload_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMeSnapshot["verified_at_epoch_seconds"] =
                    TableInfo.Column("verified_at_epoch_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // Both sets are empty, so the table is expected to have no foreign keys and no
                // indices; adding an index on disk without listing it here would fail validation.
                val _foreignKeysMeSnapshot: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMeSnapshot: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMeSnapshot: TableInfo = TableInfo("me_snapshot", _columnsMeSnapshot, _foreignKeysMeSnapshot,
                        _indicesMeSnapshot)
                val _existingMeSnapshot: TableInfo = TableInfo.read(connection, "me_snapshot")
                // The comparison covers columns, foreign keys and indices, so an extra, missing,
                // retyped or differently nullable column gives a mismatch.
                if (!_infoMeSnapshot.equals(_existingMeSnapshot)) {
                    // trimMargin strips everything up to and including each leading '|', so the
                    // message lines start at the margin whatever the source indentation.
                    return ValidationResult(false, """
    |me_snapshot(com.bratano.android.core.database.MeSnapshotEntity).
    | Expected:
    |${_infoMeSnapshot}
    | Found:
    |${_existingMeSnapshot}
    """.trimMargin())
                }
                val _columnsReadSnapshot: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsReadSnapshot["cache_key"] =
                    TableInfo.Column("cache_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsReadSnapshot["payload_json"] =
                    TableInfo.Column("payload_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsReadSnapshot["verified_at_epoch_seconds"] =
                    TableInfo.Column("verified_at_epoch_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _foreignKeysReadSnapshot: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesReadSnapshot: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoReadSnapshot: TableInfo = TableInfo("read_snapshot", _columnsReadSnapshot,
                        _foreignKeysReadSnapshot, _indicesReadSnapshot)
                val _existingReadSnapshot: TableInfo = TableInfo.read(connection, "read_snapshot")
                if (!_infoReadSnapshot.equals(_existingReadSnapshot)) {
                    return ValidationResult(false, """
    |read_snapshot(com.bratano.android.core.database.ReadSnapshotEntity).
    | Expected:
    |${_infoReadSnapshot}
    | Found:
    |${_existingReadSnapshot}
    """.trimMargin())
                }
                val _columnsAddMemoryDraft: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAddMemoryDraft["family_id"] =
                    TableInfo.Column("family_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsAddMemoryDraft["payload_json"] =
                    TableInfo.Column("payload_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsAddMemoryDraft["updated_at_epoch_millis"] =
                    TableInfo.Column("updated_at_epoch_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _foreignKeysAddMemoryDraft: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAddMemoryDraft: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAddMemoryDraft: TableInfo = TableInfo("add_memory_draft", _columnsAddMemoryDraft,
                        _foreignKeysAddMemoryDraft, _indicesAddMemoryDraft)
                val _existingAddMemoryDraft: TableInfo = TableInfo.read(connection, "add_memory_draft")
                if (!_infoAddMemoryDraft.equals(_existingAddMemoryDraft)) {
                    return ValidationResult(false, """
    |add_memory_draft(com.bratano.android.core.database.AddMemoryDraftEntity).
    | Expected:
    |${_infoAddMemoryDraft}
    | Found:
    |${_existingAddMemoryDraft}
    """.trimMargin())
                }
                val _columnsAddMemorySaveCheckpoint: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAddMemorySaveCheckpoint["family_id"] =
                    TableInfo.Column("family_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsAddMemorySaveCheckpoint["payload_json"] =
                    TableInfo.Column("payload_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsAddMemorySaveCheckpoint["updated_at_epoch_millis"] =
                    TableInfo.Column("updated_at_epoch_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _foreignKeysAddMemorySaveCheckpoint: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAddMemorySaveCheckpoint: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAddMemorySaveCheckpoint: TableInfo = TableInfo("add_memory_save_checkpoint",
                        _columnsAddMemorySaveCheckpoint, _foreignKeysAddMemorySaveCheckpoint,
                        _indicesAddMemorySaveCheckpoint)
                val _existingAddMemorySaveCheckpoint: TableInfo = TableInfo.read(connection,
                        "add_memory_save_checkpoint")
                if (!_infoAddMemorySaveCheckpoint.equals(_existingAddMemorySaveCheckpoint)) {
                    return ValidationResult(false, """
    |add_memory_save_checkpoint(com.bratano.android.core.database.AddMemorySaveCheckpointEntity).
    | Expected:
    |${_infoAddMemorySaveCheckpoint}
    | Found:
    |${_existingAddMemorySaveCheckpoint}
    """.trimMargin())
                }
                val _columnsMediaUploadCleanup: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // checkpoint_family_id is key position 1 and media_id is position 2, matching the
                // order in PRIMARY KEY(...); swapping the two positions would fail validation.
                _columnsMediaUploadCleanup["checkpoint_family_id"] =
                    TableInfo.Column("checkpoint_family_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["target_family_id"] =
                    TableInfo.Column("target_family_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["media_id"] =
                    TableInfo.Column("media_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["original_key"] =
                    TableInfo.Column("original_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["thumbnail_key"] =
                    TableInfo.Column("thumbnail_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // notNull is false here and for playback_key, matching the missing NOT NULL in the
                // CREATE statement.
                _columnsMediaUploadCleanup["medium_key"] =
                    TableInfo.Column("medium_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["playback_key"] =
                    TableInfo.Column("playback_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["state"] =
                    TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsMediaUploadCleanup["updated_at_epoch_millis"] =
                    TableInfo.Column("updated_at_epoch_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _foreignKeysMediaUploadCleanup: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMediaUploadCleanup: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMediaUploadCleanup: TableInfo = TableInfo("media_upload_cleanup",
                        _columnsMediaUploadCleanup, _foreignKeysMediaUploadCleanup, _indicesMediaUploadCleanup)
                val _existingMediaUploadCleanup: TableInfo = TableInfo.read(connection, "media_upload_cleanup")
                if (!_infoMediaUploadCleanup.equals(_existingMediaUploadCleanup)) {
                    return ValidationResult(false, """
    |media_upload_cleanup(com.bratano.android.core.database.MediaUploadCleanupEntity).
    | Expected:
    |${_infoMediaUploadCleanup}
    | Found:
    |${_existingMediaUploadCleanup}
    """.trimMargin())
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * There are no shadow tables or views, so both maps stay empty and the tracker watches only
     * the five base tables listed.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "me_snapshot", "read_snapshot",
                "add_memory_draft", "add_memory_save_checkpoint", "media_upload_cleanup")
    }

    /**
     * Deletes the rows of all five tables while keeping the tables themselves; a table left off
     * this list would keep its rows.
     */
    override suspend fun clearAllTables() {
        performClear(this, false, "me_snapshot", "read_snapshot", "add_memory_draft", "add_memory_save_checkpoint",
                "media_upload_cleanup")
    }

    /**
     * Every DAO maps to an empty list, meaning none of them needs a column type converter.
     */
    override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(MeSnapshotDao_Impl::class, emptyList())
        _typeConvertersMap.put(ReadSnapshotDao_Impl::class, emptyList())
        _typeConvertersMap.put(AddMemoryDraftDao_Impl::class, emptyList())
        _typeConvertersMap.put(AddMemorySaveCheckpointDao_Impl::class, emptyList())
        _typeConvertersMap.put(MediaUploadCleanupDao_Impl::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * As above, but for DAO return types: none of the DAOs needs a converter there either.
     */
    override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(MeSnapshotDao_Impl::class, emptyList())
        _typeConvertersMap.put(ReadSnapshotDao_Impl::class, emptyList())
        _typeConvertersMap.put(AddMemoryDraftDao_Impl::class, emptyList())
        _typeConvertersMap.put(AddMemorySaveCheckpointDao_Impl::class, emptyList())
        _typeConvertersMap.put(MediaUploadCleanupDao_Impl::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * The set is empty because no auto-migration requires a spec class, so the map passed to
     * createAutoMigrations has nothing to supply.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override
            fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // The steps run 1→2, 2→3, 3→4, 4→5 and 5→6, each moving up one version, so a database at
        // any stored version from 1 to 5 reaches 6. For example, a version-3 database runs 3→4,
        // then 4→5, then 5→6. A gap in the chain would leave the versions below it with no path
        // up.
        val _autoMigrations = mutableListOf<Migration>()
        _autoMigrations.add(BrataNoDatabase_AutoMigration_1_2_Impl(1, 2, 0))
        _autoMigrations.add(BrataNoDatabase_AutoMigration_1_2_Impl(2, 3, 1))
        _autoMigrations.add(BrataNoDatabase_AutoMigration_1_2_Impl(3, 4, 2))
        _autoMigrations.add(BrataNoDatabase_AutoMigration_1_2_Impl(4, 5, 3))
        _autoMigrations.add(BrataNoDatabase_AutoMigration_1_2_Impl(5, 6, 4))
        return _autoMigrations
    }

    /**
     * Each accessor returns the shared lazy instance held in its field.
     */
    internal override fun meSnapshotDao(): MeSnapshotDao_Impl = _meSnapshotDao.value

    internal override fun readSnapshotDao(): ReadSnapshotDao_Impl = _readSnapshotDao.value

    internal override fun addMemoryDraftDao(): AddMemoryDraftDao_Impl = _addMemoryDraftDao.value

    internal override fun addMemorySaveCheckpointDao(): AddMemorySaveCheckpointDao_Impl =
        _addMemorySaveCheckpointDao.value

    internal override fun mediaUploadCleanupDao(): MediaUploadCleanupDao_Impl = _mediaUploadCleanupDao.value
}
