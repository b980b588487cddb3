/*
 * Renders a MomentPhotoTile from the stored photo URL, flag and modifier each time it is invoked.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MomentMapOverlayLambda23(
    @JvmField val photoUrl: String?,
    @JvmField val flag: Boolean,
    @JvmField val modifier: Modifier,
    i: Int,
) {

    @Composable
    operator fun invoke() {
        MomentPhotoTile(this.photoUrl, this.flag, this.modifier)
    }
}
