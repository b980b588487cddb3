/*
 * Small state-transition callbacks over two MutableState holders, with classId choosing the rule.
 * Some rules clear or reset target when source is not set; others reset both holders to fixed
 * values; for classId 1 the callback reports whether either flag is true.
 */
package com.bratano.android.features.profile

import androidx.compose.runtime.MutableState

internal class ProfileScreenLambda9(
    private val source: MutableState<Any?>,
    private val target: MutableState<Any?>,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.classId.toInt()) {
            0 -> {
                // The cast is unchecked, so a null or non-Boolean source throws here; target is
                // cleared whenever source is false.
                if (this.source.value as Boolean != true) {
                    this.target.value = null
                }
            }
            1 -> {
                // This is the only case that returns a value other than Unit. The OR
                // short-circuits, so target is not read when source is true.
                return this.source.value as Boolean || this.target.value as Boolean
            }
            2 -> {
                if (this.source.value as String? == null) {
                    this.target.value = null
                }
            }
            3 -> {
                this.source.value = null
                this.target.value = true
            }
            4 -> {
                if (this.source.value as String? == null) {
                    this.target.value = null
                }
            }
            5 -> {
                if (this.source.value as Boolean != true) {
                    this.target.value = false
                }
            }
            6 -> {
                if (this.source.value as Boolean != true) {
                    this.target.value = false
                }
            }
            7 -> {
                this.source.value = false
                this.target.value = null
            }
            8 -> {
                this.source.value = false
                this.target.value = null
            }
            9 -> {
                this.source.value = null
                this.target.value = true
            }
            else -> {
                if (this.source.value as Boolean != true) {
                    this.target.value = false
                }
            }
        }
        return Unit
    }
}
