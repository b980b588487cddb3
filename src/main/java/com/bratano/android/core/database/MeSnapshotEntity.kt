/*
 * Room table row holding one cached account payload per cache key, as JSON text along with the
 * time it was verified in epoch seconds.
 */
package com.bratano.android.core.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(tableName = "me_snapshot")
data class MeSnapshotEntity(
  @PrimaryKey @ColumnInfo(name = "cache_key") @JvmField val cacheKey: String,
  @ColumnInfo(name = "payload_json") @JvmField val payloadJson: String,
  @ColumnInfo(name = "verified_at_epoch_seconds") @JvmField val verifiedAtEpochSeconds: Long,
)
