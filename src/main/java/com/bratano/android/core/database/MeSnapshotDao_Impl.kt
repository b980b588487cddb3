/*
 * Implements MeSnapshotDao with performSuspending. find runs read-only; save and clear run inside
 * a transaction.
 */
package com.bratano.android.core.database

import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.TransactorExecuteSQLClosure2
import androidx.room3.util.performSuspending

class MeSnapshotDao_Impl(
   private val __db: RoomDatabase,
) : MeSnapshotDao {
   /**
    * Room's insert-then-update upsert adapter, so saving replaces the existing current row.
    */
   private val __upsertAdapterOfMeSnapshotEntity: EntityUpsertAdapter<Any> =
      EntityUpsertAdapter<Any>(InsertionAdapter(0.toByte()), UpdateAdapter(0.toByte()))

   /**
    * The closure is selected by its byte argument and its result is cast to the nullable entity.
    */
   override suspend fun find(): MeSnapshotEntity? =
      performSuspending(__db, true, false, TransactorExecuteSQLClosure2(6.toByte())) as MeSnapshotEntity?

   override suspend fun save(entity: MeSnapshotEntity) {
      // The insert attempt and any update on conflict commit together.
      performSuspending(__db, false, true) { _connection ->
         __upsertAdapterOfMeSnapshotEntity.upsert(_connection, entity)
      }
   }

   /**
    * Same closure class as find, with a different byte argument.
    */
   override suspend fun clear() {
      performSuspending(__db, false, true, TransactorExecuteSQLClosure2(5.toByte()))
   }
}
