/*
 * Immutable value pairing a map center coordinate with a zoom level, compared and hashed field by
 * field.
 */
package com.bratano.android.features.map;

import com.bratano.android.core.model.Coordinate;

public final class MapCameraSnapshot {

	public final Coordinate center;
	public final double zoom;

	public MapCameraSnapshot(Coordinate center, double zoom) {
		this.center = center;
		this.zoom = zoom;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof MapCameraSnapshot)) {
			return false;
		}
		MapCameraSnapshot that = (MapCameraSnapshot) other;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
		// equals consistent with Double.hashCode.
		return this.center.equals(that.center) && Double.compare(this.zoom, that.zoom) == 0;
	}

	@Override
	public final int hashCode() {
		// Center hash times 31 plus zoom hash; a null center throws here.
		return Double.hashCode(this.zoom) + (this.center.hashCode() * 31);
	}

	public final String toString() {
		return "MapCameraSnapshot(center=" + this.center + ", zoom=" + this.zoom + ")";
	}
}
