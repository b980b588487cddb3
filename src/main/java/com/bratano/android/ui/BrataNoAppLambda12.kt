/*
 * Sets accessibility semantics on a node or returns an updated memory draft, depending on classId.
 * Every branch except 2 casts its argument to SemanticsPropertyReceiver, writes labels from first
 * and second and returns Unit. Branch 2 casts to AddMemoryMomentDraft and returns a modified copy
 * instead. An argument of the wrong type for the chosen branch throws ClassCastException.
 */
package com.bratano.android.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import com.bratano.android.features.addmemory.AddMemoryMomentDraft

// Several merged lambdas share this class; classId selects which body runs.
class BrataNoAppLambda12(val first: String?, val second: String?, val classId: Byte) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Both strings must be non-null here. If only second is null, contentDescription
                // is already written when second!! throws.
                receiver.contentDescription = first!!
                receiver.stateDescription = second!!
                return Unit
            }
            1 -> {
                (o as SemanticsPropertyReceiver).contentDescription = first + ", " + second
                return Unit
            }
            2 -> {
                val draft = o as AddMemoryMomentDraft
                // second is the family key and first is the moment id. The key must be non-null on
                // both paths.
                val appendMomentIdsByFamily = draft.appendMomentIdsByFamily
                // A null moment id drops the family's entry, otherwise the entry is set
                val map = if (first == null) {
                    // Removing a key that is absent returns an equal map, so clearing an unset
                    // family does nothing.
                    appendMomentIdsByFamily - second!!
                } else {
                    // This overwrites any earlier id for the family. For example, {f1=m1} with
                    // first "m2" and second "f1" becomes {f1=m2}.
                    appendMomentIdsByFamily + (second!! to first)
                }
                // copy leaves every other draft field as it was and does not change the incoming
                // draft, so callers must use the returned value.
                return draft.copy(appendMomentIdsByFamily = map)
            }
            3 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = first!!
                // Unlike branches 0, 4, 6 and 7, a null second is allowed here and simply leaves
                // stateDescription unset.
                if (second != null) {
                    receiver.stateDescription = second
                }
                return Unit
            }
            4 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = first!!
                receiver.stateDescription = second!!
                return Unit
            }
            5 -> {
                val receiver = o as SemanticsPropertyReceiver
                // In this branch first is the pane title and second is the content description.
                receiver.paneTitle = first!!
                receiver.contentDescription = second!!
                return Unit
            }
            6 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = first!!
                receiver.stateDescription = second!!
                return Unit
            }
            7 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = first!!
                receiver.stateDescription = second!!
                return Unit
            }
            else -> {
                val receiver = o as SemanticsPropertyReceiver
                // Uses nullable equality, so two nulls also count as selected. For example, "a"
                // and "a" give true, while "a" and null give false.
                receiver.selected = first == second
                return Unit
            }
        }
    }
}
