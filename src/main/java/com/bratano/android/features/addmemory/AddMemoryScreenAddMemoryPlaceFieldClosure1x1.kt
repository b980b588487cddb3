/*
 * Runs a delayed two-pass place search for the draft's place name and reports progress, results
 * and failure through the shared Compose states passed in. The user's own places are searched
 * first and shown at once if any match. The full search runs alongside it, and its results replace
 * the own places when it succeeds.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceSearchResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope

class AddMemoryScreenAddMemoryPlaceFieldClosure1x1(
    private val draft: AddMemoryMomentDraft,
    private val searchCollectionIds: List<String>,
    private val isShowingOwnPlaces: MutableState<Boolean>,
    private val userIsSearching: MutableState<Boolean>,
    private val results: MutableState<List<PlaceSearchResult>>,
    private val isSearching: MutableState<Boolean>,
    private val searchFailed: MutableState<Boolean>,
    private val searchOwnPlaces: suspend (placeName: String, bias: Coordinate?, collectionIds: List<String>) -> List<PlaceSearchResult>,
    private val searchBias: MutableState<Coordinate?>,
    private val searchPlaces: suspend (placeName: String, bias: Coordinate?, collectionIds: List<String>) -> List<PlaceSearchResult>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val query = draft.placeName.trim()
        isShowingOwnPlaces.value = false
        // The search is skipped when the user did not start it or when the trimmed query is under
        // two characters (for example " a " becomes "a"). In that case results and both flags are
        // cleared at once, with no delay and no call to either search.
        if (!userIsSearching.value || query.length < 2) {
            results.value = emptyList()
            isSearching.value = false
            searchFailed.value = false
            return
        }
        isSearching.value = true
        searchFailed.value = false
        // The finally block resets isSearching even when the delay or a pass is cancelled, so the
        // flag does not stay true after an interrupted run.
        try {
            // Debounce typing before searching.
            delay(300)
            val collectionIds = placeSearchCollectionIds(draft.selectedAlbumIds, searchCollectionIds)
            val ownPass: suspend () -> List<PlaceSearchResult> = {
                searchOwnPlaces(query, searchBias.value, collectionIds)
            }
            val fullPass: suspend () -> List<PlaceSearchResult> = {
                searchPlaces(query, searchBias.value, collectionIds)
            }
            // Both passes run at once; the user's own places show first, the full results replace them.
            val found: PlaceSearchPasses = supervisorScope {
                // Inside supervisorScope, a failure of this async child does not cancel the
                // own-places pass. Its exception surfaces only at await below, where it is caught.
                val full = async { fullPass() }
                val own = try {
                    ownPass()
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (_: Exception) {
                    emptyList()
                }
                if (own.isNotEmpty()) {
                    results.value = own
                    isShowingOwnPlaces.value = true
                }
                val fullResults = try {
                    full.await()
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (_: Exception) {
                    null
                }
                PlaceSearchPasses(fullResults, own.isNotEmpty())
            }
            val full = found.full
            // Full results always win. If the own pass found two places and the full pass threw,
            // results keep those two and searchFailed stays false. If the own pass found none and
            // the full pass threw, results are emptied and searchFailed becomes true.
            if (full != null) {
                results.value = full
            } else if (!found.showedOwn) {
                results.value = emptyList()
                searchFailed.value = true
            }
        } finally {
            isSearching.value = false
        }
    }
}
