/*
 * Suspending cache of place details per place and optional scope, plus a clear method.
 */
package com.bratano.android.core.database

interface PlaceDetailCache {
   suspend fun clear()

   /**
    * The Room implementation stores a null scope under "all".
    */
   suspend fun readPlaceDetail(placeId: String, cacheScope: String?): CachedPlaceDetail?

   suspend fun writePlaceDetail(placeId: String, detail: CachedPlaceDetail, cacheScope: String?)
}
