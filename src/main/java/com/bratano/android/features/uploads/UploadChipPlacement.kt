package com.bratano.android.features.uploads

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the upload chip's top position in pixels; null until it has been placed.
 */
class UploadChipPlacement {
    /**
     * This is Compose state, so setting it recomposes readers. Readers must handle null.
     */
    var topPx by mutableStateOf<Float?>(null)

}
