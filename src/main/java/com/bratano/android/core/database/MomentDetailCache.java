/*
 * Suspending reads, writes and clears of cached moment detail keyed by moment id; each returns
 * Object through Continuation.
 */
package com.bratano.android.core.database;

import kotlin.coroutines.Continuation;

public interface MomentDetailCache {
   Object clear(Continuation continuation);

   Object readMomentDetail(String momentId, Continuation continuation);

   Object writeMomentDetail(String momentId, CachedMomentDetail detail, Continuation continuation);
}
