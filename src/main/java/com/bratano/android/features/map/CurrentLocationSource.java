/*
 * Fetches a current location for a LocationAccess; the continuation parameter makes it
 * suspend-style.
 */
package com.bratano.android.features.map;

public interface CurrentLocationSource {
    Object currentLocation(LocationAccess locationAccess, CurrentLocationKt$locateCurrentPosition$1 continuation);
}
