/*
 * Holds a selector byte and one Boolean, and when invoked as composable content draws one of three
 * small indicators from that Boolean. The selector is fixed at construction, so a given instance
 * always draws the same kind.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment

class AddMemoryScreenLambda93(
    private val classId: Byte,
    private val state: Boolean,
) : @Composable () -> Unit {

    // Recomposition entry for AddMemoryMediaProgress; the flags argument is not used.
    constructor(changed: Int, state: Boolean) : this(0.toByte(), state)

    @Composable
    override fun invoke() {
        // Any classId other than 0 or 1 reaches the else branch. The secondary constructor passes
        // 0, so instances built through it draw the media progress.
        when (classId.toInt()) {
            // Recomposes the media progress indicator.
            0 -> AddMemoryMediaProgress(state)
            // Check mark or empty circle shown inside the toggle thumb.
            1 -> {
                val text = if (state) "✓" else "○"
                val modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp)
                val color = if (state) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                // Text's third positional parameter is color, so this passes the chosen color
                // rather than a style.
                Text(text, modifier, color)
            }
            // Centered box showing a spinner while loading, otherwise a "+" sign.
            else -> {
                Box(contentAlignment = Alignment.Center) {
                    if (state) {
                        // While state is true, the 28 dp spinner with a 2 dp stroke takes the
                        // place of the plus sign in the same centered box.
                        CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.dp)
                    } else {
                        val headlineLarge = MaterialTheme.typography.headlineLarge
                        Text("+", color = MaterialTheme.colorScheme.primary, style = headlineLarge)
                    }
                }
            }
        }
    }
}
