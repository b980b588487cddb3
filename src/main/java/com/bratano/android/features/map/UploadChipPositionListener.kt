/*
 * Keeps placement.topPx in step with a laid-out element. Kind 0 is a positioning callback that
 * stores the element's clipped bottom edge in root coordinates. Any other kind registers a dispose
 * handler that clears topPx to null.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import com.bratano.android.features.uploads.UploadChipPlacement

internal class UploadChipPositionListener(
    private val placement: UploadChipPlacement?,
    private val classId: Byte,
) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        when (classId.toInt()) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                // With clipBounds set, the box is clipped by ancestors, so topPx is the pixel y of
                // the visible bottom edge.
                placement?.topPx = coordinates
                    .findRootCoordinates()
                    .localBoundingBoxOf(coordinates, clipBounds = true)
                    .bottom
                return Unit
            }

            else -> {
                val effectScope = value as DisposableEffectScope
                return effectScope.onDispose { placement?.topPx = null }
            }
        }
    }
}
