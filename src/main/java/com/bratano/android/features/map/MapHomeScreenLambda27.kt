/*
 * Renders one of two row contents, chosen when the object is built: a full-width label whose
 * colour follows an accent flag, or a label that is replaced by a small progress spinner while the
 * flag is set. The two public constructors take the same values in swapped order, and that order
 * alone sets the variant. invoke then reads the stored tag and draws inside the caller's row.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bratano.android.core.designsystem.LocalBrataNoColors

class MapHomeScreenLambda27 private constructor(
    // 0: full-width label, otherwise: label or progress spinner
    private val classId: Byte,
    private val text: String,
    private val accented: Boolean
) {
    /**
     * Text first, then flag: builds the full-width label variant (tag 0).
     */
    constructor(
        text: String,
        accented: Boolean
    ) : this(classId = 0.toByte(), text = text, accented = accented)

    /**
     * Flag first, then text: builds the label-or-spinner variant (tag 1). Any non-zero tag also
     * takes this path.
     */
    constructor(
        accented: Boolean,
        text: String
    ) : this(classId = 1.toByte(), text = text, accented = accented)

    @Composable
    operator fun invoke(scope: RowScope) {
        when (classId) {
            0.toByte() -> {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(1.0f),
                    color = if (accented) {
                        // The accent colour comes from the app's own colour local, so it follows
                        // whatever palette the composition provides.
                        LocalBrataNoColors.current.accentText
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
            }
            else -> {
                if (accented) {
                    // While accented, the text is not drawn at all; the spinner is fixed at 18 dp
                    // with a 2 dp stroke.
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.0f.dp),
                        strokeWidth = 2.0f.dp
                    )
                } else {
                    Text(text = text)
                }
            }
        }
    }
}
