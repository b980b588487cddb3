/*
 * Acts as one multipurpose function object whose fixed classId selects the action it performs on
 * its argument. Most cases cast the argument to SemanticsPropertyReceiver and set
 * contentDescription from text, and some also mark a polite live region. Cases 6, 8 and 11 set
 * selected, stateDescription and paneTitle instead. Cases 22 and 23 check a CollectionsSnapshot's
 * children for the id in text and return a Boolean. Every other case returns Unit, and an argument
 * of the wrong type for the chosen case throws ClassCastException.
 */
package com.bratano.android.features.profile

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.core.model.CollectionsSnapshot

/**
 * Typed as Function1<Any?, Any?> so that a single class can serve both as a semantics block and as
 * a snapshot predicate.
 */
class ProfileSemanticsLambda(
    private val text: String?,
    private val classId: Int
) : Function1<Any?, Any?>
{
    /**
     * Each semantics branch ends in an assignment, so run yields Unit; only cases 22 and 23 return
     * a real value.
     */
    override fun invoke(p1: Any?): Any?
    {
        val text = text

        // Example: with children whose ids are "a" and "b" and text "c", case 22 returns true and
        // case 23 returns false; with no children, 22 is true and 23 is false.
        return when (classId) {
            0 ->
                (p1 as SemanticsPropertyReceiver).run {
                    // The !! throws NullPointerException if text is null, so callers must supply
                    // text for every case except 6.
                    contentDescription = text!!
                }
            1 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                    liveRegion = LiveRegionMode.Polite
                }
            2 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            3 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            4 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            5 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            6 ->
                (p1 as SemanticsPropertyReceiver).run {
                    // Selected is true only when text is null; any non-null text, even an empty
                    // string, makes it false.
                    selected = text == null
                }
            7 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            8 ->
                (p1 as SemanticsPropertyReceiver).run {
                    // Sets the spoken state of the element rather than its label.
                    stateDescription = text!!
                }
            9 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                    liveRegion = LiveRegionMode.Polite
                }
            10 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                    liveRegion = LiveRegionMode.Polite
                }
            11 -> (p1 as SemanticsPropertyReceiver).run {
                // A pane title makes accessibility services announce the pane when it appears or
                // changes.
                paneTitle = text!!
            }
            12 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                    liveRegion = LiveRegionMode.Polite
                }
            13 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            14 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            15 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            16 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            17 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                    liveRegion = LiveRegionMode.Polite
                }
            18 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            19 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            20 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            21 ->
                (p1 as SemanticsPropertyReceiver).run {
                    contentDescription = text!!
                }
            // True when no child of the snapshot has this id
            22 ->
                (p1 as CollectionsSnapshot).children.none { it.id == text }
            // True when some child of the snapshot has this id
            23 ->
                (p1 as CollectionsSnapshot).children.any { it.id == text }
            24 -> (p1 as SemanticsPropertyReceiver).run {
                contentDescription = text!!
                liveRegion = LiveRegionMode.Polite
            }
            25 -> (p1 as SemanticsPropertyReceiver).run {
                contentDescription = text!!
            }
            26 -> (p1 as SemanticsPropertyReceiver).run {
                contentDescription = text!!
            }
            27 -> (p1 as SemanticsPropertyReceiver).run {
                contentDescription = text!!
            }
            else -> (p1 as SemanticsPropertyReceiver).run {
                // Any classId outside 0 to 27, negative values included, falls back to a plain
                // content description.
                contentDescription = text!!
            }
        }
    }
}
