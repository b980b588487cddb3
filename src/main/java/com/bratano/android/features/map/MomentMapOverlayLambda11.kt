/*
 * Renders one map group either as a callout card (classId 0) or as a thumbnail pin (any other
 * classId). The stored click action and modifier are passed to it unchanged.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MomentMapOverlayLambda11(
    @JvmField val cluster: MomentMapCluster,
    @JvmField val function: () -> Unit,
    @JvmField val modifier: Modifier,
    i: Int,
    @JvmField val classId: Byte,
) {

    @Composable
    operator fun invoke() {
        val b = this.classId
        val modifier = this.modifier
        val function0 = this.function
        val momentMapCluster = this.cluster
        when (b.toInt()) {
            0 -> MomentCalloutCard(momentMapCluster, function0, modifier)
            else -> MomentThumbPin(momentMapCluster, function0, modifier)
        }
    }
}
