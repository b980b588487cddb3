/*
 * Has two shapes, chosen by its public constructors. The first stores a photo URL and renders
 * MomentPhoto; the second stores a click action and renders ChooseMediaCard. The shared value
 * field holds either one and is cast back according to classId when invoked.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import com.bratano.android.features.addmemory.ChooseMediaCard

class MomentMapOverlayLambda20 private constructor(
    @JvmField val classId: Byte,
    @JvmField val value: Any?,
    @JvmField val flag: Boolean,
    @JvmField val flags: Int,
) {

    constructor(i: Int, str: String?, z: Boolean) : this(0, str, z, i)

    constructor(z: Boolean, function0: () -> Unit, i: Int) : this(1, function0, z, i)

    @Composable
    operator fun invoke() {
        val b = this.classId
        val obj3 = this.value
        val z = this.flag
        when (b.toInt()) {
            0 -> {
                val str = obj3 as String?
                MomentPhoto(str, z)
            }
            else -> ChooseMediaCard(z, obj3 as () -> Unit)
        }
    }
}
