package com.bratano.android.features.history

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatter
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.tracing.Trace
import io.sentry.RequestDetails

class PhotoHistoryPlannerRepository(
    private val mediaSource: PhotoHistoryMediaSource,
    val progressStore: PhotoHistoryProgressStore,
    private val strings: AndroidAppStrings
) {
    private val zoneID = ZoneId.systemDefault()

    suspend fun load(spaceID: String): PhotoHistoryPlan {
        val assets = withContext(Dispatchers.IO) { mediaSource.loadAssets() }
        val completedAssetIDs = progressStore.completedAssetIds(spaceID)
        val skippedAssetIDs = progressStore.skippedAssetIds(spaceID)

        // Assets without a capture date are grouped under "undated".
        val monthlyGroups = assets.groupBy { asset ->
            asset.dateTakenEpochMillis?.let {
                YearMonth.from(Instant.ofEpochMilli(it).atZone(zoneID)).toString()
            } ?: "undated"
        }.mapValues { (_, monthAssets) -> monthAssets.sortedHistoryOldestFirst() }

        val months = monthlyGroups.map { (key, monthAssets) ->
            val title = if (key == "undated") {
                strings[R.string.history_date_unknown]
            } else {
                val date: LocalDate = YearMonth.parse(key).atDay(1)
                formatter(strings, R.string.format_month_year_long).format(date)
            }
            PhotoHistoryMonth(
                id = key,
                title = title,
                assets = monthAssets,
                completedCount = monthAssets.count { it.id in completedAssetIDs },
                skippedCount = monthAssets.count { it.id in skippedAssetIDs && it.id !in completedAssetIDs }
            )
        }.sortedByDescending { it.id }

        return PhotoHistoryPlan(
            months,
            completedAssetIDs,
            skippedAssetIDs - completedAssetIDs
        )
    }
}
