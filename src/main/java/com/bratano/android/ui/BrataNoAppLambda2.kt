/*
 * Holds every dependency and callback that BrataNoApp takes, and on each invoke calls BrataNoApp
 * again with them in the same positional order. The composer is passed as the first invoke
 * argument. Only that argument is read. The changed bits handed to BrataNoApp come from
 * updateChangedFlags with a fixed value, not from the second argument or the changed constructor
 * parameter.
 */
package com.bratano.android.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.observability.SentryCrashReporter
import com.bratano.android.session.SessionBootstrapper

import io.sentry.android.core.NativeEventCollector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Restarts [BrataNoApp] with the captured dependencies. */
class BrataNoAppLambda2(
    val api: BrataNoApi,
    val analyticsService: AnalyticsService,
    val nativeEventCollector: NativeEventCollector,
    val mapViewTracker: MapViewTracker,
    val crashReporter: SentryCrashReporter,
    val addMemoryRepository: AddMemoryRepository,
    val albumsRepository: AlbumsRepository,
    val mapHomeRepository: MapHomeRepository,
    val momentExplorerRepository: MomentExplorerRepository,
    val momentDetailRepository: MomentDetailRepository,
    val placeDetailRepository: PlaceDetailRepository,
    val profileRepository: ProfileRepository,
    val currentLocationSource: CurrentLocationSource,
    val sessionBootstrapper: SessionBootstrapper,
    val flag: Boolean,
    val twoArgCallback: Function2<*, *, *>,
    val threeArgCallback: Function3<*, *, *, *>,
    val firstAction: Function0<*>,
    val firstStateFlow: StateFlow<*>,
    val secondTwoArgCallback: Function2<*, *, *>,
    val secondAction: Function0<*>,
    val secondStateFlow: StateFlow<*>,
    val thirdAction: Function0<*>,
    val thirdStateFlow: StateFlow<*>,
    val fourthAction: Function0<*>,
    val fifthAction: Function0<*>,
    val thirdTwoArgCallback: Function2<*, *, *>,
    val oneArgCallback: Function1<*, *>,
    val flow: Flow<*>,
    val uploadQueue: MomentUploadQueue,
    changed: Int
) : (Any?, Any?) -> Any? {
    /**
     * p1 must be the GapComposer; any other type throws ClassCastException at the cast below.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Arguments are positional, and several share a type: five Function0 actions, three
        // Function2 callbacks and three StateFlows. Reordering these properties would still
        // compile but would hand BrataNoApp the wrong callback or flow, so the list must follow
        // BrataNoApp's parameter order.
        BrataNoApp(
            api,
            analyticsService,
            nativeEventCollector,
            mapViewTracker,
            crashReporter,
            addMemoryRepository,
            albumsRepository,
            mapHomeRepository,
            momentExplorerRepository,
            momentDetailRepository,
            placeDetailRepository,
            profileRepository,
            currentLocationSource,
            sessionBootstrapper,
            flag,
            twoArgCallback,
            threeArgCallback,
            firstAction,
            firstStateFlow,
            secondTwoArgCallback,
            secondAction,
            secondStateFlow,
            thirdAction,
            thirdStateFlow,
            fourthAction,
            fifthAction,
            thirdTwoArgCallback,
            oneArgCallback,
            flow,
            uploadQueue,
            p1 as GapComposer,
            updateChangedFlags(286721)
        )
        // Unit is returned so the call fits the (Any?, Any?) -> Any? function type.
        return Unit
    }
}
