package com.bratano.android.features.stories

import androidx.compose.runtime.MutableState

import com.bratano.android.features.places.PlaceDetailContent

/** The cached copy of a place while it loads: shown unless the place is already on screen (classId 1). */
class PlaceStoryScreenLambda9(
    private val preserveContent: Boolean,
    private val detail: MutableState<PlaceDetailContent>,
    private val classId: Int,
) : (PlaceDetailContent) -> Unit {
    override fun invoke(cached: PlaceDetailContent) {
        if (!preserveContent) {
            detail.value = cached
        }
    }
}
