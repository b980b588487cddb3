/*
 * Offset provider for Modifier.offset. It turns a map screen point into the top-left corner of a
 * composable placed around that point, using the density captured at creation rather than the one
 * passed in.
 */
package com.bratano.android.features.map

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class MomentMapOverlayLambda3(
    @JvmField val point: MapScreenPoint,
    @JvmField val density: Density,
    @JvmField val classId: Byte,
) : (Density) -> IntOffset {

    override fun invoke(obj: Density): IntOffset {
        val b = this.classId
        val localDensity = this.density
        val mapScreenPoint = this.point
        when (b.toInt()) {
            0 -> {
                // classId 0 shifts 18dp left and 18dp up. At density 2, the point (300, 400) gives
                // (264, 364).
                val roundToInt = (mapScreenPoint.x - localDensity.density * 18.0f).roundToInt()
                val round = (mapScreenPoint.y - localDensity.density * 18.0f).roundToInt()
                return IntOffset(roundToInt, round)
            }
            else -> {
                // Any other classId shifts 60dp left and 65dp up. At density 2, the point (300,
                // 400) gives (180, 270).
                val roundToInt2 = (mapScreenPoint.x - localDensity.density * 60.0f).roundToInt()
                val round2 = (mapScreenPoint.y - localDensity.density * 65.0f).roundToInt()
                return IntOffset(roundToInt2, round2)
            }
        }
    }
}
