/*
 * Holds explorer pages in a LinkedHashMap whose key comes from
 * RoomReadSnapshotCacheKt.momentPageCacheKey applied to the string and the filters together. Every
 * method completes at once without suspending, and clear drops all pages.
 */
package com.bratano.android.core.database;

import com.bratano.android.core.model.MomentExplorerFilters;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryMomentExplorerPageCache implements MomentExplorerPageCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Object read(String str, MomentExplorerFilters momentExplorerFilters, Continuation continuation) {
        // read builds its key with the same call as write, so a page stored for a string and
        // filters is found by a read with the same two arguments.
        return values.get(RoomReadSnapshotCacheKt.momentPageCacheKey(str, momentExplorerFilters));
    }

    @Override
    public final Object write(String str, MomentExplorerFilters momentExplorerFilters, CachedMomentExplorerPage cachedMomentExplorerPage, Continuation continuation) {
        values.put(RoomReadSnapshotCacheKt.momentPageCacheKey(str, momentExplorerFilters), cachedMomentExplorerPage);
        return Unit.INSTANCE;
    }
}
