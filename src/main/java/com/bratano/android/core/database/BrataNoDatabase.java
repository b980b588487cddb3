/*
 * Abstract Room database that declares five DAO accessors, for drafts, save checkpoints, Me
 * snapshots, media upload cleanup and read snapshots; subclasses supply their bodies.
 */
package com.bratano.android.core.database;

import androidx.room3.RoomDatabase;

public abstract class BrataNoDatabase extends RoomDatabase {
    public abstract AddMemoryDraftDao_Impl addMemoryDraftDao$database();

    public abstract AddMemorySaveCheckpointDao_Impl addMemorySaveCheckpointDao$database();

    public abstract MeSnapshotDao_Impl meSnapshotDao$database();

    public abstract MediaUploadCleanupDao_Impl mediaUploadCleanupDao$database();

    public abstract ReadSnapshotDao_Impl readSnapshotDao$database();
}
