/*
 * Value object for a nearby-places query: a string key, a center coordinate and a radius in
 * meters, compared and hashed over all three.
 */
package com.bratano.android.features.map;

import com.bratano.android.core.model.Coordinate;

public final class NearbyPlacesRequest {

	public final String key;

	public final Coordinate center;
	public final double radiusMeters;

	public NearbyPlacesRequest(String key, Coordinate center, double radiusMeters) {
		this.key = key;
		this.center = center;
		this.radiusMeters = radiusMeters;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof NearbyPlacesRequest)) {
			return false;
		}
		NearbyPlacesRequest that = (NearbyPlacesRequest) other;
		// key.equals runs first and throws on a null key; the radius uses Double.compare, so NaN
		// equals NaN.
		return this.key.equals(that.key) && this.center.equals(that.center) && Double.compare(this.radiusMeters, that.radiusMeters) == 0;
	}

	@Override
	public final int hashCode() {
		// (key*31 + center)*31 + radius over the hash values; for example, hashes 1, 2 and 3 give
		// 1056.
		return Double.hashCode(this.radiusMeters) + ((this.center.hashCode() + (this.key.hashCode() * 31)) * 31);
	}

	public final String toString() {
		return "NearbyPlacesRequest(key=" + this.key + ", center=" + this.center + ", radiusMeters=" + this.radiusMeters + ")";
	}
}
