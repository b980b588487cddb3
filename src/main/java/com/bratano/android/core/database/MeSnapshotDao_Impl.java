/*
 * Creates the DAO for the given RoomDatabase and wraps the me_snapshot insert and update adapters
 * (classId 0) in a SentryEnvelope.
 */
package com.bratano.android.core.database;

import androidx.room3.RoomDatabase;

import io.sentry.SentryEnvelope;

public final class MeSnapshotDao_Impl {
   public final RoomDatabase __db;
   public final SentryEnvelope __upsertAdapterOfMeSnapshotEntity;

   public MeSnapshotDao_Impl(RoomDatabase database) {
      this.__db = database;
      this.__upsertAdapterOfMeSnapshotEntity = new SentryEnvelope(new InsertionAdapter((byte)0), new UpdateAdapter((byte)0), (byte)3);
   }
}
