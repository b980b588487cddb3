/*
 * Passes the pointer scope and selection manager to the observer's dragSelection inside
 * coroutineScope, which suspends until every coroutine started within it has finished.
 */
package com.bratano.android.features.catchup

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import kotlinx.coroutines.coroutineScope

private class CatchUpEndCardSelectionHandler(
    private val observer: TextDragObserver,
    private val manager: TextFieldSelectionManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        coroutineScope {
            // this@invoke names the PointerInputScope receiver, not the CoroutineScope that
            // coroutineScope provides.
            observer.dragSelection(this@invoke, manager)
        }
    }
}
