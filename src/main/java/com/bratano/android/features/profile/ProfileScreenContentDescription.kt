/*
 * Sets a fixed content description on a semantics receiver, for use as a semantics block lambda.
 */
package com.bratano.android.features.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ProfileScreenContentDescription(
    private val personDescription: String,
    private val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Every branch, including else, assigns the same personDescription, so classId has no
        // effect on the result. p1 must be a SemanticsPropertyReceiver or the cast throws.
        when (this.classId.toInt()) {
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            1 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            2 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            3 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            4 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            5 -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
            else -> (p1 as SemanticsPropertyReceiver).contentDescription = this.personDescription
        }
        return Unit
    }
}
