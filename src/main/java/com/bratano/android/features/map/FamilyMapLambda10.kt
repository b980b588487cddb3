package com.bratano.android.features.map
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession

/* Imports of the commented-out bodies below
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.ui.compose.material3.`PlayerDefaults$$ExternalSyntheticLambda1`
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import com.bratano.android.features.catchup.CatchUpPlayerState
import com.bratano.android.features.catchup.CatchUpVideoListener
import com.bratano.android.features.catchup.MomentListPlayback
import com.bratano.android.features.moments.SignedMediaRefreshGate
import com.bratano.android.features.moments.toCatchUpMoment
import com.bratano.android.features.moments.toListEntry
import com.bratano.android.features.sharing.SharedLinkScreenLambda12
import com.bratano.android.features.stories.StoryPosterExport
import com.bratano.android.features.stories.StoryPosterShareStore
import com.bratano.android.features.support.LegalLinksLambda4
import okhttp3.`Handshake$$ExternalSyntheticLambda0`
*/
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.stateDescription
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.features.addmemory.ADD_MEMORY_DATE_TIME_FORMAT
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.history.AndroidPhotoHistoryPermissionGateway
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.i18n.AndroidAppStrings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Several merged lambda bodies; `$r8$classId` selects which one [invoke] runs. */
class FamilyMapLambda10 : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$3`: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        // classId picks the branch in invoke. The slot a value lands in must match the cast that
        // branch makes.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = fourth
    }

    /**
     * Every branch returns Unit and casts the f$ slots to the types that branch needs, so a wrong
     * capture fails with ClassCastException only when it is invoked. Kinds 1 to 4, 6 and 10 and up
     * do nothing.
     */
    override fun invoke(input: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> {
                val action = this.`f$0` as String
                val label = this.`f$1` as String
                val mapUsername = this.`f$2` as MutableState<*>
                val sheetContent = this.`f$3` as MutableState<*>
                val clearAndSetSemantics = input as SemanticsPropertyReceiver
                // The semantics receiver's description is set from f$0, and f$1 becomes the click
                // label for the FamilyMapLambda1 action built from the same two states.
                clearAndSetSemantics.contentDescription = action
                @Suppress("UNCHECKED_CAST")
                clearAndSetSemantics.onClick(label, FamilyMapLambda1(mapUsername as MutableState<Any?>, sheetContent as MutableState<Any?>, 0) as () -> Boolean)
                Unit
            }
            // Compose's infinite-transition frame, mouse-wheel scrolling, lazy-grid prefetch and legacy text-input
            // session, merged in here by R8: library internals the app cannot reach, which the libraries run from
            // their own copies of these lambdas.
            1, 2, 3, 4 -> Unit
            // The add-memory place field's typing (AddMemoryPlaceField's onValueChange).
            5 -> {
                val draft = this.`f$0` as AddMemoryMomentDraft
                val onChanged = this.`f$1` as (AddMemoryMomentDraft) -> Unit
                val isPickingBucket = this.`f$2` as MutableState<Boolean>
                val autoLocate = this.`f$3` as MutableState<Any?>
                val message = input as String
                // Only the first keystroke of a run copies the draft's coordinate into autoLocate.
                // After that isPickingBucket stays true, so later keystrokes keep that first
                // coordinate instead of overwriting it.
                if (!isPickingBucket.value) {
                    autoLocate.value = draft.coordinate
                }
                isPickingBucket.value = true
                val dateTimeFormatter = ADD_MEMORY_DATE_TIME_FORMAT
                // Each typed name replaces placeMetadata with an empty PlaceLocationMetadata(), so
                // metadata from an earlier picked place never stays attached to a name the user
                // has edited.
                onChanged.invoke(draft.copy(placeName = message, placeMetadata = PlaceLocationMetadata()))
                Unit
            }
            // Left out: casts to ExoPlayerImpl (package-private in media3) and builds R8's merged CatchUpVideoListener and onDispose holder, none in the build; CatchUpVideo's DisposableEffect with CatchUpItemListener does this job.
            6 -> Unit
            /*
            6 -> {
                val exoPlayerImpl = this.`f$1` as ExoPlayerImpl
                val currentPosition = this.`f$2` as MutableState<*>
                val playerState = this.`f$3` as CatchUpPlayerState
                val itemId = this.`f$0` as String
                val catchUpVideoListener = CatchUpVideoListener(0, currentPosition, playerState, itemId)
                exoPlayerImpl.addListener(catchUpVideoListener)
                `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(exoPlayerImpl, catchUpVideoListener, 11)
            }
            */
            7 -> {
                val gate = this.`f$0` as AndroidPhotoHistoryPermissionGateway
                val preciseAccess = this.`f$2` as MutableState<Any?>
                val hasUserGrantedMediaLocation = this.`f$3` as MutableState<Boolean>
                val requestNonce = this.`f$1` as MutableIntState
                // apply() writes the flag asynchronously, but the in-memory preferences see
                // has_requested at once.
                val editor = gate.preferences.edit()
                editor.putBoolean("has_requested", true)
                editor.apply()
                // Access is read again after the flag is set, so both states reflect the gateway
                // at the moment the request finished.
                preciseAccess.value = gate.access()
                hasUserGrantedMediaLocation.value = gate.hasMediaLocationAccess()
                // The nonce changes on every call, even when both access results repeat, so
                // anything keyed on it runs again. At Int.MAX_VALUE it wraps to Int.MIN_VALUE,
                // which is still a change.
                requestNonce.intValue = requestNonce.intValue + 1
                Unit
            }
            8 -> {
                val savedRepository = this.`f$0` as MapHomeRepository
                val strings = this.`f$1` as AndroidAppStrings
                val panelState = this.`f$2` as MutableState<MapHomeContent>
                // This branch needs strings only to rebuild a still-saved selection.
                val selectionState = this.`f$3` as MutableState<MapPlaceSelectionState>
                val savedPlaces = input as List<SavedPlacePin>
                val mapHomeContent = panelState.value
                // A null snapshot stays null. Saved places are merged only into a snapshot that
                // already exists.
                val snapshot = mapHomeContent.snapshot
                panelState.value = mapHomeContent.copy(
                    snapshot = if (snapshot != null) savedRepository.withSavedPlaces(snapshot, savedPlaces) else null
                )
                var mapPlaceSelectionState = selectionState.value
                // Only a selected place that is saved and has a savedPlaceId is re-resolved
                // against the new list. Any other selection, including None, is written back
                // unchanged.
                if (mapPlaceSelectionState is MapPlaceSelectionState.Selected) {
                    val selected = mapPlaceSelectionState
                    val place = selected.place
                    val savedPlaceId = place.savedPlaceId
                    if (place.isSaved && savedPlaceId != null) {
                        // The first pin whose id equals savedPlaceId wins, and later duplicates
                        // are ignored. With an empty list no pin matches, so a saved selection
                        // becomes None.
                        var match: SavedPlacePin? = null
                        val iterator = savedPlaces.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.id == savedPlaceId) {
                                match = next
                                break
                            }
                        }
                        mapPlaceSelectionState = if (match != null) {
                            // The place is rebuilt from the fresh pin, so its name or coordinate
                            // track the new list, and the earlier statusMessage is carried over.
                            MapPlaceSelectionState.Selected(selectSavedPlace(strings, match).place, selected.statusMessage)
                        } else {
                            // The saved place is no longer in the list, so the selection is
                            // cleared rather than left pointing at a pin that is gone.
                            MapPlaceSelectionState.None
                        }
                    }
                }
                // The selection is written back on every call, even when it is the same object,
                // and this runs after the panel update.
                selectionState.value = mapPlaceSelectionState
                Unit
            }
            9 -> {
                val placeDetailRepository = this.`f$0` as PlaceDetailRepository?
                val strings = this.`f$1` as AndroidAppStrings
                val selectionState = this.`f$2` as MutableState<Any?>
                val selectedMomentPlace = this.`f$3` as MutableState<Any?>
                val moment = input as MomentPin
                // The moment's placeId becomes the pin id, so the selection keys on the place and
                // not on the moment.
                val selected = SavedPlacePin(moment.placeId, moment.placeName, moment.coordinate)
                // Without a place-detail repository the pin is selected directly on the map. With
                // one, it is only handed to selectedMomentPlace for the detail path.
                if (placeDetailRepository == null) {
                    selectionState.value = selectSavedPlace(strings, selected)
                } else {
                    selectedMomentPlace.value = selected
                }
                Unit
            }
            // Left out: ExoPlayerImpl (package-private in media3), ParcelableSnapshotMutableIntState (internal to compose-runtime), R8's merged CatchUpVideoListener and onDispose holder are not callable; CatchUpVideo's CatchUpItemListener does the listening.
            10 -> Unit
            /*
            10 -> {
                val exoPlayerImpl = this.`f$0` as ExoPlayerImpl
                val audio = this.`f$2` as MutableState<*>
                val cueIndex = this.`f$1` as ParcelableSnapshotMutableIntState
                val showMediaControls = this.`f$3` as MutableState<*>
                val catchUpVideoListener = CatchUpVideoListener(1, audio, cueIndex, showMediaControls)
                exoPlayerImpl.addListener(catchUpVideoListener)
                `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(exoPlayerImpl, catchUpVideoListener, 12)
            }
            */
            // Left out: its nonces are ParcelableSnapshotMutableIntState (internal to compose-runtime) and no screen in the build keeps media-request/failure nonces to point here (place detail retries through SignedMediaRefreshGate.tryAcquire).
            11 -> Unit
            /*
            11 -> {
                val signedMediaRefreshGate = this.`f$0` as SignedMediaRefreshGate
                val mediaRequestNonce = this.`f$1` as ParcelableSnapshotMutableIntState
                val hasItems = this.`f$2` as MutableState<Boolean>
                val mediaFailureNonce = this.`f$3` as ParcelableSnapshotMutableIntState
                val error = input as Throwable
                if (signedMediaRefreshGate.tryRefresh(error)) {
                    mediaRequestNonce.intValue = mediaRequestNonce.intValue + 1
                    hasItems.value = false
                    mediaFailureNonce.intValue = mediaFailureNonce.intValue + 1
                }
                Unit
            }
            */
            // Left out: the build's EndCard (CatchUpPlayerContent) sets no semantics to point here and nothing supplies its position/state texts; its Watch again button does the replay.
            12 -> Unit
            /*
            12 -> {
                val positionDescription = this.`f$0` as String
                val stateText = this.`f$1` as String?
                val replay = this.`f$2` as String
                val onReplay = this.`f$3` as Function0<*>
                val semantics = input as SemanticsPropertyReceiver
                semantics.contentDescription = positionDescription
                if (stateText != null) {
                    semantics.stateDescription = stateText
                }
                semantics.customActions = listOf(CustomAccessibilityAction(replay, `Handshake$$ExternalSyntheticLambda0`(onReplay, 4)))
                Unit
            }
            */
            // Left out: calls toListEntry/toCatchUpMoment as statics (extensions in the build) and passes a Function1 where MomentListPlayback takes suspend () -> MomentListPage; PlaceDetailScreen's openPlayer does this job.
            13 -> Unit
            /*
            13 -> {
                val sheetContent = this.`f$2` as MutableState<PlaceDetailContent>
                val onLoadMore = this.`f$1` as Function1<Any?, Any?>
                val emptyText = this.`f$0` as String
                val selectedPlacePlayback = this.`f$3` as MutableState<Any?>
                val summary = input as PlaceMomentSummary
                val detail = sheetContent.value.detail
                if (detail != null) {
                    val moments = detail.moments
                    val entries = moments.map { toCatchUpMoment(toListEntry(it, emptyText, detail.name), false) }
                    val id = summary.id
                    val name = detail.name
                    val momentCount = detail.momentCount ?: moments.size
                    selectedPlacePlayback.value = MomentListPlayback(entries, id, name, momentCount, detail.nextCursor != null, onLoadMore)
                }
                Unit
            }
            */
            // Left out: fills LazyListIntervalContent through ComposableLambdaImpl (compose internals) with SharedLinkScreenLambda12 (left out of the build) and item holders the build lacks (LegalLinksLambda4); SharedLinkPage's LazyColumn (header, media tiles, note) does this job.
            14 -> Unit
            /*
            14 -> {
                val detail = this.`f$0` as SharedMomentDetail
                val strings = this.`f$1` as AndroidAppStrings
                val colors = this.`f$3` as BrataNoColorScheme
                val showMediaControls = this.`f$2` as MutableState<*>
                val lazyColumn = input as LazyListIntervalContent
                lazyColumn.item(
                    "header",
                    content = ComposableLambdaImpl(685418487, true, `PlayerDefaults$$ExternalSyntheticLambda1`(detail, strings, colors, 9))
                )
                val mediaCount = detail.media.size
                val mediaKey = `DiskLruCache$$ExternalSyntheticLambda0`(detail, 21)
                val sharedLinkScreenLambda12 = SharedLinkScreenLambda12(0, showMediaControls, detail, strings)
                lazyColumn.items(mediaCount, mediaKey, itemContent = ComposableLambdaImpl(-218985266, true, sharedLinkScreenLambda12))
                val body = detail.moment.body
                if (body != null) {
                    if (!body.isBlank()) {
                        lazyColumn.item("note", content = ComposableLambdaImpl(734511383, true, LegalLinksLambda4(body, 8)))
                    }
                }
                Unit
            }
            */
            // Left out: the build's PlaceStoryScreen keeps no pending-deletion/cleanup states to run it from (it never deletes an export), so nothing would call it.
            else -> Unit
            /*
            else -> {
                val store = this.`f$0` as StoryPosterShareStore
                val pendingDeletion = this.`f$2` as MutableState<Any?>
                val cleanupInFlight = this.`f$3` as MutableState<Boolean>
                val cleanupFailed = this.`f$1` as MutableState<Any?>
                store.delete(pendingDeletion.value as StoryPosterExport?)
                pendingDeletion.value = null
                cleanupInFlight.value = false
                cleanupFailed.value = null
                Unit
            }
            */
        }
    }

    /**
     * This constructor fixes kind 13. The slots do not follow parameter order: emptyText goes to
     * f$0, onLoadMore to f$1, sheetContent to f$2 and selectedPlacePlayback to f$3.
     */
    constructor(
        sheetContent: MutableState<*>,
        onLoadMore: Function1<*, *>,
        emptyText: String,
        selectedPlacePlayback: MutableState<*>,
    ) {
        this.`$r8$classId` = 13
        this.`f$2` = sheetContent
        this.`f$1` = onLoadMore
        this.`f$0` = emptyText
        this.`f$3` = selectedPlacePlayback
    }

    // The video-listener constructors of kinds 6 and 10, commented out with them (ExoPlayerImpl is package-private in media3).
    /*
    constructor(
        exoPlayerImpl: ExoPlayerImpl,
        audio: MutableState<*>,
        cueIndex: ParcelableSnapshotMutableIntState,
        showMediaControls: MutableState<*>,
    ) {
        this.`$r8$classId` = 10
        this.`f$0` = exoPlayerImpl
        this.`f$2` = audio
        this.`f$1` = cueIndex
        this.`f$3` = showMediaControls
    }

    constructor(
        exoPlayerImpl: ExoPlayerImpl,
        currentPosition: MutableState<*>,
        playerState: CatchUpPlayerState,
        itemId: String,
    ) {
        this.`$r8$classId` = 6
        this.`f$1` = exoPlayerImpl
        this.`f$2` = currentPosition
        this.`f$3` = playerState
        this.`f$0` = itemId
    }
    */

    constructor(
        detail: SharedMomentDetail,
        strings: AndroidAppStrings,
        colors: BrataNoColorScheme,
        showMediaControls: MutableState<*>,
    ) {
        // This constructor fixes kind 14. colors goes to f$3 and showMediaControls to f$2, the
        // reverse of their parameter order.
        this.`$r8$classId` = 14
        this.`f$0` = detail
        this.`f$1` = strings
        this.`f$3` = colors
        this.`f$2` = showMediaControls
    }

    /**
     * captured fills f$0, firstState fills f$2, secondState fills f$3 and thirdState fills f$1.
     * For kind 7 that means gate, preciseAccess, hasUserGrantedMediaLocation, then requestNonce,
     * which must be a MutableIntState to pass its cast. For kind 8 it means repository,
     * panelState, selectionState, then strings, so strings arrives through a MutableState<*>
     * parameter typed too narrowly for it. Use the five-Any? constructor instead.
     */
    constructor(
        captured: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        classId: Byte,
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = captured
        this.`f$2` = firstState
        this.`f$3` = secondState
        this.`f$1` = thirdState
    }
}
