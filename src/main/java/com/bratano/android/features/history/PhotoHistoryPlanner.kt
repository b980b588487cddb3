package com.bratano.android.features.history

import android.os.Build
import android.provider.MediaStore
import com.bratano.android.i18n.AndroidAppStrings
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException

val FOLDER_COLUMN = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    MediaStore.MediaColumns.RELATIVE_PATH
} else {
    @Suppress("DEPRECATION")
    MediaStore.MediaColumns.DATA
}

internal suspend fun loadPhotoHistoryPlan(
    repository: PhotoHistoryPlannerRepository,
    spaceID: String
): Result<PhotoHistoryPlan?> = try {
    Result.success(repository.load(spaceID))
} catch (cancellationException: CancellationException) {
    throw cancellationException
} catch (exception: Exception) {
    Result.failure(exception)
}

// Assets not yet handled, ordered by location use and then by time of day.
fun PhotoHistoryPlan.locationAwareSelectionAssets(): List<PhotoHistoryAsset> =
    months.asSequence()
        .flatMap { it.assets.asSequence() }
        .filterNot { asset -> asset.id in completedAssetIds || asset.id in skippedAssetIds }
        .sortedWith(
            compareBy<PhotoHistoryAsset> { it.mediaType } // photos carry their place in EXIF; videos after them
                .thenBy { asset -> asset.dateTakenEpochMillis?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()).toLocalTime() } }
        )
        .toList()

// A month's assets from the oldest capture on; ties (and undated assets) keep a stable order by id.
fun List<PhotoHistoryAsset>.sortedHistoryOldestFirst(): List<PhotoHistoryAsset> =
    sortedWith(compareBy<PhotoHistoryAsset> { it.dateTakenEpochMillis }.thenBy { it.id })

// The selected unhandled assets, at most count, as one batch under the first month that holds a selected asset.
fun selectedLocationAwareBatch(plan: PhotoHistoryPlan, strings: AndroidAppStrings, selectedIds: Set<String>, count: Int): PhotoHistoryBatch? {
    val selected = plan.locationAwareSelectionAssets().filter { it.id in selectedIds }.take(count)
    val month = plan.months.firstOrNull { month -> month.assets.any { it.id in selectedIds } }
    return if (month != null && selected.isNotEmpty()) PhotoHistoryBatch(month.id, month.title, selected) else null
}
