package com.bratano.android.features.places

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.auth.AuthScreensLambda11
import com.bratano.android.features.map.MapHomeScreenLambda109
import com.bratano.android.features.map.MapHomeScreenLambda70
import com.bratano.android.features.map.SavedPlacesContent

/**
 * Scaffold content for the saved places screen. It reads the shared state holders and passes their
 * current values, plus callbacks, to SavedPlacesBody.
 */
class SavedPlacesScaffoldContent(
    val showHeader: Boolean,
    val isEnabled: Boolean,
    val onPlaceSelected: (SavedPlacePin) -> Unit,
    val onPlaceRemoved: (SavedPlacePin) -> Unit,
    val contentState: MutableState<SavedPlacesContent>,
    val loadingState: MutableState<Boolean>,
    val queryState: MutableState<String>,
    val titleState: MutableState<String>,
    val pageState: ParcelableSnapshotMutableIntState,
    val dialogState: MutableState<Boolean>,
    val sheetState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>
) : Function3<PaddingValues, GapComposer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        paddingValues: PaddingValues,
        GapComposer: GapComposer,
        changed: Int,
    ) {
        var bits = changed
        // If the caller has not reported whether paddingValues changed, the composer is asked and
        // the answer is recorded: 4 for changed, 2 for unchanged.
        if (bits and 6 == 0) {
            bits = bits or if (GapComposer.changed(paddingValues)) 4 else 2
        }
        // The body is skipped only when the padding is known to be unchanged and skipping is
        // allowed. Otherwise it is rebuilt.
        if (GapComposer.shouldExecute(bits and 1, bits and 19 != 18)) {
            // Reading these states here subscribes this scope, so a change to any of them
            // recomposes the body.
            val sheetContentState = contentState.value
            val isSheetVisible = loadingState.value
            val searchQuery = queryState.value
            val activeTitle = titleState.value
            // These three callbacks are remembered once with no keys. They keep the state holders
            // captured on first composition and stay the same instances afterwards.
            var placeholder1 = GapComposer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (placeholder1 === empty) {
                placeholder1 = MapHomeScreenLambda109(pageState, 5.toByte())
                GapComposer.updateRememberedValue(placeholder1)
            }
            val sheetCollapsed = placeholder1 as Function0<Unit?>
            var placeholder2 = GapComposer.rememberedValue()
            if (placeholder2 === empty) {
                placeholder2 = MapHomeScreenLambda70(queryState, dialogState, sheetState, 2.toByte())
                GapComposer.updateRememberedValue(placeholder2)
            }
            val openSheet = placeholder2 as Function1<SavedPlacePin, Unit?>
            var dismissFloatingInfoWindow = GapComposer.rememberedValue()
            if (dismissFloatingInfoWindow === empty) {
                dismissFloatingInfoWindow = AuthScreensLambda11(queryState, errorState, 18.toByte())
                GapComposer.updateRememberedValue(dismissFloatingInfoWindow)
            }
            val onDismiss = dismissFloatingInfoWindow as Function1<SavedPlacePin, Unit?>
            // The body fills the whole available size, inset by the scaffold padding.
            val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
            SavedPlacesBody(
                sheetContentState, isSheetVisible, searchQuery, showHeader, isEnabled, activeTitle,
                sheetCollapsed, onPlaceSelected, onPlaceRemoved, openSheet, onDismiss, modifier,
                GapComposer, 806879240
            )
        } else {
            GapComposer.skipToGroupEnd()
        }
    }
}
