package com.bratano.android.features.places;

import com.bratano.android.core.model.Coordinate;

import kotlin.coroutines.Continuation;

/**
 * Declares the lookups a map location picker needs: an address for a coordinate, places within a
 * radius of a coordinate, and a text search optionally near a coordinate. Each is a Kotlin suspend
 * function as seen from Java, taking a Continuation and returning Object.
 */
public interface MapLocationPickerSource {

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object reverseGeocode(@org.jetbrains.annotations.NotNull()
    Coordinate coordinate, @org.jetbrains.annotations.NotNull()
    Continuation continuation);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object fetchNearbyPlaces(@org.jetbrains.annotations.NotNull()
    Coordinate coordinate, double radiusMeters, @org.jetbrains.annotations.NotNull()
    Continuation continuation);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object searchPlaces(@org.jetbrains.annotations.NotNull()
    java.lang.String query, @org.jetbrains.annotations.Nullable()
    Coordinate near, @org.jetbrains.annotations.NotNull()
    Continuation continuation);
}
