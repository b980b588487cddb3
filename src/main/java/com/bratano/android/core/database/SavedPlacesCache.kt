/*
 * Declares suspending read and write of the cached saved places.
 */
package com.bratano.android.core.database

interface SavedPlacesCache {
   suspend fun readSavedPlaces(): CachedSavedPlaces?

   suspend fun writeSavedPlaces(savedPlaces: CachedSavedPlaces)
}
