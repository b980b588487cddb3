/*
 * Wraps one call to AddMemoryMediaStep in a composable object, so a screen can pass a prepared
 * media-step body around as a value. Every captured value and callback is forwarded unchanged.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.Composable

/**
 * Fields are fixed at construction, so the step only sees the values present when this object was
 * built, and a new instance is needed for any change.
 */
class AddMemoryScreenLambda70(
    private val items: List<CreateMomentMediaItem>,
    private val step: Int,
    private val title: String,
    private val subtitle: String,
    private val limit: Int,
    private val selectable: Boolean,
    private val busy: Boolean,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val onRemove: (String) -> Unit,
    private val onPick: () -> Unit,
    private val onCancel: () -> Unit,
    private val onRetry: () -> Unit,
    changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments match each field to the parameter of the same name, so the constructor
        // order does not affect this call.
        AddMemoryMediaStep(
            items = items,
            step = step,
            title = title,
            subtitle = subtitle,
            limit = limit,
            selectable = selectable,
            busy = busy,
            onBack = onBack,
            onNext = onNext,
            onRemove = onRemove,
            onPick = onPick,
            onCancel = onCancel,
            onRetry = onRetry
        )
    }
}
