/*
 * Room data access for the media_upload_cleanup table. All writes go through one upsert adapter
 * built in init from an insert statement and an update statement keyed on checkpoint_family_id and
 * media_id, which is the table's composite primary key. The flags passed to performSuspending make
 * reads run read-only and outside a transaction, while upsert and delete run writable inside one.
 * Delete builds its SQL on each call because the number of placeholders depends on the size of the
 * id set.
 */
package com.bratano.android.core.database

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.TransactorExecuteSQLClosure2
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

class MediaUploadCleanupDao_Impl (
  private val __db: RoomDatabase,
) : MediaUploadCleanupDao {
  private val __upsertAdapterOfMediaUploadCleanupEntity: EntityUpsertAdapter<MediaUploadCleanupEntity>

  init {
    // The upsert adapter tries the insert first, and when a row with the same key already exists
    // it runs the update instead.
    this.__upsertAdapterOfMediaUploadCleanupEntity = EntityUpsertAdapter<MediaUploadCleanupEntity>(object : EntityInsertAdapter<MediaUploadCleanupEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `media_upload_cleanup` (`checkpoint_family_id`,`target_family_id`,`media_id`,`original_key`,`thumbnail_key`,`medium_key`,`playback_key`,`state`,`updated_at_epoch_millis`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MediaUploadCleanupEntity) {
        statement.bindText(1, entity.checkpointFamilyId)
        statement.bindText(2, entity.targetFamilyId)
        statement.bindText(3, entity.mediaId)
        statement.bindText(4, entity.originalKey)
        statement.bindText(5, entity.thumbnailKey)
        // medium_key and playback_key are nullable, so a null is bound explicitly as SQL NULL
        // rather than as text.
        val _tmpMediumKey: String? = entity.mediumKey
        if (_tmpMediumKey == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMediumKey)
        }
        val _tmpPlaybackKey: String? = entity.playbackKey
        if (_tmpPlaybackKey == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPlaybackKey)
        }
        statement.bindText(8, entity.state)
        statement.bindLong(9, entity.updatedAtEpochMillis)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<MediaUploadCleanupEntity>() {
      protected override fun createQuery(): String = "UPDATE `media_upload_cleanup` SET `checkpoint_family_id` = ?,`target_family_id` = ?,`media_id` = ?,`original_key` = ?,`thumbnail_key` = ?,`medium_key` = ?,`playback_key` = ?,`state` = ?,`updated_at_epoch_millis` = ? WHERE `checkpoint_family_id` = ? AND `media_id` = ?"

      // Positions 1 to 9 set every column, and positions 10 and 11 repeat the key values for the
      // WHERE clause, so the update targets the row that has the entity's own key.
      protected override fun bind(statement: SQLiteStatement, entity: MediaUploadCleanupEntity) {
        statement.bindText(1, entity.checkpointFamilyId)
        statement.bindText(2, entity.targetFamilyId)
        statement.bindText(3, entity.mediaId)
        statement.bindText(4, entity.originalKey)
        statement.bindText(5, entity.thumbnailKey)
        val _tmpMediumKey: String? = entity.mediumKey
        if (_tmpMediumKey == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMediumKey)
        }
        val _tmpPlaybackKey: String? = entity.playbackKey
        if (_tmpPlaybackKey == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPlaybackKey)
        }
        statement.bindText(8, entity.state)
        statement.bindLong(9, entity.updatedAtEpochMillis)
        statement.bindText(10, entity.checkpointFamilyId)
        statement.bindText(11, entity.mediaId)
      }
    }
    )
  }

  /**
   * The query runs through the lambda object built with familyId. The cast to List is unchecked,
   * so a wrong element type would only surface where the elements are used.
   */
  override suspend fun read(familyId: String): List<MediaUploadCleanupEntity> =
    @Suppress("UNCHECKED_CAST")
    (performSuspending(__db, true, false, ReadSnapshotDao_ImplReadLambda(familyId, 5)) as List<MediaUploadCleanupEntity>)

  /**
   * Runs read-only like read, with the same unchecked cast on its result.
   */
  override suspend fun readAll(): List<MediaUploadCleanupEntity> =
    @Suppress("UNCHECKED_CAST")
    (performSuspending(__db, true, false, TransactorExecuteSQLClosure2(8)) as List<MediaUploadCleanupEntity>)

  override suspend fun upsert(entities: List<MediaUploadCleanupEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfMediaUploadCleanupEntity.upsert(_connection, entities)
    }
  }

  public override suspend fun `delete`(checkpointFamilyId: String, mediaIds: Set<String>) {
    // For example, three media ids give "... media_id IN (?,?,?)", with checkpointFamilyId bound
    // at position 1 and the ids at positions 2, 3 and 4 in the set's iteration order.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM media_upload_cleanup WHERE checkpoint_family_id = ? AND media_id IN (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, checkpointFamilyId)
      _argIndex = 2
      // mediaIds is a Set, so each id takes exactly one placeholder and no id is bound twice.
      for (_item: String in mediaIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the delete, since the statement returns no rows to read.
      _stmt.step()
      _stmt.close()
    }
  }
}
