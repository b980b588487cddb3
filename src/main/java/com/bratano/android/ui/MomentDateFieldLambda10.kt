package com.bratano.android.ui

import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shared body of several lambdas capturing one object and one flag; [classId] selects which one runs.
 */
class MomentDateFieldLambda10(val classId: Byte, val target: Any?, val enabled: Boolean) : Function0<Any?> {

    /**
     * This form always runs the dialog-window branch (classId 2).
     */
    constructor(view: View, useDarkIcons: Boolean) : this(2, view, useDarkIcons)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val unit = Unit
        val z = enabled
        val o = target
        when (classId.toInt()) {
            0 -> {
                val state = o as MutableState<Boolean>
                // Only ever sets the state to true; a false flag leaves its value untouched.
                if (z) {
                    state.value = true
                }
                return z
            }
            1 -> {
                // Compose foundation's own stylus-handwriting trigger, merged in here by R8; its state is private
                // to the library, which runs its own copy of this lambda.
                return unit
            }
            else -> {
                val view = o as View
                val parent = view.parent
                // Only a view hosted in a dialog window is changed; any other parent makes this a
                // no-op.
                val dialogWindowProvider = if (parent is DialogWindowProvider) parent else null
                if (dialogWindowProvider != null) {
                    val window = dialogWindowProvider.window
                    if (window != null) {
                        // Zero dim removes the darkened scrim behind the dialog.
                        window.setDimAmount(0.0f)
                        val insetsController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, view)
                        // True asks for dark bar icons, suited to light backgrounds.
                        insetsController.isAppearanceLightStatusBars = z
                        insetsController.isAppearanceLightNavigationBars = z
                    }
                }
                return unit
            }
        }
    }
}
