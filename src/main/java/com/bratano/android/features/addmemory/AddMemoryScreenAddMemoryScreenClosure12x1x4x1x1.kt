/*
 * Invoking it runs the grouping call on the state captured at construction; the scope argument is
 * ignored.
 */
package com.bratano.android.features.addmemory

import kotlinx.coroutines.CoroutineScope

class AddMemoryScreenAddMemoryScreenClosure12x1x4x1x1(
    val groupMediaSelection: suspend (AddMemoryState) -> Unit,
    val pendingState: AddMemoryState,
    // Every variant runs the same grouping call.
    val classId: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        groupMediaSelection(pendingState)
    }
}
