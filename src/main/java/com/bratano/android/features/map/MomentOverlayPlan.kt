/*
 * Holds the clusters to show and their callout rects, which are paired by index.
 */
package com.bratano.android.features.map

internal data class MomentOverlayPlan(
    val clusters: List<MomentMapCluster>,
    val callouts: List<MapScreenRect>,
)
