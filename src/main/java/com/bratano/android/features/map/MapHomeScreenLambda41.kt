/*
 * Holds a fixed set of map-screen dependencies and arguments and replays them into a MapHomeScreen
 * call whenever the instance is invoked as a composable function. The constructor captures ten
 * repositories and sources, three nullable strings and an Int, an optional DeepLink, two
 * callbacks, a flag, analytics and tracking services, an education store and a tile provider, plus
 * four Int values and a Byte selector. The invoke operator branches on the selector, yet every
 * branch passes the same 22 captured values in the same order. All properties are read-only, so
 * repeated invocations rebuild the screen from identical inputs.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable

import com.bratano.android.DeepLink
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.sharing.SharingRepository
import androidx.compose.runtime.Updater

/**
 * Restart block for MapHomeScreen: re-invokes the screen with the captured arguments
 * and the updated change flags when the composition recomposes it.
 */
class MapHomeScreenLambda41(
    private val mapHomeRepository: MapHomeRepository,
    private val momentExplorerRepository: MomentExplorerRepository,
    private val momentDetailRepository: MomentDetailRepository,
    private val addMemoryRepository: AddMemoryRepository,
    private val albumsRepository: AlbumsRepository,
    private val placeDetailRepository: PlaceDetailRepository,
    private val profileRepository: ProfileRepository,
    private val sharingRepository: SharingRepository,
    private val catchUpRepository: CatchUpRepository,
    private val currentLocationSource: CurrentLocationSource,
    private val stringArgument: String?,
    private val intArgument: Int,
    private val secondStringArgument: String?,
    private val thirdStringArgument: String?,
    private val deepLink: DeepLink?,
    private val firstCallback: () -> Unit,
    private val booleanArgument: Boolean,
    private val analyticsService: AnalyticsService,
    private val mapViewTracker: MapViewTracker,
    private val sharedAlbumEducationStore: SharedPreferencesSharedAlbumEducationStore,
    private val mapTileProvider: MapTileProvider,
    private val secondCallback: () -> Unit,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$changed2`: Int,
    private val `$default`: Int,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // The Byte is widened to Int before matching, so selectors range from -128 to 127. Only 0
        // through 9 have their own branch, and any other value, such as -1 or 42, falls to else.
        when (this.classId.toInt()) {
            // Branch for selector 0. Arguments follow MapHomeScreen's positional order, with the
            // ten repositories and sources first and secondCallback last. Reordering the
            // constructor properties leaves this call unchanged, but reordering these arguments
            // does not.
            0 -> {
                // secondStringArgument (13th) and thirdStringArgument (14th) share the type
                // String?, so swapping them in any of these calls would still compile while
                // handing the screen the wrong values.
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // Selector 1 produces exactly the same call as 0. Each of the eleven branches repeats
            // the argument list separately, so an edit to one must be copied to all of them to
            // keep behaviour independent of classId.
            1 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // For classId = 2, toInt() gives 2 and this branch runs. stringArgument,
            // secondStringArgument, thirdStringArgument and deepLink are forwarded even when null,
            // with no default substituted here.
            2 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // firstCallback and secondCallback are handed over as references. No branch calls
            // them, so when they run is up to MapHomeScreen.
            3 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // booleanArgument and intArgument are forwarded exactly as captured at construction.
            // Since the properties are vals, changing what the screen receives requires a new
            // instance.
            4 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // The same analyticsService and mapViewTracker instances reach the screen on every
            // invocation of this object.
            5 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            6 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            7 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            8 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            // Selector 9 is the highest value with a dedicated branch, so 10 and above go to else.
            9 -> {
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }

            else -> {
                // The fallback also covers negative selectors. A Byte of -128 widens to -128,
                // matches none of 0 to 9, and still yields the same MapHomeScreen call, so no
                // selector value makes invoke skip the call.
                MapHomeScreen(
                    mapHomeRepository, momentExplorerRepository, momentDetailRepository, addMemoryRepository,
                    albumsRepository, placeDetailRepository, profileRepository, sharingRepository,
                    catchUpRepository, currentLocationSource, stringArgument, intArgument, secondStringArgument,
                    thirdStringArgument, deepLink, firstCallback, booleanArgument, analyticsService,
                    mapViewTracker, sharedAlbumEducationStore, mapTileProvider, secondCallback,
                )
            }
        }
    }
}
