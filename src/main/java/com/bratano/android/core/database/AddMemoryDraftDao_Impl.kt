/*
 * Implements AddMemoryDraftDao by running each call through Room's performSuspending. Reads run
 * read-only and outside a transaction, while writes run inside one.
 */
package com.bratano.android.core.database

import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.performSuspending

class AddMemoryDraftDao_Impl(
    private val __db: RoomDatabase,
) : AddMemoryDraftDao {
    /**
     * Room's upsert adapter tries an insert and turns a key conflict into an update, so an
     * existing draft is replaced.
     */
    private val __upsertAdapterOfAddMemoryDraftEntity: EntityUpsertAdapter<Any> =
        EntityUpsertAdapter<Any>(InsertionAdapter(1.toByte()), UpdateAdapter(1.toByte()))

    /**
     * The read lambda chosen by its byte argument is given the family id, and its result is cast
     * to the nullable entity.
     */
    override suspend fun read(familyId: String): AddMemoryDraftEntity? =
        performSuspending(__db, true, false, ReadSnapshotDao_ImplReadLambda(familyId, 2.toByte())) as AddMemoryDraftEntity?

    override suspend fun upsert(entity: AddMemoryDraftEntity) {
        // Running inside a transaction keeps the insert attempt and any fallback update atomic.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfAddMemoryDraftEntity.upsert(_connection, entity)
        }
    }

    /**
     * Uses the same lambda class as the read, selected by a different byte argument.
     */
    override suspend fun delete(familyId: String) {
        performSuspending(__db, false, true, ReadSnapshotDao_ImplReadLambda(familyId, 1.toByte()))
    }
}
