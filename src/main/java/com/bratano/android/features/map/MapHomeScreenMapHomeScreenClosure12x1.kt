/*
 * A single suspend lambda over a CoroutineScope that runs one of four coroutine bodies: a
 * debounced place search, a debounced merge-candidate lookup, album invite-link creation and
 * turning off all share links. Each secondary constructor fixes classId and puts its differently
 * typed MutableStates into the same shared slots. invoke casts those slots back to their real
 * types for the selected body. Every body writes results and errors into the caller's states, and
 * the three fallible bodies clear their busy flag in a finally block.
 */
package com.bratano.android.features.map


import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine bodies launched from the map home screen and the sharing sheets; [classId] selects which one runs.
 */
class MapHomeScreenMapHomeScreenClosure12x1 private constructor(
    private val classId: Byte,
    private val searchExpanded: MutableState<*>,
    private val searchQuery: MutableState<*>,
    private val searchState: MutableState<*>,
    private val placeSelection: MutableState<*>,
    private val content: MutableState<*>?,
    private val repository: MapHomeRepository?,
    private val strings: AndroidAppStrings?,
    private val sharingRepository: SharingRepository?,
    private val function: (suspend (String) -> List<MomentMergeCandidate>)?,
    private val albumId: String?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Candidate lookup, classId 1: loading, error, input, candidates and selectedId fill the
     * searchExpanded, searchQuery, searchState, placeSelection and content slots in that order.
     */
    constructor(
        function: suspend (String) -> List<MomentMergeCandidate>,
        strings: AndroidAppStrings,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        input: MutableState<String>,
        candidates: MutableState<List<MomentMergeCandidate>>,
        selectedId: MutableState<String?>
    ) : this(1, loading, error, input, candidates, selectedId, null, strings, null, function, null)

    /**
     * Turning off all share links, classId 3. No branch matches 3, so this body is reached through
     * the else branch.
     */
    constructor(
        repository: SharingRepository,
        strings: AndroidAppStrings,
        links: MutableState<List<*>>,
        error: MutableState<String?>,
        confirmVisible: MutableState<Boolean>,
        busy: MutableState<Boolean>
    ) : this(3, links, error, confirmVisible, busy, null, null, strings, repository, null, null)

    /**
     * Invite-link creation, classId 2; this is the only constructor that supplies albumId.
     */
    constructor(
        repository: SharingRepository,
        albumId: String,
        strings: AndroidAppStrings,
        createdLink: MutableState<CreatedAlbumInviteLink?>,
        links: MutableState<List<*>>,
        error: MutableState<String?>,
        creating: MutableState<Boolean>
    ) : this(2, createdLink, links, error, creating, null, null, strings, repository, null, albumId)

    /**
     * Place search, classId 0; this is the only constructor that supplies a MapHomeRepository.
     */
    constructor(
        searchExpanded: MutableState<Boolean>,
        searchQuery: MutableState<String>,
        searchState: MutableState<MapPlaceSearchState>,
        repository: MapHomeRepository,
        placeSelection: MutableState<*>,
        content: MutableState<*>
    ) : this(0, searchExpanded, searchQuery, searchState, placeSelection, content, repository, null, null, null, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Any classId other than 0, 1 or 2 falls to the else branch, which only the classId 3
        // constructor produces.
        when (classId.toInt()) {
            0 -> {
                val expanded = searchExpanded as MutableState<Boolean>
                val query = searchQuery as MutableState<String>
                val state = searchState as MutableState<MapPlaceSearchState>
                // A collapsed search, or a query such as " a " that trims to one character, resets
                // the state to Idle without a lookup.
                if (!expanded.value || query.value.trim().length < 2) {
                    state.value = MapPlaceSearchState.Idle
                    return
                }
                val trimmed = query.value.trim()
                // Searching is set before the delay. If the coroutine is cancelled during the
                // delay, searchMapPlaces never runs and the state stays Searching.
                state.value = MapPlaceSearchState.Searching(trimmed)
                // Debounce typing before running the place lookup
                delay(300L)
                state.value = searchMapPlaces(
                    trimmed,
                    DraggableNodeDragClosure2(repository!!, placeSelection, content!!, 13)
                )
            }
            1 -> {
                val loading = searchExpanded as MutableState<Boolean>
                val error = searchQuery as MutableState<String?>
                val input = searchState as MutableState<String>
                val candidates = placeSelection as MutableState<List<MomentMergeCandidate>>
                val selectedId = content as MutableState<String?>
                // Cancellation during this wait leaves loading and error untouched, because the
                // try/finally has not been entered yet.
                delay(250L)
                loading.value = true
                error.value = null
                try {
                    candidates.value = function!!(input.value)
                    // Clear the selection when it is no longer among the candidates
                    if (candidates.value.none { it.id == selectedId.value }) {
                        selectedId.value = null
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown rather than shown as an error, and the finally
                    // block still resets loading.
                    throw e
                } catch (e: Exception) {
                    // When the exception has no message, the localized fallback text is shown.
                    error.value = e.message ?: strings!!.get(R.string.moment_merge_candidates_failed)
                } finally {
                    loading.value = false
                }
            }
            2 -> {
                val id = albumId!!
                val api = sharingRepository!!.api
                val createdLink = searchExpanded as MutableState<CreatedAlbumInviteLink?>
                val links = searchQuery as MutableState<List<*>>
                val error = searchState as MutableState<String?>
                val creating = placeSelection as MutableState<Boolean>
                try {
                    // The link is created before the list is refetched. If the refetch fails,
                    // createdLink keeps the new link while the error text is still set.
                    createdLink.value = api.createAlbumInviteLink(id)
                    links.value = api.fetchAlbumInviteLinks(id)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    error.value = strings!!.get(R.string.share_invite_create_failed)
                } finally {
                    // This body only clears creating and never sets it.
                    creating.value = false
                }
            }
            else -> {
                val api = sharingRepository!!.api
                val links = searchExpanded as MutableState<List<*>>
                val error = searchQuery as MutableState<String?>
                val confirmVisible = searchState as MutableState<Boolean>
                val busy = placeSelection as MutableState<Boolean>
                try {
                    val result = api.turnOffAllShareLinks()
                    links.value = api.fetchManagedShareLinks()
                    // Links are refreshed even after a partial failure. For example, failed = 2
                    // shows the plural message for 2, and the confirmation is still hidden.
                    val failed = result.failed
                    if (failed > 0) {
                        error.value = strings!!.plural(R.plurals.shared_links_failed_count, failed)
                    }
                    confirmVisible.value = false
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A thrown failure keeps confirmVisible unchanged, so the confirmation stays
                    // open, and busy is cleared in finally.
                    error.value = strings!!.get(R.string.shared_links_turn_off_all_failed)
                } finally {
                    busy.value = false
                }
            }
        }
    }
}
