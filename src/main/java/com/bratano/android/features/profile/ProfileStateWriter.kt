/*
 * Serves as a one-argument callback that updates, or in one branch reads, a single captured
 * MutableState, with the branch number fixed at construction. Most branches replace the value with
 * the input. Others toggle membership in a string set, toggle it with a 200-entry cap, narrow
 * location filters while clearing finer ones, turn a map camera zoom into a viewport, or accept
 * text only up to 120 characters. Input and current value are cast to each branch's types, so a
 * mismatch throws ClassCastException; every branch returns Unit except branch 1.
 */
package com.bratano.android.features.profile

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.map.MapViewport
import com.bratano.android.features.map.SavedPlacesContent
import com.bratano.android.features.moments.MomentDetailContent
import com.bratano.android.features.moments.SIGNED_URL_REJECTION_CODES
import com.bratano.android.features.moments.updateMomentWithoutPlace
import java.time.LocalDate
import kotlin.jvm.functions.Function1
import kotlin.math.pow

class ProfileStateWriter(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val s = input as String
                state.value = s
            }
        
            1 -> {
                val intValue = input as Int
                // Reads instead of writing: the state must be a List<MomentMedia> and the input an
                // index, so index 2 returns the third item's id, while an index outside the list
                // throws IndexOutOfBoundsException.
                return (state.value as List<MomentMedia>)[intValue].id
            }
        
            2 -> {
                val s = input as String
                state.value = s
            }
        
            3 -> {
                val s = input as String
                state.value = s
            }
        
            4 -> {
                val date = input as LocalDate
                state.value = date
            }
        
            5 -> {
                val s = input as String
                // Toggles membership: with {a, b}, input b gives {a} and input c gives {a, b, c};
                // minus and plus build a new set each time.
                state.value = (state.value as Set<String>).let { current ->
                    if (current.contains(s)) {
                        current - s
                    } else {
                        current + s
                    }
                }
            }
        
            6 -> {
                val moment = input as MomentMedia
                state.value = moment
            }
        
            7 -> {
                val content = input as MomentDetailContent?
                val value = SIGNED_URL_REJECTION_CODES
                state.value = content
            }
        
            8 -> {
                val selectedMoment = input as MomentSummary
                state.value = selectedMoment
            }
        
            9 -> {
                val s = input as String
                // Selection is capped at 200 entries.
                state.value = (state.value as Set<String>).let { current ->
                    if (current.contains(s)) {
                        current - s
                    } else if (current.size >= 200) {
                        current
                    } else {
                        current + s
                    }
                }
            }
        
            10 -> {
                val s = input as String?
                val filters = state.value as MomentExplorerFilters
                // A new country resets region, city and place so no finer filter outlives its
                // parent; the same country keeps the filters object unchanged.
                state.value = if (filters.country != s) {
                    filters.copy(country = s, region = null, city = null, place = null)
                } else {
                    filters
                }
            }
        
            11 -> {
                val s = input as String?
                val filters = state.value as MomentExplorerFilters
                // Same cascade one level down: a new region clears city and place but keeps
                // country.
                state.value = if (filters.region != s) {
                    filters.copy(region = s, city = null, place = null)
                } else {
                    filters
                }
            }
        
            12 -> {
                val s = input as String?
                val filters = state.value as MomentExplorerFilters
                state.value = if (filters.city != s) {
                    // A new city clears only place.
                    filters.copy(city = s, place = null)
                } else {
                    filters
                }
            }
        
            13 -> {
                // Place is the finest level, so it is set directly with nothing cleared.
                val s = input as String?
                state.value = (state.value as MomentExplorerFilters).copy(place = s)
            }
        
            14 -> {
                val date = input as LocalDate?
                state.value = (state.value as MomentExplorerFilters).copy(startDate = date)
            }
        
            15 -> {
                val date = input as LocalDate?
                state.value = (state.value as MomentExplorerFilters).copy(endDate = date)
            }
        
            16 -> {
                val flag = input as Boolean
                val filters = state.value as MomentExplorerFilters
                state.value = updateMomentWithoutPlace(filters, flag)
            }
        
            17 -> {
                val cameraSnapshot = input as MapCameraSnapshot
                // Visible span in degrees for the zoom level, at most 180.
                var d2 = 360.0 / 2.0.pow(cameraSnapshot.zoom.coerceIn(0.0, 24.0))
                // Worked values: zoom 3 gives 360 / 8 = 45 degrees; zoom 0 gives 360, which is
                // capped to 180. A negative zoom is first raised to 0, and a zoom above 24 is
                // treated as 24.
                if (d2 > 180.0) {
                    d2 = 180.0
                }
                state.value = MapViewport(cameraSnapshot.center, d2, d2)
            }
        
            18 -> {
                val renderState = input as MapRenderState
                state.value = renderState
            }
        
            19 -> {
                val savedPlacesContent = input as SavedPlacesContent?
                state.value = savedPlacesContent
            }
        
            20 -> {
                val s = input as String
                state.value = s
            }
        
            21 -> {
                val content = input as ProfileContent?
                state.value = content
            }
        
            22 -> {
                val s = input as String
                // Input longer than 120 characters is dropped silently and the previous text
                // stays; exactly 120 characters is accepted.
                if (s.length <= 120) {
                    state.value = s
                }
            }
        
            else -> {
                // Any branch number not listed above replaces the value with the input string.
                val s = input as String
                state.value = s
            }
        }
        return Unit
    }
}
