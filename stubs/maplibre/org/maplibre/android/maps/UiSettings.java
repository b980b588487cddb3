// Stand-in for MapLibre Android's org.maplibre.android.maps.UiSettings (org.maplibre.gl:android-sdk): the gesture
// switches the app sets.
package org.maplibre.android.maps;

/**
 * Only rotate and tilt switches exist here; MapLibre's UiSettings has many more.
 */
public final class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }
}
