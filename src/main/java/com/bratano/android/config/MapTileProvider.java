package com.bratano.android.config;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class MapTileProvider {
    public final String name;
    public final String styleUrl;
    public final String attribution;

    public MapTileProvider(String name, String styleUrl, String attribution) {
        this.name = name;
        this.styleUrl = styleUrl;
        this.attribution = attribution;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            boolean match = false;
            if (other instanceof MapTileProvider) {
                MapTileProvider mapTileProvider = (MapTileProvider) other;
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
        return attribution.hashCode() + ObjectListKt$$ExternalSyntheticOutline0.m(name.hashCode() * 31, 31, styleUrl);
    }

    public final String toString() {
        StringBuilder result =
                ObjectListKt$$ExternalSyntheticOutline0.m_5("MapTileProvider(name=", name, ", styleUrl=", styleUrl, ", attribution=");
        return ObjectListKt$$ExternalSyntheticOutline0.m(result, attribution, ")");
    }
}
