package com.bratano.android.features.map

import androidx.compose.runtime.MutableState

import com.bratano.android.DeepLink
import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.catchup.CatchUpRequest
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharedLinkRoute
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.sharing.sharedLinkRoute
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Consumes a [pendingDeepLink] once the map home collections have loaded and
 * routes the navigation:
 * - `album` - opens the album by id, reloading the collections when the
 * album is not in the loaded list. When it is still missing, a message is
 * shown instead.
 * - `moment` - navigates to the moment detail. A moment whose detail loads
 * as `null` is answered with a message and the current screen stays open.
 * - `sharedLink` - loads the shared snapshot. When the routed moment is
 * openable it opens that moment directly; otherwise the shared-link viewer
 * is shown. Any failure is answered with a message.
 * - `albumInvite` - this handler only consumes it.
 */
fun handleMapHomeDeepLink(
    pendingDeepLink: DeepLink?,
    hasCollections: Boolean,
    onDeepLinkHandled: () -> Unit,
    coroutineScope: CoroutineScope,
    repository: MapHomeRepository,
    selectAlbum: (String) -> Unit,
    strings: AndroidAppStrings,
    momentDetailRepository: MomentDetailRepository,
    sharingRepository: SharingRepository?,
    isShowingMoments: MutableState<Boolean>,
    isShowingSavedPlaces: MutableState<Boolean>,
    isShowingAlbums: MutableState<Boolean>,
    albumsOpenTo: MutableState<String?>,
    isShowingProfile: MutableState<Boolean>,
    isShowingSharedLinks: MutableState<Boolean>,
    isShowingSettings: MutableState<Boolean>,
    placeDetailFallback: MutableState<SavedPlacePin?>,
    catchUp: MutableState<CatchUpRequest?>,
    linkedMomentId: MutableState<String?>,
    linkedShare: MutableState<SharedLinkRoute?>,
    content: MutableState<MapHomeContent>,
    deepLinkMessage: MutableState<String?>,
) {
    // With no pending link there is nothing to consume, so return before touching any state.
    val link = pendingDeepLink ?: return
    // Until collections load, the link is left unconsumed because onDeepLinkHandled is not called,
    // so a later call with collections can still route it.
    if (!hasCollections) return
    // Marked handled right away, before any suspending load. It stays handled even if routing
    // later fails; failures surface only through deepLinkMessage.
    onDeepLinkHandled()
    coroutineScope.launch {
        when (link) {
            is DeepLink.Album -> {
                // Close every open surface before selecting the album.
                isShowingMoments.value = false
                isShowingSavedPlaces.value = false
                isShowingAlbums.value = false
                albumsOpenTo.value = null
                isShowingProfile.value = false
                isShowingSharedLinks.value = false
                isShowingSettings.value = false
                placeDetailFallback.value = null
                catchUp.value = null
                // Clear any linked moment or share.
                linkedMomentId.value = null
                linkedShare.value = null
                // Reload only on a miss. The reload keeps the currently selected collection id and
                // passes a no-op callback.
                if (!hasAlbum(content, link)) {
                    val loaded = repository.load(content.value.selectedCollectionId) {}
                    content.value = loaded
                }
                // Checked again after the reload. A second miss shows the message instead of
                // selecting an id the list does not contain.
                if (hasAlbum(content, link)) {
                    selectAlbum(link.id)
                } else {
                    deepLinkMessage.value = strings.get(R.string.deep_link_album_unavailable)
                }
            }
            is DeepLink.Moment -> {
                // Only navigate to a loaded detail; otherwise show a message.
                val loaded = momentDetailRepository.load(link.id) {}
                // A null detail leaves linkedMomentId untouched, so the current screen stays put.
                if (loaded.detail != null) {
                    linkedMomentId.value = link.id
                } else {
                    deepLinkMessage.value = strings.get(R.string.deep_link_moment_unavailable)
                }
            }
            is DeepLink.SharedLink -> {
                // A missing repository or a failed fetch is answered with a
                // message on the current screen.
                try {
                    // A null repository throws here and lands in the generic catch below, giving
                    // the same message as a failed fetch.
                    val repository = requireNotNull(sharingRepository)
                    val snapshot = repository.api.fetchSharedLink(link.token)
                    val route =
                        sharedLinkRoute(
                            token = link.token,
                            focusedMomentId = link.momentId,
                            snapshot = snapshot,
                        )
                    val target = route.momentId
                    // Opens the moment directly only when the snapshot lists it as openable. A
                    // missing target, or one that is not openable, falls back to the shared-link
                    // viewer.
                    if (target != null && target in snapshot.openableMomentIds) {
                        linkedMomentId.value = target
                    } else {
                        linkedShare.value = route
                    }
                } catch (cancellation: CancellationException) {
                    // Rethrown so cancelling the scope ends the coroutine instead of being shown
                    // as an unavailable link.
                    throw cancellation
                } catch (_: Exception) {
                    // Any other failure, including one thrown by sharedLinkRoute, is reported the
                    // same way.
                    deepLinkMessage.value = strings.get(R.string.deep_link_shared_link_unavailable)
                }
            }
            is DeepLink.AlbumInvite -> Unit // Only consumed here.
        }
    }
}

/** True when the album of [link] is present in the loaded collections. */
private fun hasAlbum(
    content: MutableState<MapHomeContent>,
    link: DeepLink.Album,
): Boolean = content.value.collections?.collections.orEmpty().any { it.id == link.id }
