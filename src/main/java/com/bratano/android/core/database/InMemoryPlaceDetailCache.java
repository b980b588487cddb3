/*
 * Holds place details in a LinkedHashMap keyed by RoomReadSnapshotCacheKt.placeDetailCacheKey of
 * two strings; a miss returns null, and clear empties everything.
 */
package com.bratano.android.core.database;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryPlaceDetailCache implements PlaceDetailCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    public final Object readPlaceDetail(String str, String str2, Continuation continuation) {
        return values.get(RoomReadSnapshotCacheKt.placeDetailCacheKey(str, str2));
    }

    @Override
    public final Object writePlaceDetail(String str, CachedPlaceDetail cachedPlaceDetail, String str2, Continuation continuation) {
        // write takes the detail between the two key strings, but it builds the key in the same
        // first, second order as readPlaceDetail.
        values.put(RoomReadSnapshotCacheKt.placeDetailCacheKey(str, str2), cachedPlaceDetail);
        return Unit.INSTANCE;
    }
}
