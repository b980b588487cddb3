/*
 * Resumes a suspended PlanLimitsStore.plan call by storing the result and re-entering plan with
 * itself as the continuation.
 */
package com.bratano.android.features.plans

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PlanContinuation(
    private val store: PlanLimitsStore,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var placeId: String? = null
    var result: Any? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // Sets the top bit of label and keeps its lower bits.
        this.label = label or Int.MIN_VALUE
        return store.plan(null, this)
    }
}
