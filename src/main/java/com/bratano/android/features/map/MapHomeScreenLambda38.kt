/*
 * Single-argument callback whose behaviour is picked by a tag. It covers semantics for collection
 * chips, the moment viewer and the upload chip, and it also handles location and gallery
 * permission results and media errors. The three captured slots are cast per tag, and the
 * argument's type depends on the tag as well: a semantics receiver, a permission grant map, a
 * Boolean or a Throwable. Each tag must be paired with the matching slots and argument.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.moments.SignedMediaRefreshGate
import com.bratano.android.features.uploads.HandshakeLambda0
import com.bratano.android.features.uploads.UploadChipState
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


class MapHomeScreenLambda38(
    private val first: Any, 
    private val second: Any, 
    private val third: Any, 
    // Selects which of the merged callbacks runs
    private val classId: Byte
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (classId) {
            0.toByte() -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = first as String
                // The chip is marked selected only when its collection id equals the content's
                // selected collection id.
                receiver.selected =
                    (second as FamilyCollection).id == (third as MapHomeContent).selectedCollectionId
            }
            1.toByte() -> {
                // Location permission result
                val state = first as MutableState<CurrentLocationState>
                val scope = second as CoroutineScope
                val source = third as CurrentLocationSource
                val grants = value as Map<String, Boolean>
                // A fine grant wins over coarse: {FINE=true, COARSE=true} gives PRECISE,
                // {FINE=false, COARSE=true} gives APPROXIMATE, and a missing key counts as not
                // granted.
                val coarseGranted = grants["android.permission.ACCESS_COARSE_LOCATION"] == true
                val access = if (grants["android.permission.ACCESS_FINE_LOCATION"] == true) {
                    LocationAccess.PRECISE
                } else if (coarseGranted) {
                    LocationAccess.APPROXIMATE
                } else {
                    LocationAccess.NONE
                }
                // When denied, the state is set and no lookup starts. Otherwise the state moves to
                // Locating with the chosen access before the lookup is launched.
                if (access == LocationAccess.NONE) {
                    state.value = CurrentLocationState.PermissionDenied()
                } else {
                    state.value = CurrentLocationState.Locating(access)
                    // The lookup runs in the captured scope and is given the source, the access
                    // level and the state.
                    scope.launch { DraggableNodeDragClosure2(source, access, state, 14.toByte()).invoke(this) }
                }
            }
            2.toByte() -> {
                val strings = first as AndroidAppStrings
                val pagerState = second as PagerState
                val items = third as State<List<*>>
                val receiver = value as SemanticsPropertyReceiver
                // The position is 1-based: on page index 2 of 5 items the string gets 3 and 5. The
                // polite live region lets accessibility services announce changes without
                // interrupting.
                receiver.contentDescription = strings.get(
                    R.string.moment_viewer_position_a11y,
                    pagerState.currentPage + 1,
                    items.value.size
                )
                receiver.liveRegion = LiveRegionMode.Polite
            }
            3.toByte() -> {
                val strings = first as AndroidAppStrings
                val counter = second as MutableIntState
                val message = third as MutableState<String?>
                // A true result increments the counter; false leaves the counter as it is and sets
                // the gallery permission message.
                if (value as Boolean) {
                    counter.intValue += 1
                } else {
                    message.value = strings.get(R.string.moment_gallery_permission)
                }
            }
            4.toByte() -> {
                val counter = third as MutableIntState
                // Only when the gate accepts the error does the refresh action run, and the
                // counter is increased after it. A refused error changes nothing.
                if ((first as SignedMediaRefreshGate)
                                .tryRefresh(value as Throwable)) {
                    (second as Function0<Unit>).invoke()
                    counter.intValue = counter.intValue + 1
                }
            }
            5.toByte() -> {
                val strings = first as AndroidAppStrings
                val pagerState = second as PagerState
                // Same position text as tag 2, but the count comes from a plain list instead of a
                // State.
                val items = third as List<*>
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = strings.get(
                    R.string.moment_viewer_position_a11y,
                    pagerState.currentPage + 1,
                    items.size
                )
                receiver.liveRegion = LiveRegionMode.Polite
            }
            else -> {
                // The remaining tags describe the upload chip. Here the chip state sits in the
                // first slot and the strings in the second, unlike tags 2, 3 and 5.
                val strings = second as AndroidAppStrings
                val onOpenUploads = third as Function0<Unit>
                val receiver = value as SemanticsPropertyReceiver
                receiver.contentDescription = (first as UploadChipState).title(strings)
                receiver.liveRegion = LiveRegionMode.Polite
                // Adds a labelled click action for accessibility services; it runs the
                // open-uploads callback through a wrapper built with tag 5.
                receiver.onClick(
                    label = strings.get(R.string.uploads_open),
                    action = HandshakeLambda0(onOpenUploads, 5.toByte())
                )
            }
        }
    }
}
