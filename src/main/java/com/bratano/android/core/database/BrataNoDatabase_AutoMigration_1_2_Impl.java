/*
 * Runs one schema step per instance. Steps 0 to 3 each add one table keyed by a single text
 * column: read snapshots, add-memory drafts, save checkpoints and media upload cleanup. Every
 * other classId rebuilds media_upload_cleanup with a two-column key. migrate executes the SQL on
 * the given connection and returns Unit without suspending.
 */
package com.bratano.android.core.database;

import androidx.room3.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// The auto-migrations 1->2 ... 5->6 share this class; classId selects which step runs.
public final class BrataNoDatabase_AutoMigration_1_2_Impl extends Migration {
    public final byte classId;
    public final byte endVersion;
    public final byte startVersion;

    /**
     * The byte b alone picks the SQL in migrate; the version pair only describes the step to
     * Migration.
     */
    public BrataNoDatabase_AutoMigration_1_2_Impl(int startVersion, int endVersion, byte b) {
        super(startVersion, endVersion);
        this.classId = b;
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }

    @Override
    public Object migrate(SQLiteConnection connection, Continuation<? super Unit> continuation) {
        switch (this.classId) {
            case 0:
                // IF NOT EXISTS makes each create step a no-op when the table already exists.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `read_snapshot` (`cache_key` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `verified_at_epoch_seconds` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))");
                break;
            case 1:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `add_memory_draft` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))");
                break;
            case 2:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `add_memory_save_checkpoint` (`family_id` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`family_id`))");
                break;
            case 3:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `media_upload_cleanup` (`checkpoint_family_id` TEXT NOT NULL, `target_family_id` TEXT NOT NULL, `media_id` TEXT NOT NULL, `original_key` TEXT NOT NULL, `thumbnail_key` TEXT NOT NULL, `medium_key` TEXT, `playback_key` TEXT, `state` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`media_id`))");
                break;
            default:
                // Version 6 keys a cleanup row by its checkpoint family and media ID together.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_media_upload_cleanup` (`checkpoint_family_id` TEXT NOT NULL, `target_family_id` TEXT NOT NULL, `media_id` TEXT NOT NULL, `original_key` TEXT NOT NULL, `thumbnail_key` TEXT NOT NULL, `medium_key` TEXT, `playback_key` TEXT, `state` TEXT NOT NULL, `updated_at_epoch_millis` INTEGER NOT NULL, PRIMARY KEY(`checkpoint_family_id`, `media_id`))");
                // Copies every column by name, so no row is lost; media_id was already unique, so
                // no two rows can collide on the new composite key.
                SQLite.execSQL(connection, "INSERT INTO `_new_media_upload_cleanup` (`checkpoint_family_id`,`target_family_id`,`media_id`,`original_key`,`thumbnail_key`,`medium_key`,`playback_key`,`state`,`updated_at_epoch_millis`) SELECT `checkpoint_family_id`,`target_family_id`,`media_id`,`original_key`,`thumbnail_key`,`medium_key`,`playback_key`,`state`,`updated_at_epoch_millis` FROM `media_upload_cleanup`");
                // The drop has to come before the rename, or the rename would clash with the
                // existing table name.
                SQLite.execSQL(connection, "DROP TABLE `media_upload_cleanup`");
                SQLite.execSQL(connection, "ALTER TABLE `_new_media_upload_cleanup` RENAME TO `media_upload_cleanup`");
        }
        return Unit.INSTANCE;
    }
}
