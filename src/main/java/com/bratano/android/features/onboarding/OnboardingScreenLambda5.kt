/*
 * Starts at most one asynchronous submission per click: when allowed, it sets the shared loading
 * state, clears the old result, and hands the callback, input, strings and all three states to a
 * coroutine in the given scope.
 */
package com.bratano.android.features.onboarding

import androidx.compose.runtime.MutableState

import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppBrataNoAppClosure15x1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnboardingScreenLambda5(
    private val text: String?,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<String?>,
    private val onSubmit: (String, String?) -> Unit,
    private val input: String?,
    private val strings: AndroidAppStrings,
    private val errors: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // A click does nothing while loading, when text is non-null, or when disabled.
        if (loading.value || text != null || !enabled) return
        // Setting loading before the launch makes any further click return early.
        loading.value = true
        result.value = null
        scope.launch(
            block = BrataNoAppBrataNoAppClosure15x1(
                onSubmit,
                input,
                strings,
                errors,
                result,
                loading,
                10.toByte(),
            )
        )
    }
}
