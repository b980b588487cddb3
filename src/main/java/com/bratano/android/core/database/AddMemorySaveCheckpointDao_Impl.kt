/*
 * Implements AddMemorySaveCheckpointDao through performSuspending. find runs read-only without a
 * transaction; save and delete run inside a transaction.
 */
package com.bratano.android.core.database

import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.performSuspending

internal class AddMemorySaveCheckpointDao_Impl(
    private val __db: RoomDatabase,
) : AddMemorySaveCheckpointDao {
    /**
     * Upserts through Room's insert-then-update adapter pair, so saving over an existing
     * checkpoint replaces it.
     */
    private val __upsertAdapterOfAddMemorySaveCheckpointEntity: EntityUpsertAdapter<Any> =
        EntityUpsertAdapter<Any>(InsertionAdapter(2.toByte()), UpdateAdapter(2.toByte()))

    /**
     * The lambda is selected by its byte argument and is given the family id; its result is cast
     * to the nullable entity.
     */
    override suspend fun find(familyId: String): AddMemorySaveCheckpointEntity? =
        performSuspending(__db, true, false, ReadSnapshotDao_ImplReadLambda(familyId, 4.toByte())) as AddMemorySaveCheckpointEntity?

    override suspend fun save(entity: AddMemorySaveCheckpointEntity) {
        // The insert attempt and any update on conflict commit together.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfAddMemorySaveCheckpointEntity.upsert(_connection, entity)
        }
    }

    /**
     * Same lambda class as find, with a different byte argument.
     */
    override suspend fun delete(familyId: String) {
        performSuspending(__db, false, true, ReadSnapshotDao_ImplReadLambda(familyId, 3.toByte()))
    }
}
