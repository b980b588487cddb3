/*
 * Runs one of three suspend jobs that report only by writing Compose state and calling callbacks:
 * accepting a pending album invite, loading a place's detail, or removing a saved place. Each
 * public constructor packs its arguments into ten untyped slots with a fixed classId. invoke casts
 * the slots back and passes them to the matching top-level function.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.map.SavedPlacesContent
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.bratano.android.features.stories.PlaceStoryScreenLambda9

// One class carries three coroutine bodies; classId selects which one runs.
internal class BrataNoAppBrataNoAppClosure17x1 private constructor(
    private val classId: Int,
    private val strings: Any?,
    private val mockApi: Any?,
    private val realApi: Any?,
    private val onAlbumInviteHandled: Any?,
    private val acceptedAlbumId: Any?,
    private val pendingAlbumInviteToken: Any?,
    private val rootState: Any?,
    private val albumInviteMessage: Any?,
    private val usesMockSession: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Invite job, classId 0: each slot holds the value its name says, though acceptedAlbumId,
     * passed last, is stored in the sixth slot.
     */
    constructor(
        strings: AndroidAppStrings,
        mockApi: MockBrataNoApi,
        realApi: BrataNoApi,
        onAlbumInviteHandled: () -> Unit,
        pendingAlbumInviteToken: State<String?>,
        rootState: MutableState<RootUiState>,
        albumInviteMessage: MutableState<String?>,
        usesMockSession: MutableState<Boolean>,
        acceptedAlbumId: MutableState<String?>,
    ) : this(
        0, strings, mockApi, realApi, onAlbumInviteHandled, acceptedAlbumId,
        pendingAlbumInviteToken, rootState, albumInviteMessage, usesMockSession,
    )

    /**
     * Detail job, classId 1: slot names no longer match. repository goes in strings, placeId in
     * mockApi, languageTag in realApi, refreshCounter in onAlbumInviteHandled and pageIndex in
     * acceptedAlbumId, and pendingAlbumInviteToken stays null. Any reorder must be mirrored in
     * invoke.
     */
    constructor(
        repository: PlaceDetailRepository,
        placeId: String,
        languageTag: String,
        refreshCounter: MutableIntState,
        loading: MutableState<Boolean>,
        pendingReset: MutableState<Boolean>,
        detail: MutableState<PlaceDetailContent>,
        pageIndex: MutableIntState,
    ) : this(1, repository, placeId, languageTag, refreshCounter, pageIndex, null, loading, pendingReset, detail)

    /**
     * Removal job, classId 2: repository goes in mockApi, pin in realApi, list in
     * onAlbumInviteHandled, onRemoved in acceptedAlbumId, and the four MutableStates fill the last
     * four slots in order.
     */
    constructor(
        repository: MapHomeRepository,
        pin: SavedPlacePin,
        list: List<SavedPlacePin>,
        onRemoved: (List<SavedPlacePin>) -> Unit,
        strings: AndroidAppStrings,
        pendingContent: MutableState<SavedPlacesContent?>,
        pendingRemoval: MutableState<SavedPlacePin?>,
        failureMessage: MutableState<String?>,
        removingPin: MutableState<SavedPlacePin?>,
    ) : this(2, strings, repository, pin, list, onRemoved, pendingContent, pendingRemoval, failureMessage, removingPin)

    /**
     * Each branch reads slots in exactly the order its constructor filled them. Casts to generic
     * types are unchecked, so a wrong slot shows up only when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0 -> acceptPendingAlbumInvite(
                strings as AndroidAppStrings,
                mockApi as MockBrataNoApi,
                realApi as BrataNoApi,
                onAlbumInviteHandled as () -> Unit,
                pendingAlbumInviteToken as State<String?>,
                rootState as MutableState<RootUiState>,
                albumInviteMessage as MutableState<String?>,
                usesMockSession as MutableState<Boolean>,
                acceptedAlbumId as MutableState<String?>,
            )
            1 -> loadPlaceDetail(
                strings as PlaceDetailRepository,
                mockApi as String,
                realApi as String,
                onAlbumInviteHandled as MutableIntState,
                rootState as MutableState<Boolean>,
                albumInviteMessage as MutableState<Boolean>,
                usesMockSession as MutableState<PlaceDetailContent>,
                acceptedAlbumId as MutableIntState,
            )
            else -> removeSavedPlaceFromList(
                mockApi as MapHomeRepository,
                realApi as SavedPlacePin,
                onAlbumInviteHandled as List<SavedPlacePin>,
                acceptedAlbumId as (List<SavedPlacePin>) -> Unit,
                strings as AndroidAppStrings,
                pendingAlbumInviteToken as MutableState<SavedPlacesContent?>,
                rootState as MutableState<SavedPlacePin?>,
                albumInviteMessage as MutableState<String?>,
                usesMockSession as MutableState<SavedPlacePin?>,
            )
        }
    }
}

/**
 * Returns without touching any state, and without calling onAlbumInviteHandled, when no token is
 * pending or the root state is neither NEEDS_ONBOARDING nor SIGNED_IN. Past those checks,
 * onAlbumInviteHandled runs once whatever the outcome.
 */
