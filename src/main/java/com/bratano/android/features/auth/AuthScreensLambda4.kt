/*
 * Fills accessibility semantics for a node from one string, with classId choosing which properties
 * are set. Cases 0 and 24 set stateDescription. Cases 8, 10, 11 and 25 set contentDescription and
 * also mark the node as a polite live region. Every other value, including any outside 0 to 28,
 * sets contentDescription only. The class matches the receiver block that Compose semantics
 * modifiers take.
 */
package com.bratano.android.features.auth

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.stateDescription

/**
 * The description string is assigned unchanged, with no trimming or formatting.
 */
class AuthScreensLambda4(
    private val description: String,
    private val classId: Byte,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // classId is a Byte widened to Int, so a negative value lands in the else branch.
        when (classId.toInt()) {
            // stateDescription tells a screen reader the node's current state rather than naming
            // the node.
            0 -> receiver.stateDescription = description
            1 -> receiver.contentDescription = description
            2 -> receiver.contentDescription = description
            3 -> receiver.contentDescription = description
            4 -> receiver.contentDescription = description
            5 -> receiver.contentDescription = description
            6 -> receiver.contentDescription = description
            7 -> receiver.contentDescription = description
            8 -> {
                receiver.contentDescription = description
                // A polite live region makes a screen reader announce changes to this node after
                // its current speech finishes.
                receiver.liveRegion = LiveRegionMode.Polite
            }
            9 -> receiver.contentDescription = description
            10 -> {
                receiver.contentDescription = description
                receiver.liveRegion = LiveRegionMode.Polite
            }
            11 -> {
                receiver.contentDescription = description
                receiver.liveRegion = LiveRegionMode.Polite
            }
            12 -> receiver.contentDescription = description
            13 -> receiver.contentDescription = description
            14 -> receiver.contentDescription = description
            15 -> receiver.contentDescription = description
            16 -> receiver.contentDescription = description
            17 -> receiver.contentDescription = description
            18 -> receiver.contentDescription = description
            19 -> receiver.contentDescription = description
            20 -> receiver.contentDescription = description
            21 -> receiver.contentDescription = description
            22 -> receiver.contentDescription = description
            23 -> receiver.contentDescription = description
            // Same effect as case 0.
            24 -> receiver.stateDescription = description
            25 -> {
                receiver.contentDescription = description
                receiver.liveRegion = LiveRegionMode.Polite
            }
            26 -> receiver.contentDescription = description
            27 -> receiver.contentDescription = description
            // Cases 26 to 28 do the same as the else branch below.
            28 -> receiver.contentDescription = description
            else -> receiver.contentDescription = description
        }
    }
}
