package com.bratano.android.features.uploads

import com.bratano.android.features.addmemory.AddMemorySelectedMedia

/** Follow-up work of a finished or dropped job (photo-history progress, analytics, media read grants). */
interface MomentUploadEffects {
    suspend fun photoHistorySaved(familyId: String, assetIds: Set<String>)

    suspend fun photoHistorySkipped(familyId: String, assetIds: Set<String>)

    suspend fun importCommitted(analytics: ImportAnalyticsSnapshot, momentCount: Int)

    suspend fun releaseMedia(media: List<AddMemorySelectedMedia>)
}
