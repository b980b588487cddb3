// Stand-in for MapLibre Android's org.maplibre.android.camera.CameraUpdate (org.maplibre.gl:android-sdk): a camera
// change, resolved against the map it is applied to.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap mapLibreMap);
}
