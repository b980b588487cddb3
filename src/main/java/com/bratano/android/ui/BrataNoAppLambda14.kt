/*
 * Composes the map home screen. Each of nine repository pairs and the current-location source is
 * resolved to its primary or secondary instance by a single flag. It also reads the cached
 * profile, sync counter, token, family name, deep link and session permission. All of these are
 * read from Compose state during composition, so changing any of them recomposes this body with
 * fresh arguments. The sign-out callback is built inside remember, so it keeps its identity across
 * recompositions until one of its keys changes.
 */
package com.bratano.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.bratano.android.DeepLink
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.map.MapHomeScreen
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.session.SessionMutationAccess
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer

/**
 * Holds every dependency and state holder the screen needs, so invoke takes no arguments and can
 * be stored and called as a plain composable function.
 */
class BrataNoAppLambda14(
    val primaryMapHomeRepository: MapHomeRepository,
    val secondaryMapHomeRepository: MapHomeRepository,
    val primaryMomentExplorerRepository: MomentExplorerRepository,
    val secondaryMomentExplorerRepository: MomentExplorerRepository,
    val primaryMomentDetailRepository: MomentDetailRepository,
    val secondaryMomentDetailRepository: MomentDetailRepository,
    val primaryAddMemoryRepository: AddMemoryRepository,
    val secondaryAddMemoryRepository: AddMemoryRepository,
    val primaryAlbumsRepository: AlbumsRepository,
    val secondaryAlbumsRepository: AlbumsRepository,
    val primaryProfileRepository: ProfileRepository,
    val secondaryProfileRepository: ProfileRepository,
    val primaryPlaceDetailRepository: PlaceDetailRepository,
    val secondaryPlaceDetailRepository: PlaceDetailRepository,
    val primarySharingRepository: SharingRepository,
    val secondarySharingRepository: SharingRepository,
    val primaryCatchUpRepository: CatchUpRepository,
    val secondaryCatchUpRepository: CatchUpRepository,
    val primaryLocationSource: CurrentLocationSource,
    val secondaryLocationSource: CurrentLocationSource,
    val defaultToken: String?,
    val sessionAccess: SessionMutationAccess,
    val onAction: () -> Unit,
    val analyticsService: AnalyticsService,
    val mapViewTracker: MapViewTracker,
    val familyLabel: suspend () -> Unit,
    val scope: CoroutineScope,
    val rootStateMachine: RootStateMachine,
    val isPrimaryState: MutableState<Boolean>,
    val cachedMeState: MutableState<MeSnapshot?>,
    val syncState: MutableIntState,
    val tokenState: MutableState<String?>,
    val familyNameState: MutableState<String?>,
    val deepLinkState: State<DeepLink?>,
    val momentDetailRequestState: MutableState<RootUiState>,
) {

    @Composable
    operator fun invoke() {
        run {
            // Every selection below reads this same flag. Flipping it swaps all ten dependencies
            // together on the next recomposition, so primary and secondary instances are never
            // mixed.
            val isPrimary = isPrimaryState
            val mapHomeRepository = if (isPrimary.value) primaryMapHomeRepository else secondaryMapHomeRepository
            val momentExplorerRepository = if (isPrimary.value) primaryMomentExplorerRepository else secondaryMomentExplorerRepository
            val momentDetailRepository = if (isPrimary.value) primaryMomentDetailRepository else secondaryMomentDetailRepository
            val addMemoryRepository = if (isPrimary.value) primaryAddMemoryRepository else secondaryAddMemoryRepository
            val albumsRepository = if (isPrimary.value) primaryAlbumsRepository else secondaryAlbumsRepository
            val profileRepository = if (isPrimary.value) primaryProfileRepository else secondaryProfileRepository
            val placeDetailRepository = if (isPrimary.value) primaryPlaceDetailRepository else secondaryPlaceDetailRepository
            val sharingRepository = if (isPrimary.value) primarySharingRepository else secondarySharingRepository
            val catchUpRepository = if (isPrimary.value) primaryCatchUpRepository else secondaryCatchUpRepository
            val currentLocationSource = if (isPrimary.value) primaryLocationSource else secondaryLocationSource
            // This is null when no profile snapshot is cached or the snapshot has no active
            // family.
            val activeFamilyName = cachedMeState.value?.activeFamily?.name
            // Reading intValue here subscribes this composition to sync counter changes.
            val sync = syncState.intValue
            // A non-null tokenState value wins. Otherwise defaultToken is used, and it may itself
            // be null.
            val token = tokenState.value ?: defaultToken
            val familyName = familyNameState.value
            val deepLink = deepLinkState.value
            val allowed = sessionAccess.allowed
            // The callback is rebuilt only when scope, familyLabel or rootStateMachine change. The
            // state holders themselves are handed over, not their current values, so they are not
            // keys.
            val rememberedAction = remember(scope, familyLabel, rootStateMachine) {
                // isPrimary is the MutableState object captured above, not the Boolean it holds.
                val lambda = BrataNoAppLambda9(scope, isPrimary, syncState, familyLabel, rootStateMachine, momentDetailRequestState, 2)
                lambda
            }
            val grantablePermissions = AlbumsRepository.GRANTABLE_PERMISSIONS
            // Arguments are positional up to onSignOut. placeDetailRepository is passed before
            // profileRepository, which is the reverse of the order they are selected above, so any
            // change to MapHomeScreen's parameter order must be mirrored here.
            MapHomeScreen(
                mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                albumsRepository, placeDetailRepository, profileRepository, sharingRepository, catchUpRepository,
                currentLocationSource, activeFamilyName, sync, token, familyName, deepLink, onAction, allowed,
                analyticsService, mapViewTracker, null, onSignOut = rememberedAction,
            )
        }
    }
}
