package com.bratano.android.features.profile

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ProfileScreenContentDescription(
    private val personDescription: String,
    private val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            1 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            2 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            3 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            4 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            5 -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
            else -> SemanticsPropertiesKt.setContentDescription(
                p1 as SemanticsPropertyReceiver,
                this.personDescription,
            )
        }
        return Unit
    }
}
