/*
 * Builds the content for one of three text-button variants, chosen by classId, each showing a
 * label from the shared strings and acting on the shared MutableState. invoke() receives the
 * Composer and an integer of change flags, draws only when shouldExecute allows, and otherwise
 * skips the group so the earlier output stays. The click handler is cached in the composer's slot
 * table: variants 0 and 1 create it once, while variant 2 recreates it whenever a different state
 * object arrives.
 */
package com.bratano.android.features.uploads

import androidx.compose.material3.MenuKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt

import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.map.MapHomeScreenLambda95
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda21

import kotlin.Unit

// classId selects which of the merged lambda bodies invoke() runs.
class UploadCenterLambda39(val classId: Byte, val state: MutableState<*>, val strings: AndroidAppStrings) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch returns Unit, and the Any return type exists only to satisfy Function2.
     */
    override fun invoke(o: Any?, o1: Any?): Any {
        val unit = Unit
        // Composer.Empty is what rememberedValue() returns for a slot that holds nothing yet.
        val policy = Composer.Empty
        val strings = this.strings
        val state = this.state
        when (this.classId.toInt()) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // (intValue and 3) != 2 is true when inputs may have changed, so with a value of 2
                // the composer may skip and jump to the group end.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    var o2 = composer.rememberedValue()
                    // The handler is created only on the first composition and reused afterwards.
                    if (o2 == policy) {
                        o2 = BrataNoAppLambda21(state, 19)
                        composer.updateRememberedValue(o2)
                    }
                    // The label lambda is remembered under a fixed key, so each call site keeps
                    // its own composable slot.
                    MenuKt.TextButton(o2 as Function0<*>, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(-992184639, UploadCenterLambda1(strings, 15), composer), composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    var o2 = composer.rememberedValue()
                    if (o2 == policy) {
                        o2 = `TooltipKt$$ExternalSyntheticLambda1`(state, 17)
                        composer.updateRememberedValue(o2)
                    }
                    // This call has the same shape as variant 0 but uses its own handler, label
                    // lambda and composable key.
                    MenuKt.TextButton(o2 as Function0<*>, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(27553252, AddMemoryScreenLambda25(strings, 0), composer), composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Unlike variants 0 and 1, this variant tracks the state object, so a
                    // different MutableState rebuilds the handler instead of keeping one that
                    // captured the old holder.
                    val changed = composer.changed(state)
                    var o2 = composer.rememberedValue()
                    if (changed || o2 == policy) {
                        o2 = MapHomeScreenLambda95(state, 5)
                        composer.updateRememberedValue(o2)
                    }
                    // This variant's flags argument differs from the other two calls, so it isn't
                    // a plain copy of them.
                    MenuKt.TextButton(o2 as Function0<*>, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(-418204113, UploadCenterLambda1(strings, 4), composer), composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
