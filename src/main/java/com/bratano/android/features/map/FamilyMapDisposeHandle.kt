package com.bratano.android.features.map

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlin.jvm.internal.Ref
import org.maplibre.android.maps.MapView

class FamilyMapDisposeHandle(
    private val mode: Int,
    private val owner: Any,
    private val observer: Any,
    private val target: Any
) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (mode) {
            0 -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
                val mapView = target as MapView
                mapView.onPause()
                mapView.onStop()
                mapView.onDestroy()
            }

            1 -> {
                (owner as SnapshotStateList<Any?>).remove(observer)
                (target as AnimatedContentTransitionScopeImpl<Any?>).targetSizeMap.remove(observer)
            }

            2 -> {
                val holder = owner as SaveableStateHolderImpl
                val value = holder.registries.remove(observer)
                val wrapper = target as SaveableStateRegistryWrapper
                if (value === wrapper) {
                    val savedData = wrapper.performSave()
                    if (savedData.isEmpty()) {
                        holder.savedStates.remove(observer)
                    } else {
                        holder.savedStates.put(observer, savedData)
                    }
                }
            }

            else -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
                val effectResult = (target as Ref.ObjectRef<*>).element as LifecycleStopOrDisposeEffectResult?
                effectResult?.runStopOrDisposeEffect()
            }
        }
    }
}
