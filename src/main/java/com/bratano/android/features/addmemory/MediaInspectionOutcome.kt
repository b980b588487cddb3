/*
 * An inspected media item: accepted with the item, or rejected with a reason.
 */
package com.bratano.android.features.addmemory

sealed interface MediaInspectionOutcome {
    data class Accepted(val item: AddMemorySelectedMedia) : MediaInspectionOutcome

    data class Rejected(val reason: MediaSelectionRejection) : MediaInspectionOutcome
}
