/*
 * Holds the RoomDatabase it was built with plus one upsert adapter for drafts, created in the
 * constructor; the class declares no query methods.
 */
package com.bratano.android.core.database;

import androidx.room3.RoomDatabase;

import io.sentry.SentryEnvelope;

public final class AddMemoryDraftDao_Impl {
    public final RoomDatabase __db;
    public final SentryEnvelope __upsertAdapterOfAddMemoryDraftEntity;

    public AddMemoryDraftDao_Impl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        __upsertAdapterOfAddMemoryDraftEntity = new SentryEnvelope(new MeSnapshotDao_Impl$1((byte) 1), new MeSnapshotDao_Impl$2((byte) 1), (byte) 3);
    }
}
