/*
 * Compose parent-data modifier that hands its MapMarkerParentData to the parent layout when it
 * measures this child.
 */
package com.bratano.android.features.map;

import androidx.compose.ui.layout.ParentDataModifier;
import androidx.compose.ui.unit.Density;

public final class MapMarkerElement implements ParentDataModifier {
    public final MapMarkerParentData data;

    public MapMarkerElement(MapMarkerParentData data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality by data lets Compose treat two elements with equal data as unchanged.
        return (other instanceof MapMarkerElement) && ((MapMarkerElement) other).data.equals(this.data);
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }

    @Override
    public final Object modifyParentData(Density density, Object parentData) {
        return this.data;
    }
}
