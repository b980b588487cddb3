/*
 * Suspending access to cached moment explorer pages. Each page is addressed by both a string key
 * and a MomentExplorerFilters value, and the cache can be cleared.
 */
package com.bratano.android.core.database;

import com.bratano.android.core.model.MomentExplorerFilters;

import kotlin.coroutines.Continuation;

public interface MomentExplorerPageCache {
   Object clear(Continuation continuation);

   Object read(String key, MomentExplorerFilters filters, Continuation continuation);

   Object write(String key, MomentExplorerFilters filters, CachedMomentExplorerPage page, Continuation continuation);
}
