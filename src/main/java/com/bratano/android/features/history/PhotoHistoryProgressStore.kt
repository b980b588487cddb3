/*
 * Keeps two sets of asset ids for each family in private SharedPreferences, under
 * "completed.<familyId>" and "skipped.<familyId>". Marking merges new ids into the stored set, so
 * ids only accumulate.
 */
package com.bratano.android.features.history

import android.content.Context

/** Per family, the photo-history assets already imported or skipped (written for the planner repository's progress store). */
class PhotoHistoryProgressStore(context: Context) {
    /**
     * The application context is used, so the store never holds on to an activity.
     */
    private val preferences = context.applicationContext.getSharedPreferences("photo_history_progress", Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty set, and toSet returns a copy, never the set preferences handed
     * back.
     */
    fun completedAssetIds(familyId: String): Set<String> = preferences.getStringSet("completed.$familyId", null).orEmpty().toSet()

    fun skippedAssetIds(familyId: String): Set<String> = preferences.getStringSet("skipped.$familyId", null).orEmpty().toSet()

    fun markCompleted(familyId: String, assetIds: Set<String>) {
        // Read, union, then an asynchronous apply. Ids already stored collapse into the union.
        preferences.edit().putStringSet("completed.$familyId", completedAssetIds(familyId) + assetIds).apply()
    }

    fun markSkipped(familyId: String, assetIds: Set<String>) {
        preferences.edit().putStringSet("skipped.$familyId", skippedAssetIds(familyId) + assetIds).apply()
    }
}
