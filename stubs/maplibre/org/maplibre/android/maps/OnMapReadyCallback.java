// Stand-in for MapLibre Android's org.maplibre.android.maps.OnMapReadyCallback (org.maplibre.gl:android-sdk).
package org.maplibre.android.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap mapLibreMap);
}
