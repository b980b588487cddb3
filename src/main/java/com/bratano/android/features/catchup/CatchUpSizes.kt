package com.bratano.android.features.catchup

/** Gesture distances of the catch-up player, in pixels. */
internal object Sizes {
    /** How far the end card must be dragged to go back to the last Moment. */
    const val EXPLORATION_PAGE_DRAG_TRIGGER: Float = 120f
}
