/*
 * Common type for the map's location states, such as Idle, Locating and Ready.
 */
package com.bratano.android.features.map;

public interface CurrentLocationState {
}
