package com.bratano.android.features.moments

import kotlin.jvm.functions.Function0

/** Combines two [Function0]s, invoking both in sequence. */
class InvokeBoth(val first: () -> Unit, val second: () -> Unit) : Function0<Unit> {
    /**
     * If first throws, second is not invoked.
     */
    override fun invoke() {
        first()
        second()
    }
}
