package com.bratano.android.features.history

import android.os.Build
import android.provider.MediaStore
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
        .filterNot { asset -> asset.id in completedAssetIDs || asset.id in blockedAssetIDs }
        .sortedWith(
            compareBy<PhotoHistoryAsset> { it.usesPhotoLocation }
                .thenBy { it.localDateTime?.toLocalTime() }
        )
        .toList()
