package com.bratano.android.features.map

/* Imports of the commented-out bodies below
import android.content.Context
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.moments.MomentDetailContent
import com.bratano.android.features.places.MapLocationPick
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.places.chooseLocation
import com.bratano.android.features.sharing.SharingRepository
*/
import androidx.compose.runtime.MutableIntState
import com.bratano.android.features.moments.MomentExplorerContent
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.explorerPageSize
import com.bratano.android.features.moments.UnseenMoments
import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One class backs several actions. classId chooses the branch, and that branch fixes how scope,
 * state, state1, state2 and extra4 to extra6 are cast. Passing values of other types for a kind
 * makes invoke throw ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
internal class MapHomeDeferredAction(
    private val classId: Byte,
    private val scope: Any?,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val extra4: Any?,
    private val extra5: Any?,
    private val extra6: Any?,
) : () -> Unit {

    /**
     * Kind 1 stores successCount in extra4, strings in extra5 and service in extra6, the order
     * branch 1 casts them back in.
     */
    constructor(
        service: AnalyticsService,
        strings: AndroidAppStrings,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        successCount: MutableIntState,
    ) : this(1.toByte(), scope, state, state1, state2, successCount, strings, service)

    /**
     * Kind 5 stores moments, text and resultState in extra4 to extra6. Branch 5 is empty, so
     * invoking this instance changes nothing.
     */
    constructor(
        moments: UnseenMoments?,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        text: String,
        state2: MutableState<Any?>,
        resultState: MutableState<Any?>,
    ) : this(5.toByte(), scope, state, state1, state2, moments, text, resultState)

    /**
     * The parameter order differs from the primary constructor: extra6 comes before extra4 and
     * extra5. target is kept as scope and may be any object.
     */
    constructor(
        target: Any?,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        extra6: Any?,
        extra4: Any?,
        extra5: Any?,
        classId: Byte,
    ) : this(classId, target, state, state1, state2, extra4, extra5, extra6)

    /**
     * state3 is stored as extra6. Kind 0 reads it as the search job state and kind 4 as the page
     * layout state.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        extra4: Any?,
        extra5: Any?,
        state3: MutableState<Any?>,
        classId: Byte,
    ) : this(classId, scope, state, state1, state2, extra4, extra5, state3)

    // The constructor of kind 2, commented out with it (see kind 2).
    /*
    constructor(
        scope: CoroutineScope,
        detail: MomentDetail,
        deleteAction: (String) -> Unit,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        actionState: MutableState<Any?>,
    ) : this(2.toByte(), scope, state, state1, state2, detail, deleteAction, actionState)
    */

    override fun invoke() {
        // classId selects which of the merged actions this instance runs.
        when (classId.toInt()) {
            0 -> {
                val activeScope = scope as CoroutineScope
                val repository = extra4 as MapHomeRepository
                val strings = extra5 as AndroidAppStrings
                val searchJob = extra6 as MutableState<Any?>
                // The safe cast lets any state other than Selected skip the save without throwing.
                val selection = state.value as? MapPlaceSelectionState.Selected
                if (selection != null) {
                    val place = selection.place
                    // A save runs only for an unsaved place and only while state1, the saving
                    // flag, is false.
                    if (!place.isSaved && !(state1.value as Boolean)) {
                        val placeId = place.id
                        // The flag is set before launching, so a second tap during the save starts
                        // nothing. state2, the error, is cleared, and saveSelectedPlace receives
                        // state1 to reset it.
                        state1.value = true
                        state2.value = null
                        activeScope.launch {
                            saveSelectedPlace(
                                repository,
                                selection,
                                placeId,
                                strings,
                                searchJob,
                                state,
                                state2,
                                state1
                            )
                        }
                    }
                }
            }

            1 -> {
                val activeScope = scope as CoroutineScope
                val observer = extra6 as AnalyticsService
                val strings = extra5 as AndroidAppStrings
                val successCount = extra4 as MutableIntState
                // The shown flag in state is cleared first, whichever notice follows.
                state.value = false
                // A true state1 marks the first success. It is tracked and shown with the
                // first-success text, which clearFirstSuccessNotice later clears. Otherwise the
                // plain saved text is set.
                if (state1.value as Boolean) {
                    observer.track(AnalyticsEvent.FirstMomentSuccessViewed)
                    state2.value = strings.get(R.string.map_first_success)
                    activeScope.launch {
                        clearFirstSuccessNotice(strings, state2 as MutableState<String?>)
                    }
                } else {
                    state2.value = strings.get(R.string.map_moment_saved)
                }
                // state1 is reset, so at most one notice per true flag counts as the first.
                state1.value = false
                // successCount grows on every call of this kind, whether or not it was the first
                // success.
                successCount.intValue += 1
            }

            // Left out: runMomentDetailAction(detail, deleteAction, 4 states) matches no function in the build (MomentDetail.kt's merges through the repository, runMomentRepositoryAction deletes); MomentDetailScreen's actions do this job.
            2 -> Unit
            /*
            2 -> {
                val activeScope = scope as CoroutineScope
                val detail = extra4 as MomentDetail
                val deleteAction = extra5 as (String) -> Unit
                val actionState = extra6 as MutableState<Any?>
                activeScope.launch {
                    runMomentDetailAction(
                        detail,
                        deleteAction,
                        state,
                        state1,
                        state2,
                        actionState
                    )
                }
            }
            */

            // Left out: the detail's share button (MomentDetailTopActions) calls MomentDetail.kt's shareMoment(scope, repository, content, sheet, menu, ...), which reports failure in the content and holds no error state for this kind; that shareMoment does this job.
            3 -> Unit
            /*
            3 -> {
                val activeScope = scope as CoroutineScope
                val sharingRepository = extra6 as SharingRepository
                val context = extra4 as Context
                val strings = extra5 as AndroidAppStrings
                if (!(state.value as Boolean)) {
                    val detail = (state1.value as MomentDetailContent).detail
                    if (detail != null) {
                        state.value = true
                        state2.value = null
                        activeScope.launch {
                            shareMoment(
                                sharingRepository,
                                detail,
                                context,
                                strings,
                                state2,
                                state
                            )
                        }
                    }
                }
            }
            */

            4 -> {
                val activeScope = scope as CoroutineScope
                val loadCount = extra4 as MutableIntState
                val repository = extra5 as MomentExplorerRepository
                val pageState = extra6 as MutableState<Any?>
                val content = state.value as MomentExplorerContent
                // The next page is requested only when state1 is false, no page is loading
                // (state2), the last load-more did not fail and a next cursor exists.
                if (!(state1.value as Boolean)) {
                    if (!(state2.value as Boolean) && content.loadMoreError == null) {
                        if (content.page?.nextCursor != null) {
                            // The current loadCount is captured as a token. The page is applied
                            // only if loadCount is unchanged when it arrives.
                            val loadToken = loadCount.intValue
                            // The loading flag is set before launching, so repeated triggers start
                            // a single request.
                            state2.value = true
                            activeScope.launch {
                                loadMomentExplorerMore(
                                    repository,
                                    content,
                                    pageState,
                                    loadToken,
                                    loadCount,
                                    state,
                                    state2
                                )
                            }
                        }
                    }
                }
            }

            // Left out: checkUnseenMoments (UnseenMoments, a text, a Boolean flag and a count state) fits no caller in the build; the explorer's CatchUpBanner marks an album's moments seen.
            5 -> Unit
            /*
            5 -> {
                val result = extra4 as UnseenMoments?
                val activeScope = scope as CoroutineScope
                val text = extra5 as String
                val momentCount = extra6 as MutableState<Any?>
                if (result != null) {
                    if (!(state.value as Boolean)) {
                        state.value = true
                        state1.value = false
                        activeScope.launch {
                            checkUnseenMoments(
                                result,
                                text,
                                state2,
                                momentCount,
                                state1,
                                state
                            )
                        }
                    }
                }
            }
            */

            // Left out: MapLocationPickerDialog's choose() (over `by remember` states) does this job.
            6 -> Unit
            /*
            6 -> {
                val result = scope as PlaceSearchResult
                val callback = extra6 as MutableState<Any?>
                val search = extra4 as MutableState<Any?>
                val select = extra5 as MutableState<Any?>
                chooseLocation(
                    state,
                    state1,
                    state2,
                    callback,
                    search,
                    select,
                    MapLocationPick(
                        coordinate = result.coordinate,
                        name = result.name,
                        address = result.address,
                        metadata = result.metadata,
                        placeId = result.placeId,
                        placeFamilyId = result.placeFamilyId,
                        isSaved = result.isSaved,
                    ),
                )
            }
            */

            // Left out: MapLocationPickerDialog's onPickNearbyPlace -> choose() (over `by remember` states) does this job.
            7 -> Unit
            /*
            7 -> {
                val result = scope as NearbyPlaceResult
                val callback = extra6 as MutableState<Any?>
                val search = extra4 as MutableState<Any?>
                val select = extra5 as MutableState<Any?>
                chooseLocation(
                    state,
                    state1,
                    state2,
                    callback,
                    search,
                    select,
                    MapLocationPick(
                        coordinate = result.coordinate,
                        name = result.name,
                    ),
                )
            }
            */

            // Left out: PlaceDetailScreen's loadMore (over `by remember` states, appending the page to the place's detail) does this job.
            else -> Unit
            /*
            else -> {
                val activeScope = scope as CoroutineScope
                val loadCount = extra4 as MutableIntState
                val repository = extra5 as PlaceDetailRepository
                val pageState = extra6 as MutableState<Any?>
                val content = state.value as PlaceDetailContent
                if (!(state1.value as Boolean)) {
                    if (!(state2.value as Boolean) && content.loadMoreError == null) {
                        if (content.detail?.nextCursor != null) {
                            val loadToken = loadCount.intValue
                            state2.value = true
                            activeScope.launch {
                                loadPlaceDetailMore(
                                    repository,
                                    content,
                                    pageState,
                                    loadToken,
                                    loadCount,
                                    state,
                                    state2
                                )
                            }
                        }
                    }
                }
            }
            */
        }
    }
}

// The explorer's next page; a reload started meanwhile (another [loadToken]) drops it.
private suspend fun loadMomentExplorerMore(
    repository: MomentExplorerRepository,
    content: MomentExplorerContent,
    pageState: MutableState<Any?>,
    loadToken: Int,
    loadCount: MutableIntState,
    contentState: MutableState<Any?>,
    isLoadingMore: MutableState<Any?>,
) {
    // The page size comes from the layout held in pageState when the request starts.
    val next = repository.loadNextPage(content, (pageState.value as MomentListLayout).explorerPageSize())
    // If loadCount moved, for example after a reload, this page is stale and is discarded.
    if (loadToken == loadCount.intValue) {
        contentState.value = next
    }
    // The flag is cleared whether or not the page was applied, so a later trigger can load again.
    isLoadingMore.value = false
}
