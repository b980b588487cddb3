/*
 * Holds a latitude and a longitude as doubles, with no range checks.
 */
package com.bratano.android.core.model

data class Coordinate(
    val latitude: Double,
    val longitude: Double,
)
