/*
 * Describes a map tile source by name, style URL and attribution text, with equality over all
 * three strings. fromBuildConfig creates a new instance from the build-time constants on each
 * call, so two calls return equal but distinct objects.
 */
package com.bratano.android.config;

import com.bratano.android.BuildConfig;

public final class MapTileProvider {
    public final String name;
    public final String styleUrl;
    public final String attribution;

    public MapTileProvider(String name, String styleUrl, String attribution) {
        this.name = name;
        this.styleUrl = styleUrl;
        this.attribution = attribution;
    }

    // The tile source this build was configured with.
    public static MapTileProvider fromBuildConfig() {
        return new MapTileProvider(BuildConfig.MAP_TILE_NAME, BuildConfig.MAP_STYLE_URL, BuildConfig.MAP_ATTRIBUTION);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            boolean match = false;
            if (other instanceof MapTileProvider) {
                MapTileProvider mapTileProvider = (MapTileProvider) other;
                // All three fields must match; a difference in any one of them, attribution
                // included, makes the providers unequal.
                if (name.equals(mapTileProvider.name) && styleUrl.equals(mapTileProvider.styleUrl) && attribution.equals(mapTileProvider.attribution)) {
                    match = true;
                }
            }
            return match;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Folds the fields in the order name, styleUrl, attribution with factor 31: hashes 1, 2
        // and 3 give (1*31+2)*31+3 = 1026.
        return attribution.hashCode() + (name.hashCode() * 31 + styleUrl.hashCode()) * 31;
    }

    public final String toString() {
        return "MapTileProvider(name=" + name + ", styleUrl=" + styleUrl + ", attribution=" + attribution + ")";
    }
}
