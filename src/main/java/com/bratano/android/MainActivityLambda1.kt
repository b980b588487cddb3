/*
 * Runs one of several no-argument actions on the activity, chosen by classId. Branches 0, 7 and 8
 * consume a delivered OAuth callback, album invite token or deep link, and branch 9 or any other
 * unlisted id marks the launch as settled.
 */
package com.bratano.android

import android.content.Intent
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.enableSavedStateHandles
import androidx.navigationevent.DirectNavigationEventInput
import android.os.Handler
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.ViewModelProvider

class MainActivityLambda1(
    private val activity: MainActivity,
    private val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            activity.googleOAuthCallback.value = null
            // Clearing the intent's data keeps onCreate, which rereads intent.dataString on
            // recreation, from accepting the same OAuth URL again.
            activity.intent = Intent(activity.intent).setData(null)
            Unit
        }
        // Branches 1-6 are ComponentActivity's own lazies, merged here by the shrinker; they stand on its public API.
        1 -> activity.onBackPressedDispatcher
        2 -> {
            activity.reportFullyDrawn()
            Unit
        }
        3 -> activity.fullyDrawnReporter
        4 -> DirectNavigationEventInput().also {
            activity.navigationEventDispatcher.addInput(it)
        }
        5 -> SavedStateViewModelFactory(
            activity.application,
            activity,
            if (activity.intent != null) activity.intent.extras else null,
        )
        // Returns whatever enableSavedStateHandles returns, not Unit.
        6 -> activity.enableSavedStateHandles()
        7 -> {
            activity.albumInviteTokens.value = null
            activity.intent = Intent(activity.intent).setData(null)
            Unit
        }
        8 -> {
            activity.deepLinks.value = null
            activity.intent = Intent(activity.intent).setData(null)
            Unit
        }
        else -> {
            // On its next pre-draw, MainActivity's listener sees this flag, removes itself and
            // lets the launch screen go before the 1.5-second timeout.
            activity.launchSettled = true
            Unit
        }
    }
}
