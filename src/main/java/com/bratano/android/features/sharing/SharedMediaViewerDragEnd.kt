/*
 * Settles a finished drag: past the dismiss distance it dismisses, otherwise it animates the
 * offset back to zero in a new coroutine.
 */
package com.bratano.android.features.sharing

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun sharedMediaViewerDragEnd(
    dragOffset: Animatable<Float, *>,
    dismissDistance: Float,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
) {
    // The comparison is strict, so an offset exactly equal to the distance, or any upward offset,
    // springs back.
    if (dragOffset.value > dismissDistance) {
        onDismiss()
    } else {
        scope.launch {
            dragOffset.animateTo(targetValue = 0f)
        }
    }
}
