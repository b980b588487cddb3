/*
 * Keeps map snapshots in a LinkedHashMap under the key "map:" plus the given key, with a null key
 * stored as "map:all"; read returns null for an absent key.
 */
package com.bratano.android.core.database;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryMapSnapshotCache implements MapSnapshotCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    public final Object read(String str, Continuation continuation) {
        StringBuilder stringBuilder = new StringBuilder("map:");
        // For example, key "f1" maps to "map:f1", while null maps to "map:all", so a caller's real
        // key "all" shares that same entry.
        if (str == null) {
            str = "all";
        }
        stringBuilder.append(str);
        return values.get(stringBuilder.toString());
    }

    @Override
    public final Object write(String str, CachedMapSnapshot cachedMapSnapshot, Continuation continuation) {
        StringBuilder stringBuilder = new StringBuilder("map:");
        if (str == null) {
            str = "all";
        }
        stringBuilder.append(str);
        values.put(stringBuilder.toString(), cachedMapSnapshot);
        return Unit.INSTANCE;
    }
}
