/*
 * Renders the picker's current-location icon button. Its click handler is a remembered lambda
 * built from a context, an activity result launcher, a coroutine scope, a location source, the
 * picker source and seven state holders. The handler is rebuilt only when one of four inputs
 * changes. The button is enabled unless the location state is Locating, and the icon content reads
 * that same state.
 */
package com.bratano.android.features.places

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt

import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.ui.`MomentDateFieldKt$$ExternalSyntheticLambda6`

import kotlinx.coroutines.CoroutineScope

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
) : Function2<Any?, Any?, Any?> {
    /**
     * Fields keep the constructor arguments in a different order than the parameters; for example,
     * scope, the last parameter, is stored in f$2. The handler built below takes them in yet
     * another order.
     */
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

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val context = `f$0`
            // Each changedInstance call compares against and updates its own slot, so all four
            // must run on every pass in this order. The non-short-circuit or makes sure none is
            // skipped.
            var inputsChanged = composer.changedInstance(context)
            val launcher = `f$1`
            inputsChanged = inputsChanged or composer.changedInstance(launcher)
            val scope = `f$2`
            inputsChanged = inputsChanged or composer.changedInstance(scope)
            val locationSource = `f$3`
            inputsChanged = inputsChanged or composer.changedInstance(locationSource)
            var onClick = composer.rememberedValue()
            val locationState = `f$4`
            // Only context, launcher, scope and location source are compared. The state holders
            // and picker source are captured when the handler is built but are not keys.
            if (inputsChanged || onClick === Composer.Companion.Empty) {
                val locate = `MapLocationPickerKt$$ExternalSyntheticLambda20`(context, launcher, locationState, `f$5`,
                        `f$6`, `f$7`, `f$8`, `f$10`, `f$11`, locationSource, `f$9`, scope)
                composer.updateRememberedValue(locate)
                onClick = locate
            }
            // The button stays disabled while a location lookup is running.
            MenuKt.IconButton(onClick as Function0<*>, null,
                    (locationState.value as CurrentLocationState?) !is CurrentLocationState.Locating, null, null,
                    Expect_jvmKt.rememberComposableLambda(1620476058,
                            `MomentDateFieldKt$$ExternalSyntheticLambda6`(locationState, 9.toByte()), composer),
                    composer, 1572864, 58)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
