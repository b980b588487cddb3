/*
 * Contract for the map snapshot store: read and write by string key, plus clear, each taking a
 * continuation.
 */
package com.bratano.android.core.database;

import com.bratano.android.features.map.MapHomeRepository$writeMapSafely$1;

import kotlin.coroutines.Continuation;

public interface MapSnapshotCache {

    Object clear(Continuation continuation);

    Object read(String key, Continuation continuation);

    Object write(String key, CachedMapSnapshot snapshot, MapHomeRepository$writeMapSafely$1 continuation);
}
