package com.bratano.android.core.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(tableName = "me_snapshot")
data class MeSnapshotEntity(
  @PrimaryKey @ColumnInfo(name = "cache_key") val cacheKey: String,
  @ColumnInfo(name = "payload_json") val payloadJson: String,
  @ColumnInfo(name = "verified_at_epoch_seconds") val verifiedAtEpochSeconds: Long,
)