private suspend fun acceptPendingAlbumInvite(
    strings: AndroidAppStrings,
    mockApi: MockBrataNoApi,
    realApi: BrataNoApi,
    onAlbumInviteHandled: () -> Unit,
    pendingAlbumInviteToken: State<String?>,
    rootState: MutableState<RootUiState>,
    albumInviteMessage: MutableState<String?>,
    usesMockSession: MutableState<Boolean>,
    acceptedAlbumId: MutableState<String?>,
) {
    val token = pendingAlbumInviteToken.value ?: return
    if (rootState.value !in setOf(RootUiState.NEEDS_ONBOARDING, RootUiState.SIGNED_IN)) return
    albumInviteMessage.value = strings.get(R.string.album_invite_joining)
    try {
        try {
            // The mock or real API is chosen when the job runs, from the current usesMockSession
            // value.
            val api = if (usesMockSession.value) mockApi else realApi
            val response = api.acceptAlbumInvite(token)
            // acceptedAlbumId is set either way; joined only picks the message, so joined=false
            // shows the already-shared text.
            acceptedAlbumId.value = response.collectionId
            albumInviteMessage.value = strings.get(
                if (response.joined) R.string.album_invite_joined else R.string.album_invite_already_shared,
            )
        } catch (error: Exception) {
            // Only MobileApiException.Api carries a code. Any other exception gives null here and
            // gets the generic failure text, as do other Api codes.
            albumInviteMessage.value = when ((error as? MobileApiException.Api)?.code) {
                MobileApiErrorCode.AUTH_FORBIDDEN -> strings.get(R.string.album_invite_forbidden)
                MobileApiErrorCode.TOKEN_INVALID -> strings.get(R.string.album_invite_not_found)
                else -> strings.get(R.string.album_invite_failed)
            }
        }
    } finally {
        onAlbumInviteHandled()
    }
}

private suspend fun loadPlaceDetail(
    repository: PlaceDetailRepository,
    placeId: String,
    languageTag: String,
    refreshCounter: MutableIntState,
    loading: MutableState<Boolean>,
    pendingReset: MutableState<Boolean>,
    detail: MutableState<PlaceDetailContent>,
    pageIndex: MutableIntState,
) {
    refreshCounter.intValue++
    loading.value = true
    pendingReset.value = false
    // This is captured before loading. If content already exists, a cached result with null detail
    // is ignored, so old content stays visible. With no prior content, any cached result is shown.
    // The value load returns still replaces detail afterwards.
    val preserveContent = detail.value.detail != null
    // collectionId comes from the content shown before this load, and pageIndex serves as the
    // limit.
    detail.value = repository.load(
        placeId = placeId,
        collectionId = detail.value.collectionId,
        onLoaded = { cached -> if (!preserveContent || cached.detail != null) detail.value = cached },
        limit = pageIndex.intValue,
    )
    loading.value = false
}

private suspend fun removeSavedPlaceFromList(
    repository: MapHomeRepository,
    pin: SavedPlacePin,
    list: List<SavedPlacePin>,
    onRemoved: (List<SavedPlacePin>) -> Unit,
    strings: AndroidAppStrings,
    pendingContent: MutableState<SavedPlacesContent?>,
    pendingRemoval: MutableState<SavedPlacePin?>,
    failureMessage: MutableState<String?>,
    removingPin: MutableState<SavedPlacePin?>,
) {
    try {
        val updated = repository.removeSavedPlace(pin, list)
        pendingContent.value = SavedPlacesContent(places = updated)
        onRemoved(updated)
        // pendingRemoval is cleared only after a successful removal; on failure it keeps its pin.
        pendingRemoval.value = null
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown ahead of the generic catch, so a cancelled job does not show
        // the removal-failed text.
        throw cancellation
    } catch (_: Exception) {
        failureMessage.value = strings.get(R.string.places_remove_failed)
    } finally {
        // removingPin is cleared on success, failure and cancellation alike.
        removingPin.value = null
    }
}
