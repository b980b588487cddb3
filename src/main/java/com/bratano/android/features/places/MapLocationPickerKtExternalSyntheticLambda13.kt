package com.bratano.android.features.places

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState

import kotlinx.coroutines.CoroutineScope

/** The "use my location" button of the picker. */
class `MapLocationPickerKt$$ExternalSyntheticLambda13`(
    context: Context,
    launcher: ManagedActivityResultLauncher<*, *>,
    locationState: MutableState<*>,
    state5: MutableState<*>,
    state6: MutableState<*>,
    state7: MutableState<*>,
    state8: MutableState<*>,
    state10: MutableState<*>,
    state11: MutableState<*>,
    locationSource: CurrentLocationSource,
    pickerSource: MapLocationPickerSource,
    scope: CoroutineScope
) {
    @JvmField val `f$0`: Context = context
    @JvmField val `f$1`: ManagedActivityResultLauncher<*, *> = launcher
    @JvmField val `f$2`: CoroutineScope = scope
    @JvmField val `f$3`: CurrentLocationSource = locationSource
    @JvmField val `f$4`: MutableState<*> = locationState
    @JvmField val `f$5`: MutableState<*> = state5
    @JvmField val `f$6`: MutableState<*> = state6
    @JvmField val `f$7`: MutableState<*> = state7
    @JvmField val `f$8`: MutableState<*> = state8
    @JvmField val `f$9`: MapLocationPickerSource = pickerSource
    @JvmField val `f$10`: MutableState<*> = state10
    @JvmField val `f$11`: MutableState<*> = state11

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
            val context = `f$0`
            val launcher = `f$1`
            val scope = `f$2`
            val locationSource = `f$3`
            val locationState = `f$4`
            val onClick = remember(context, launcher, scope, locationSource) {
                MapLocationPickerLambda20(context, launcher as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, locationState, `f$5`,
                        `f$6`, `f$7`, `f$8`, `f$10`, `f$11`, locationSource, `f$9`, scope)
            }
            // The button stays disabled while a location lookup is running.
            IconButton(onClick,
                    enabled = (locationState.value as CurrentLocationState?) !is CurrentLocationState.Locating) {
                if (locationState.value is CurrentLocationState.Locating) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Icon(Icons.Default.MyLocation, contentDescription = stringResource(R.string.picker_use_my_location))
                }
            }
    }
}
