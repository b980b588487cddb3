/*
 * Holds the RoomDatabase and an upsert adapter for save checkpoints, built like the draft DAO's
 * adapter but with argument 2 where that one passes 1; no query methods.
 */
package com.bratano.android.core.database;

import androidx.room3.RoomDatabase;

import io.sentry.SentryEnvelope;

public final class AddMemorySaveCheckpointDao_Impl {
    public final RoomDatabase __db;
    public final SentryEnvelope __upsertAdapterOfAddMemorySaveCheckpointEntity;

    public AddMemorySaveCheckpointDao_Impl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        __upsertAdapterOfAddMemorySaveCheckpointEntity = new SentryEnvelope(new MeSnapshotDao_Impl$1((byte) 2), new MeSnapshotDao_Impl$2((byte) 2), (byte) 3);
    }
}
