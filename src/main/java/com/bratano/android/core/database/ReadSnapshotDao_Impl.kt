/*
 * Room data access for the read_snapshot table, keyed by cache_key. Reads and key deletes go
 * through ReadSnapshotDao_ImplReadLambda, chosen by its byte argument, and upserts go through an
 * adapter pair built once per DAO. Clear hands off to TransactorExecuteSQLClosure2. Every method
 * suspends and runs its work through performSuspending on the shared RoomDatabase.
 */
package com.bratano.android.core.database

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.TransactorExecuteSQLClosure2
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

class ReadSnapshotDao_Impl(
    database: RoomDatabase
) : ReadSnapshotDao {
    private val __db: RoomDatabase = database
    
    /**
     * The insert statement already ends in ON CONFLICT(cache_key) DO UPDATE, so writing an
     * existing key replaces payload_json and verified_at_epoch_seconds in place instead of
     * failing. The update statement binds cache_key third because its WHERE placeholder comes
     * last.
     */
    private val __upsertAdapterOfReadSnapshotEntity: EntityUpsertAdapter<ReadSnapshotEntity> =
        EntityUpsertAdapter<ReadSnapshotEntity>(object : EntityInsertAdapter<ReadSnapshotEntity>() {

            override fun createQuery(): String =
                    "INSERT INTO read_snapshot (cache_key,payload_json,verified_at_epoch_seconds) VALUES (?,?,?) ON CONFLICT(cache_key) DO UPDATE SET payload_json=excluded.payload_json,verified_at_epoch_seconds=excluded.verified_at_epoch_seconds"

            override fun bind(statement: SQLiteStatement, entity: ReadSnapshotEntity) {
                statement.bindText(1, entity.cacheKey)
                statement.bindText(2, entity.payloadJson)
                statement.bindLong(3, entity.verifiedAtEpochSeconds)
            }
        }, object : EntityDeleteOrUpdateAdapter<ReadSnapshotEntity>() {

            override fun createQuery(): String =
                    "UPDATE read_snapshot SET payload_json=?,verified_at_epoch_seconds=? WHERE cache_key=?"

            override fun bind(statement: SQLiteStatement, entity: ReadSnapshotEntity) {
                statement.bindText(1, entity.payloadJson)
                statement.bindLong(2, entity.verifiedAtEpochSeconds)
                statement.bindText(3, entity.cacheKey)
            }
        })

    override suspend fun read(cacheKey: String): ReadSnapshotEntity? {
        // Selector 0 runs the single-row SELECT. The untyped Any? result is cast back, and null
        // means there is no row for the key.
        return performSuspending(__db, true, false, ReadSnapshotDao_ImplReadLambda(cacheKey, 0)) as ReadSnapshotEntity?
    }

    override suspend fun upsert(entity: ReadSnapshotEntity) {
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfReadSnapshotEntity.upsert(_connection, entity)
        }
    }

    override suspend fun delete(cacheKey: String) {
        // Selector 6 matches none of the lambda's cases 0 to 5, so it falls to the else branch,
        // which deletes the read_snapshot row for cacheKey.
        performSuspending(__db, false, true, ReadSnapshotDao_ImplReadLambda(cacheKey, 6))
    }

    override suspend fun clear() {
        performSuspending(__db, false, true, TransactorExecuteSQLClosure2(9))
    }
}
