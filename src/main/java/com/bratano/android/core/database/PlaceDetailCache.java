/*
 * Suspending read, write and clear of cached place detail, keyed by place id together with a cache
 * scope string.
 */
package com.bratano.android.core.database;

import kotlin.coroutines.Continuation;

public interface PlaceDetailCache {
   Object clear(Continuation continuation);

   Object readPlaceDetail(String placeId, String cacheScope, Continuation continuation);

   Object writePlaceDetail(String placeId, CachedPlaceDetail detail, String cacheScope, Continuation continuation);
}
