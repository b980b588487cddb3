package com.bratano.android.core.database;

import kotlin.coroutines.Continuation;

/**
 * Suspending read and write of the single cached saved places value.
 */
public interface SavedPlacesCache {
   Object readSavedPlaces(Continuation continuation);

   Object writeSavedPlaces(CachedSavedPlaces savedPlaces, Continuation continuation);
}
