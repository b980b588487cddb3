/*
 * Room table row holding a JSON text payload and its epoch-millisecond update time; family_id is
 * the primary key, so each family has at most one row.
 */
package com.bratano.android.core.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(tableName = "add_memory_save_checkpoint")
internal data class AddMemorySaveCheckpointEntity(
    @PrimaryKey @ColumnInfo(name = "family_id") @JvmField val familyId: String,
    @ColumnInfo(name = "payload_json") @JvmField val payloadJson: String,
    @ColumnInfo(name = "updated_at_epoch_millis") @JvmField val updatedAtEpochMillis: Long,
)
