package com.bratano.android

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivityLambda12
import androidx.activity.ComponentActivityLambda14
import androidx.activity.ComponentActivityLambda2
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigationevent.DirectNavigationEventInput

class MainActivityLambda1(
    private val activity: MainActivity,
    private val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            activity.googleOAuthCallback.value = null
            activity.intent = Intent(activity.intent).setData(null)
            Unit
        }
        1 -> {
            val dispatcher = OnBackPressedDispatcher(ComponentActivityLambda2(activity, 1.toByte()))
            if (Build.VERSION.SDK_INT >= 33) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper())
                        .post(ComponentActivityLambda12(activity, dispatcher, 0.toByte()))
                } else {
                    activity.lifecycleRegistry.addObserver(
                        ComponentActivityLambda14(dispatcher, activity, 0.toByte()),
                    )
                }
            }
            dispatcher
        }
        2 -> {
            activity.reportFullyDrawn()
            Unit
        }
        3 -> FullyDrawnReporter(
            activity.reportFullyDrawnExecutor,
            MainActivityLambda1(activity, 2.toByte()),
        )
        4 -> DirectNavigationEventInput().also {
            activity.navigationEventDispatcher.addInput(it)
        }
        5 -> SavedStateViewModelFactory(
            activity.application,
            activity,
            if (activity.intent != null) activity.intent.extras else null,
        )
        6 -> ViewModelProvider.getSavedStateHandlesVM(activity)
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
            activity.launchSettled = true
            Unit
        }
    }
}
