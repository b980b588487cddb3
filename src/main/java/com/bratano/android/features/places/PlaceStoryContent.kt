/*
 * Holds a place story's embed URL, with optional story JSON and a load error.
 */
package com.bratano.android.features.places

data class PlaceStoryContent(
    val embedUrl: String,
    val storyJson: String? = null,
    val error: PlaceStoryLoadError? = null,
)
