/*
 * Builds the UPDATE statement for one of five Room entity tables and binds an entity into it, with
 * the same classId mapping as the insert adapter. Each statement sets every column and then
 * matches the row by its key. bind therefore fills the SET placeholders first and then binds the
 * key again for the WHERE clause. Both values come from the same entity, so the key column is
 * rewritten to the value it already matches.
 */
package com.bratano.android.core.database;

import androidx.room3.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import androidx.tracing.Trace;

public final class UpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
   // Selects which entity table this adapter binds and updates.
   public final byte classId;

   public UpdateAdapter(byte classId) {
      this.classId = classId;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object o) {
      switch(this.classId) {
         case 0:
            MeSnapshotEntity snapshotEntity = (MeSnapshotEntity)o;
            statement.getClass();
            snapshotEntity.getClass();
            // The key is read once and bound twice: at 1 for SET cache_key and at 4 for WHERE
            // cache_key.
            String cacheKey = snapshotEntity.cacheKey;
            statement.bindText(1, cacheKey);
            statement.bindText(2, snapshotEntity.payloadJson);
            statement.bindLong(3, snapshotEntity.verifiedAtEpochSeconds);
            statement.bindText(4, cacheKey);
            return;
         case 1:
            AddMemoryDraftEntity draftEntity = (AddMemoryDraftEntity)o;
            statement.getClass();
            draftEntity.getClass();
            // familyId fills both SET family_id at 1 and WHERE family_id at 4. The checkpoint case
            // below reuses the same local for its own key.
            String familyId = draftEntity.familyId;
            statement.bindText(1, familyId);
            statement.bindText(2, draftEntity.payloadJson);
            statement.bindLong(3, draftEntity.updatedAtEpochMillis);
            statement.bindText(4, familyId);
            return;
         case 2:
            AddMemorySaveCheckpointEntity checkpointEntity = (AddMemorySaveCheckpointEntity)o;
            statement.getClass();
            checkpointEntity.getClass();
            familyId = checkpointEntity.familyId;
            statement.bindText(1, familyId);
            statement.bindText(2, checkpointEntity.payloadJson);
            statement.bindLong(3, checkpointEntity.updatedAtEpochMillis);
            statement.bindText(4, familyId);
            return;
         case 3:
            MediaUploadCleanupEntity cleanupEntity = (MediaUploadCleanupEntity)o;
            statement.getClass();
            cleanupEntity.getClass();
            // Cleanup rows are matched on two columns, so checkpointFamilyId and mediaId are kept.
            // They are bound again at 10 and 11, after the nine SET values.
            familyId = cleanupEntity.checkpointFamilyId;
            statement.bindText(1, familyId);
            statement.bindText(2, cleanupEntity.targetFamilyId);
            String mediaId = cleanupEntity.mediaId;
            statement.bindText(3, mediaId);
            statement.bindText(4, cleanupEntity.originalKey);
            statement.bindText(5, cleanupEntity.thumbnailKey);
            // o is reused as scratch for the two nullable keys; a null medium or playback key is
            // bound as SQL NULL at 6 or 7.
            o = cleanupEntity.mediumKey;
            if (o == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, (String)o);
            }

            o = cleanupEntity.playbackKey;
            if (o == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, (String)o);
            }

            statement.bindText(8, cleanupEntity.state);
            statement.bindLong(9, cleanupEntity.updatedAtEpochMillis);
            // These trailing values fill WHERE checkpoint_family_id = ? AND media_id = ?, in that
            // order.
            statement.bindText(10, familyId);
            statement.bindText(11, mediaId);
            return;
         // Any classId outside 0 to 3 falls here and updates read_snapshot by cache_key.
         default:
            ReadSnapshotEntity readSnapshotEntity = (ReadSnapshotEntity)o;
            statement.getClass();
            readSnapshotEntity.getClass();
            String readCacheKey = readSnapshotEntity.cacheKey;
            statement.bindText(1, readCacheKey);
            statement.bindText(2, readSnapshotEntity.payloadJson);
            statement.bindLong(3, readSnapshotEntity.verifiedAtEpochSeconds);
            statement.bindText(4, readCacheKey);
      }
   }

   @Override
   public final String createQuery() {
      switch(this.classId) {
         case 0:
            return "UPDATE `me_snapshot` SET `cache_key` = ?,`payload_json` = ?,`verified_at_epoch_seconds` = ? WHERE `cache_key` = ?";
         case 1:
            return "UPDATE `add_memory_draft` SET `family_id` = ?,`payload_json` = ?,`updated_at_epoch_millis` = ? WHERE `family_id` = ?";
         case 2:
            return "UPDATE `add_memory_save_checkpoint` SET `family_id` = ?,`payload_json` = ?,`updated_at_epoch_millis` = ? WHERE `family_id` = ?";
         case 3:
            return "UPDATE `media_upload_cleanup` SET `checkpoint_family_id` = ?,`target_family_id` = ?,`media_id` = ?,`original_key` = ?,`thumbnail_key` = ?,`medium_key` = ?,`playback_key` = ?,`state` = ?,`updated_at_epoch_millis` = ? WHERE `checkpoint_family_id` = ? AND `media_id` = ?";
         default:
            return "UPDATE `read_snapshot` SET `cache_key` = ?,`payload_json` = ?,`verified_at_epoch_seconds` = ? WHERE `cache_key` = ?";
      }
   }
}
