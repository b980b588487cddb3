/*
 * Pairs a moment cluster with a screen rectangle for its callout.
 */
package com.bratano.android.features.map

data class MomentMapCallout(
    val cluster: MomentMapCluster,
    val rect: MapScreenRect,
)
