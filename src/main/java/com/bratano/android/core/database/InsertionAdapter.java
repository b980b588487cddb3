/*
 * Builds the INSERT statement for one of five Room entity tables and binds an entity's fields into
 * it, with the table fixed by classId at construction. createQuery gives SQL with positional
 * placeholders, and bind fills them from the entity. Both switches must therefore map the same
 * classId to the same table and column order. The mapping is 0 me_snapshot, 1 add_memory_draft, 2
 * add_memory_save_checkpoint, 3 media_upload_cleanup, and any other value read_snapshot.
 */
package com.bratano.android.core.database;

import androidx.room3.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import io.sentry.DateUtils;

public final class InsertionAdapter extends EntityInsertAdapter<Object> {
   // Selects which entity table this adapter binds and inserts into.
   public final byte classId;

   public InsertionAdapter(byte classId) {
      this.classId = classId;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object o) {
      switch(this.classId) {
         case 0:
            MeSnapshotEntity snapshotEntity = (MeSnapshotEntity)o;
            // Calling getClass() on the statement and the entity throws NullPointerException if
            // either is null, before any value is bound.
            statement.getClass();
            snapshotEntity.getClass();
            statement.bindText(1, snapshotEntity.cacheKey);
            statement.bindText(2, snapshotEntity.payloadJson);
            statement.bindLong(3, snapshotEntity.verifiedAtEpochSeconds);
            return;
         case 1:
            AddMemoryDraftEntity draftEntity = (AddMemoryDraftEntity)o;
            statement.getClass();
            draftEntity.getClass();
            statement.bindText(1, draftEntity.familyId);
            statement.bindText(2, draftEntity.payloadJson);
            statement.bindLong(3, draftEntity.updatedAtEpochMillis);
            return;
         case 2:
            AddMemorySaveCheckpointEntity checkpointEntity = (AddMemorySaveCheckpointEntity)o;
            statement.getClass();
            checkpointEntity.getClass();
            statement.bindText(1, checkpointEntity.familyId);
            statement.bindText(2, checkpointEntity.payloadJson);
            statement.bindLong(3, checkpointEntity.updatedAtEpochMillis);
            return;
         case 3:
            MediaUploadCleanupEntity cleanupEntity = (MediaUploadCleanupEntity)o;
            statement.getClass();
            cleanupEntity.getClass();
            statement.bindText(1, cleanupEntity.checkpointFamilyId);
            statement.bindText(2, cleanupEntity.targetFamilyId);
            statement.bindText(3, cleanupEntity.mediaId);
            statement.bindText(4, cleanupEntity.originalKey);
            statement.bindText(5, cleanupEntity.thumbnailKey);
            // medium_key and playback_key are the only columns this method can bind as SQL NULL: a
            // null key goes to bindNull instead of bindText.
            String optionalKey = cleanupEntity.mediumKey;
            if (optionalKey == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, optionalKey);
            }

            // The same local is reused for the second nullable key, which is bound at index 7.
            optionalKey = cleanupEntity.playbackKey;
            if (optionalKey == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, optionalKey);
            }

            // state is bound as text at index 8, after both optional keys, to match the column
            // order of the media_upload_cleanup query.
            statement.bindText(8, cleanupEntity.state);
            statement.bindLong(9, cleanupEntity.updatedAtEpochMillis);
            return;
         // Any classId outside 0 to 3, including negative byte values, lands here and is treated
         // as a ReadSnapshotEntity.
         default:
            ReadSnapshotEntity readSnapshotEntity = (ReadSnapshotEntity)o;
            statement.getClass();
            readSnapshotEntity.getClass();
            statement.bindText(1, readSnapshotEntity.cacheKey);
            statement.bindText(2, readSnapshotEntity.payloadJson);
            statement.bindLong(3, readSnapshotEntity.verifiedAtEpochSeconds);
      }
   }

   @Override
   public final String createQuery() {
      switch(this.classId) {
         case 0:
            return "INSERT INTO `me_snapshot` (`cache_key`,`payload_json`,`verified_at_epoch_seconds`) VALUES (?,?,?)";
         case 1:
            return "INSERT INTO `add_memory_draft` (`family_id`,`payload_json`,`updated_at_epoch_millis`) VALUES (?,?,?)";
         case 2:
            return "INSERT INTO `add_memory_save_checkpoint` (`family_id`,`payload_json`,`updated_at_epoch_millis`) VALUES (?,?,?)";
         case 3:
            return "INSERT INTO `media_upload_cleanup` (`checkpoint_family_id`,`target_family_id`,`media_id`,`original_key`,`thumbnail_key`,`medium_key`,`playback_key`,`state`,`updated_at_epoch_millis`) VALUES (?,?,?,?,?,?,?,?,?)";
         default:
            return "INSERT INTO `read_snapshot` (`cache_key`,`payload_json`,`verified_at_epoch_seconds`) VALUES (?,?,?)";
      }
   }
}
