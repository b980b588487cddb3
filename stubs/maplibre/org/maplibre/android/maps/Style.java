// Stand-in for MapLibre Android's org.maplibre.android.maps.Style (org.maplibre.gl:android-sdk): the loaded style,
// known by its URL (no tiles or layers are fetched).
package org.maplibre.android.maps;

public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
