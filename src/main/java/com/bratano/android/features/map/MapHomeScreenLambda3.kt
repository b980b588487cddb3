/*
 * Wraps one of two map-screen composables as a no-argument composable: the place search panel, or
 * the moment overlay drawn over the MapLibre map. Each constructor packs its arguments into the
 * same untyped slots and records a tag. invoke casts the slots back in that constructor's order
 * and calls the matching composable, so what a slot holds depends on the tag.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

import org.maplibre.android.maps.MapLibreMap

class MapHomeScreenLambda3 private constructor(
    // 0: place search panel, otherwise: moment overlay
    private val classId: Byte,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val onFirst: Function1<Any?, Unit>,
    private val onSecond: Function1<Any?, Unit>,
    private val fourth: Any,
    private val modifier: Modifier
) : @Composable () -> Unit {
    /**
     * Tag 0: the text, the search state and the two actions fill the value slots, and the two
     * callbacks stay typed.
     */
    constructor(
        s: String,
        state: MapPlaceSearchState,
        action: Function0<Unit>,
        onFirst: Function1<Any?, Unit>,
        onSecond: Function1<Any?, Unit>,
        secondAction: Function0<Unit>,
        modifier: Modifier,
        flags: Int
    ) : this(
        classId = 0.toByte(),
        first = s,
        second = state,
        third = action,
        onFirst = onFirst,
        onSecond = onSecond,
        fourth = secondAction,
        modifier = modifier
    )

    /**
     * Tag 1: the second int state goes into the fourth slot and is passed ahead of the callbacks,
     * which matches the overlay's parameter order.
     */
    constructor(
        list: List<*>,
        lib: MapLibreMap,
        state: MutableIntState,
        state2: MutableIntState,
        viewportBounds: Function1<Any?, Unit>,
        onSecond: Function1<Any?, Unit>,
        modifier: Modifier,
        flags: Int
    ) : this(
        classId = 1.toByte(),
        first = list,
        second = lib,
        third = state,
        onFirst = viewportBounds,
        onSecond = onSecond,
        fourth = state2,
        modifier = modifier
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (classId) {
            // The casts must mirror the slot layout of the constructor that set the tag; a
            // mismatch throws ClassCastException during composition.
            0.toByte() -> MapPlaceSearchPanel(
                            first as String, second as MapPlaceSearchState, third as Function0<Unit>, onFirst, onSecond, fourth as Function0<Unit>, modifier)
            else -> MomentMapOverlay(
                            first as List<Nothing>, second as MapLibreMap, third as MutableIntState, fourth as MutableIntState, onFirst, onSecond, modifier)
        }
    }
}
