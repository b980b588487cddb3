// Stand-in for MapLibre Android's org.maplibre.android.MapLibre (org.maplibre.gl:android-sdk), whose native renderer
// cannot load under Robolectric: only the members the app calls; it keeps the application context it was given.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) {
            instance = new MapLibre(context.getApplicationContext());
        }
        return instance;
    }
}
