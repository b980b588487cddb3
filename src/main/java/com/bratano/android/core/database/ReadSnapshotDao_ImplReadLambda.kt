/*
 * Executes one parameterised SQL statement on a Room connection, with the byte selector picking
 * which one, and returns the mapped result as Any? so one class serves several DAO calls. The
 * string argument is bound as the only parameter: as cache_key for read_snapshot, and as family_id
 * or checkpoint_family_id for the other tables. Reads map rows to entities by resolving column
 * indexes by name, and deletes return Unit. Every branch closes its prepared statement in a
 * finally block, and callers must cast the result to the type their selector produces.
 */
package com.bratano.android.core.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

// Runs one keyed query chosen by classId: 0 reads a read snapshot, 1/2 delete/read an add-memory draft,
// 3/4 delete/read a save checkpoint, 5 lists media upload cleanups, any other value deletes a read snapshot.
internal class ReadSnapshotDao_ImplReadLambda(private val cacheKey: String, private val classId: Byte) : suspend (SQLiteConnection) -> Any? {

    override suspend fun invoke(_connection: SQLiteConnection): Any? {
        // A selector outside 0 to 5 never fails; it reaches the read_snapshot delete in the else
        // branch.
        when (this.classId) {
            0.toByte() -> {
                // LIMIT 1 stops after the first match. Because cache_key is the primary key, at
                // most one row can exist anyway.
                val _sql: String = "SELECT * FROM read_snapshot WHERE cache_key = ? LIMIT 1"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    // Indexes are looked up by column name, so the column order of SELECT * does
                    // not matter, and a missing column throws before any row is read.
                    val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cache_key")
                    val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payload_json")
                    val _columnIndexOfVerifiedAtEpochSeconds: Int = getColumnIndexOrThrow(_stmt, "verified_at_epoch_seconds")
                    // Stays null when step finds no row, for example for a cache key that was
                    // never written or was deleted.
                    val _result: ReadSnapshotEntity?
                    if (_stmt.step()) {
                        val _tmpCacheKey: String
                        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
                        val _tmpPayloadJson: String
                        _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                        val _tmpVerifiedAtEpochSeconds: Long
                        // This column holds seconds, unlike the millisecond timestamps read by the
                        // other branches.
                        _tmpVerifiedAtEpochSeconds = _stmt.getLong(_columnIndexOfVerifiedAtEpochSeconds)
                        _result = ReadSnapshotEntity(_tmpCacheKey,_tmpPayloadJson,_tmpVerifiedAtEpochSeconds)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally releases the statement on the return path and also when
                    // binding or reading throws.
                    _stmt.close()
                }
            }
            1.toByte() -> {
                // Deletes every draft row with this family ID; no match is not an error.
                val _sql: String = "DELETE FROM add_memory_draft WHERE family_id = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    // A single step runs the DELETE, which produces no rows to iterate.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Unit gives delete branches a non-null result, which ReadSnapshotDao_Impl.delete
                // discards.
                return Unit
            }
            2.toByte() -> {
                // Same single-row pattern as selector 0, but for add_memory_draft, mapped to
                // AddMemoryDraftEntity or null.
                val _sql: String = "SELECT * FROM add_memory_draft WHERE family_id = ? LIMIT 1"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "family_id")
                    val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payload_json")
                    val _columnIndexOfUpdatedAtEpochMillis: Int = getColumnIndexOrThrow(_stmt, "updated_at_epoch_millis")
                    val _result: AddMemoryDraftEntity?
                    if (_stmt.step()) {
                        val _tmpFamilyId: String
                        _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
                        val _tmpPayloadJson: String
                        _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                        val _tmpUpdatedAtEpochMillis: Long
                        _tmpUpdatedAtEpochMillis = _stmt.getLong(_columnIndexOfUpdatedAtEpochMillis)
                        _result = AddMemoryDraftEntity(_tmpFamilyId,_tmpPayloadJson,_tmpUpdatedAtEpochMillis)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            3.toByte() -> {
                // Mirrors selector 1 for the save checkpoint table.
                val _sql: String = "DELETE FROM add_memory_save_checkpoint WHERE family_id = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            4.toByte() -> {
                // Mirrors selector 2 and returns AddMemorySaveCheckpointEntity or null.
                val _sql: String = "SELECT * FROM add_memory_save_checkpoint WHERE family_id = ? LIMIT 1"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    val _columnIndexOfFamilyId: Int = getColumnIndexOrThrow(_stmt, "family_id")
                    val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payload_json")
                    val _columnIndexOfUpdatedAtEpochMillis: Int = getColumnIndexOrThrow(_stmt, "updated_at_epoch_millis")
                    val _result: AddMemorySaveCheckpointEntity?
                    if (_stmt.step()) {
                        val _tmpFamilyId: String
                        _tmpFamilyId = _stmt.getText(_columnIndexOfFamilyId)
                        val _tmpPayloadJson: String
                        _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                        val _tmpUpdatedAtEpochMillis: Long
                        _tmpUpdatedAtEpochMillis = _stmt.getLong(_columnIndexOfUpdatedAtEpochMillis)
                        _result = AddMemorySaveCheckpointEntity(_tmpFamilyId,_tmpPayloadJson,_tmpUpdatedAtEpochMillis)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            5.toByte() -> {
                // Unlike the other reads, this returns many rows, ordered by media_id ascending so
                // the list order is the same across calls.
                val _sql: String = "SELECT * FROM media_upload_cleanup WHERE checkpoint_family_id = ? ORDER BY media_id ASC"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    val _columnIndexOfCheckpointFamilyId: Int = getColumnIndexOrThrow(_stmt, "checkpoint_family_id")
                    val _columnIndexOfTargetFamilyId: Int = getColumnIndexOrThrow(_stmt, "target_family_id")
                    val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "media_id")
                    val _columnIndexOfOriginalKey: Int = getColumnIndexOrThrow(_stmt, "original_key")
                    val _columnIndexOfThumbnailKey: Int = getColumnIndexOrThrow(_stmt, "thumbnail_key")
                    val _columnIndexOfMediumKey: Int = getColumnIndexOrThrow(_stmt, "medium_key")
                    val _columnIndexOfPlaybackKey: Int = getColumnIndexOrThrow(_stmt, "playback_key")
                    val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                    val _columnIndexOfUpdatedAtEpochMillis: Int = getColumnIndexOrThrow(_stmt, "updated_at_epoch_millis")
                    // Returns an empty list, not null, when no cleanup rows match.
                    val _result: MutableList<MediaUploadCleanupEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: MediaUploadCleanupEntity
                        val _tmpCheckpointFamilyId: String
                        _tmpCheckpointFamilyId = _stmt.getText(_columnIndexOfCheckpointFamilyId)
                        val _tmpTargetFamilyId: String
                        _tmpTargetFamilyId = _stmt.getText(_columnIndexOfTargetFamilyId)
                        val _tmpMediaId: String
                        _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
                        val _tmpOriginalKey: String
                        _tmpOriginalKey = _stmt.getText(_columnIndexOfOriginalKey)
                        val _tmpThumbnailKey: String
                        _tmpThumbnailKey = _stmt.getText(_columnIndexOfThumbnailKey)
                        // medium_key and playback_key are the only nullable columns here, so each
                        // is checked with isNull before getText.
                        val _tmpMediumKey: String?
                        if (_stmt.isNull(_columnIndexOfMediumKey)) {
                            _tmpMediumKey = null
                        } else {
                            _tmpMediumKey = _stmt.getText(_columnIndexOfMediumKey)
                        }
                        val _tmpPlaybackKey: String?
                        if (_stmt.isNull(_columnIndexOfPlaybackKey)) {
                            _tmpPlaybackKey = null
                        } else {
                            _tmpPlaybackKey = _stmt.getText(_columnIndexOfPlaybackKey)
                        }
                        val _tmpState: String
                        _tmpState = _stmt.getText(_columnIndexOfState)
                        val _tmpUpdatedAtEpochMillis: Long
                        _tmpUpdatedAtEpochMillis = _stmt.getLong(_columnIndexOfUpdatedAtEpochMillis)
                        // Arguments are positional, so their order must follow the
                        // MediaUploadCleanupEntity constructor. A wrong order would silently swap
                        // the same-typed String keys.
                        _item = MediaUploadCleanupEntity(_tmpCheckpointFamilyId,_tmpTargetFamilyId,_tmpMediaId,_tmpOriginalKey,_tmpThumbnailKey,_tmpMediumKey,_tmpPlaybackKey,_tmpState,_tmpUpdatedAtEpochMillis)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Reached by any selector not listed above, including 6 from
                // ReadSnapshotDao_Impl.delete.
                val _sql: String = "DELETE FROM read_snapshot WHERE cache_key = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, this.cacheKey)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
        }
    }
}
