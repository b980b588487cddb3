/*
 * Holds moment details in a LinkedHashMap keyed through
 * RoomReadSnapshotCacheKt.momentDetailCacheKey; reads and writes use that same call, so they meet
 * at one entry. Nothing suspends, and a miss returns null.
 */
package com.bratano.android.core.database;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryMomentDetailCache implements MomentDetailCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    public final Object readMomentDetail(String str, Continuation continuation) {
        return values.get(RoomReadSnapshotCacheKt.momentDetailCacheKey(str));
    }

    @Override
    public final Object writeMomentDetail(String str, CachedMomentDetail cachedMomentDetail, Continuation continuation) {
        values.put(RoomReadSnapshotCacheKt.momentDetailCacheKey(str), cachedMomentDetail);
        return Unit.INSTANCE;
    }
}
