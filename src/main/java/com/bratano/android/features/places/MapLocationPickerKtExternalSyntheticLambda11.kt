/*
 * Draws the location picker's map markers. It reads the nearby-places state and drops any nearby
 * place at the same spot as the current pick. It then draws a clickable marker for at most 12 of
 * the remaining places. After that it draws a current-location marker when a camera target exists,
 * and last a marker for the pick itself.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.FamilyMapKt
import com.bratano.android.features.map.`MapHomeScreenKt$$ExternalSyntheticLambda85`
import com.bratano.android.features.map.NearbyPlacesState

class `MapLocationPickerKt$$ExternalSyntheticLambda11`(
    @JvmField val `f$0`: MapLocationPick?,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `f$8`: MutableState<*>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        // The body runs unless the change flags show nothing changed and skipping is allowed; in
        // that case skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.startReplaceGroup(643174432)
            val nearbyState = `f$1`.value as NearbyPlacesState
            // Any state other than Ready gives an empty list, so no nearby markers are drawn then.
            val places = (nearbyState as? NearbyPlacesState.Ready)?.places ?: emptyList()
            val pick = `f$0`
            // Nearby places at the same spot as the current pick are not shown separately.
            val remaining = ArrayList<NearbyPlaceResult>()
            for (result in places) {
                if (pick != null
                        && FamilyMapKt.`coordinatesRepresentSamePlace$default`(result.coordinate, pick.coordinate)) {
                    continue
                }
                remaining.add(result)
            }
            // Filtering runs before the cap, so a place matching the pick never takes one of the
            // 12 slots. With 20 places and one at the pick, 19 remain and the first 12 are drawn.
            for (result in remaining.take(12)) {
                val name = result.name
                // The click handler is remembered per marker and rebuilt only when a different
                // result instance sits at this position. It captures the result and six state
                // holders.
                val changedInstance = composer.changedInstance(result)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick === Composer.Companion.Empty) {
                    onClick = `MapHomeScreenKt$$ExternalSyntheticLambda85`(result, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`,
                            `f$7`, 7.toByte())
                    composer.updateRememberedValue(onClick)
                }
                FamilyMapKt.NearbyPlaceMarker(name, onClick as Function0<*>,
                        FamilyMapKt.`mapMarker$default`(result.coordinate), composer, 0)
            }
            composer.endReplaceGroup()
            val cameraTarget: Coordinate? = FamilyMapKt.getCameraTarget(`f$8`.value as CurrentLocationState?)
            // Both branches open a group with its own key, so the composer can tell which branch
            // ran last time even when the empty branch draws nothing.
            if (cameraTarget == null) {
                composer.startReplaceGroup(-1536061706)
            } else {
                composer.startReplaceGroup(-1536061705)
                FamilyMapKt.CurrentLocationMarker(FamilyMapKt.`mapMarker$default`(cameraTarget), composer, 0)
            }
            composer.endReplaceGroup()
            // With no pick, no selected marker is drawn, and the filter above removed nothing.
            if (pick == null) {
                composer.startReplaceGroup(-1535978099)
            } else {
                composer.startReplaceGroup(-1535978098)
                FamilyMapKt.SelectedPlaceMarker(FamilyMapKt.`mapMarker$default`(pick.coordinate), composer, 0)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
