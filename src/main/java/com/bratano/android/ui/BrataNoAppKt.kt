/*
 * Composes the app root and the screens around it. BrataNoApp builds two parallel sets of
 * in-memory caches and repositories: one over the supplied API (or the mock when none is given)
 * and one that always uses the mock API. It then passes both sets, plus the writable session state
 * holders, to BrataNoRootContent. Session state lives in remembered MutableState values seeded
 * from a RootStateMachine, and effects keyed on root state, network, the OAuth callback, the
 * invite token and a bootstrap generation counter drive its changes. AppOpenEffect links native
 * events to analytics across the lifecycle, BrataNoLaunchScreen draws the splash, and
 * SignedInShell overlays the upload chip on signed-in content.
 */
package com.bratano.android.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.bratano.android.DeepLink
import com.bratano.android.R
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMeSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.designsystem.BrataNoTheme
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.NativeEventCollector
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.UnseenMoments
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.uploads.LocalMomentUploadQueue
import com.bratano.android.features.uploads.LocalUploadChipPlacement
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.UploadChip
import com.bratano.android.features.uploads.UploadChipPlacement
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.observability.SentryCrashReporter
import com.bratano.android.session.ReconnectPolicy
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionBootstrapper
import com.bratano.android.session.SessionMutationAccess
import com.bratano.android.session.SessionVerificationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Fully opaque color for the wordmark text that BrataNoLaunchScreen draws under the launch mark.
 */
val LAUNCH_WORDMARK_COLOR = Color(0xFFF3EADB)

/**
 * Ties native event collection to the host lifecycle, so analytics sees one flush per composition
 * and a start/reset pair around each foreground stretch.
 */
@Composable
fun AppOpenEffect(
    nativeEvents: NativeEventCollector,
    analytics: AnalyticsService,
) {
    // Keyed on both collaborators, so a new instance of either cancels and restarts the effect and
    // flushes again; otherwise it runs once per entry into composition.
    LaunchedEffect(nativeEvents, analytics) {
        nativeEvents.flushTo(analytics)
    }
    // Paired with the ON_START effect below, so each foreground period is closed by a reset at
    // stop before the next start.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        nativeEvents.resetForeground()
    }
    // Lifecycle observers are brought up to the current state when added, so this also fires once
    // on composition into an already started lifecycle, not only on later returns to the
    // foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        nativeEvents.startForeground(analytics)
    }
}

/**
 * Each nullable repository parameter falls back to one built here over effectiveApi. When a value
 * is injected, the elvis skips its remember block entirely, and the injected instance is used
 * as-is.
 */
@Composable
fun BrataNoApp(
    api: BrataNoApi? = null,
    analytics: AnalyticsService,
    nativeEvents: NativeEventCollector,
    mapTracker: MapViewTracker,
    crashReporter: SentryCrashReporter,
    addMemoryRepository: AddMemoryRepository? = null,
    albumsRepository: AlbumsRepository? = null,
    mapHomeRepository: MapHomeRepository? = null,
    momentExplorerRepository: MomentExplorerRepository? = null,
    momentDetailRepository: MomentDetailRepository? = null,
    placeDetailRepository: PlaceDetailRepository? = null,
    profileRepository: ProfileRepository? = null,
    currentLocationSource: CurrentLocationSource? = null,
    sessionBootstrapper: SessionBootstrapper,
    authConfigured: Boolean,
    onRequestEmailCode: suspend (String) -> Unit,
    onVerifyEmailCode: suspend (String, String) -> SessionBootstrapResult,
    onStartGoogleSignIn: () -> Unit,
    googleOAuthCallback: StateFlow<String?>? = null,
    onCompleteGoogleSignIn: suspend (String) -> SessionBootstrapResult,
    onGoogleOAuthCallbackHandled: () -> Unit,
    albumInviteTokens: StateFlow<String?>? = null,
    onAlbumInviteHandled: () -> Unit,
    deepLinks: StateFlow<DeepLink?>? = null,
    onDeepLinkHandled: () -> Unit,
    onLaunchSettled: () -> Unit,
    onCompleteOnboarding: (suspend (OnboardingDraft) -> SessionBootstrapResult?)?,
    onSignOut: suspend () -> Unit,
    networkAvailable: Flow<Boolean>,
    momentUploadQueue: MomentUploadQueue,
) {
    val context = LocalContext.current
    // strings is not a remember key below, so each repository keeps the strings instance it was
    // created with until one of its keys changes.
    val strings = rememberAppStrings()
    // Local resource image served by the mock API instead of fetched content.
    val mockMomentImageUrl = remember(context.packageName) {
        "android.resource://" + context.packageName + "/2131099725"
    }
    // Seeds the mock with one image media entry under the "moment-park" key, with both URL
    // arguments pointing at the local resource. It is remembered on that URL, so it is rebuilt
    // only if the package name changes.
    val mockApi = remember(mockMomentImageUrl) {
        MockBrataNoApi(
            mapOf(
                "moment-park" to listOf(
                    MomentMedia(
                        "mock-photo-park",
                        mockMomentImageUrl,
                        mockMomentImageUrl,
                        null,
                        MomentMediaType.IMAGE,
                        1080,
                        1080,
                    )
                )
            )
        )
    }
    // With no api supplied, effectiveApi is the mock itself, so the "effective" and "mock" graphs
    // below both wrap the same MockBrataNoApi while still keeping separate caches.
    val effectiveApi: BrataNoApi = api ?: mockApi
    // Every cache is keyed on effectiveApi, so passing a different api instance drops all cached
    // snapshots together. catchUpCache is handed to the map, albums, profile and moment detail
    // repositories alike.
    val catchUpCache = remember(effectiveApi) { InMemoryCollectionsSnapshotCache() }
    val meCache = remember(effectiveApi) { InMemoryMeSnapshotCache() }
    val mapCache = remember(effectiveApi) { InMemoryMapSnapshotCache() }
    val momentPageCache = remember(effectiveApi) { InMemoryMomentExplorerPageCache() }
    val momentDetailCache = remember(effectiveApi) { InMemoryMomentDetailCache() }
    val placeDetailCache = remember(effectiveApi) { InMemoryPlaceDetailCache() }
    // The remember keys list the API and the exact caches passed in, so replacing any of them
    // yields a fresh repository wired to the new instances.
    val effectiveMapHomeRepository = mapHomeRepository ?: remember(effectiveApi, catchUpCache, mapCache) {
        MapHomeRepository(effectiveApi, strings, catchUpCache, mapCache)
    }
    val effectiveAlbumsRepository = albumsRepository ?: remember(effectiveApi, catchUpCache) {
        AlbumsRepository(effectiveApi, strings, catchUpCache)
    }
    val effectiveProfileRepository = profileRepository ?: remember(effectiveApi, meCache, catchUpCache) {
        ProfileRepository(effectiveApi, strings, meCache, catchUpCache)
    }
    val effectiveAddMemoryRepository = addMemoryRepository ?: remember(effectiveApi) {
        AddMemoryRepository(effectiveApi, strings)
    }
    // The mock-side caches are keyed on mockApi and are distinct objects, so snapshots fetched
    // through the mock never share a cache with the effective graph, even when both graphs use the
    // same API object.
    val mockCatchUpCache = remember(mockApi) { InMemoryCollectionsSnapshotCache() }
    val mockMeCache = remember(mockApi) { InMemoryMeSnapshotCache() }
    val mockMapCache = remember(mockApi) { InMemoryMapSnapshotCache() }
    val mockMomentPageCache = remember(mockApi) { InMemoryMomentExplorerPageCache() }
    val mockMomentDetailCache = remember(mockApi) { InMemoryMomentDetailCache() }
    val mockPlaceDetailCache = remember(mockApi) { InMemoryPlaceDetailCache() }
    val mockMapHomeRepository = remember(mockApi, mockCatchUpCache, mockMapCache) {
        MapHomeRepository(mockApi, strings, mockCatchUpCache, mockMapCache)
    }
    val mockAlbumsRepository = remember(mockApi, mockCatchUpCache) {
        AlbumsRepository(mockApi, strings, mockCatchUpCache)
    }
    val mockProfileRepository = remember(mockApi, mockMeCache, mockCatchUpCache) {
        ProfileRepository(mockApi, strings, mockMeCache, mockCatchUpCache)
    }
    val mockAddMemoryRepository = remember(mockApi) {
        AddMemoryRepository(mockApi, strings)
    }
    // Shares momentPageCache with the moment detail repository built next, which also takes that
    // cache.
    val effectiveMomentExplorerRepository = momentExplorerRepository ?: remember(effectiveApi, momentPageCache) {
        MomentExplorerRepository(effectiveApi, strings, momentPageCache)
    }
    val mockMomentExplorerRepository = remember(mockApi, mockMomentPageCache) {
        MomentExplorerRepository(mockApi, strings, mockMomentPageCache)
    }
    // Takes five caches, and the key list names all of them plus the API. Note that the
    // constructor order (detail cache before catch-up) differs from the key order; the two lists
    // must be kept in sync by hand.
    val effectiveMomentDetailRepository = momentDetailRepository ?: remember(
        effectiveApi,
        catchUpCache,
        momentDetailCache,
        momentPageCache,
        mapCache,
        placeDetailCache,
    ) {
        MomentDetailRepository(
            effectiveApi,
            strings,
            momentDetailCache,
            catchUpCache,
            momentPageCache,
            mapCache,
            placeDetailCache,
        )
    }
    // Mirrors the effective moment detail repository, with every argument taken from the mock
    // graph.
    val mockMomentDetailRepository = remember(
        mockApi,
        mockCatchUpCache,
        mockMomentDetailCache,
        mockMomentPageCache,
        mockMapCache,
        mockPlaceDetailCache,
    ) {
        MomentDetailRepository(
            mockApi,
            strings,
            mockMomentDetailCache,
            mockCatchUpCache,
            mockMomentPageCache,
            mockMapCache,
            mockPlaceDetailCache,
        )
    }
    val effectivePlaceDetailRepository = placeDetailRepository ?: remember(effectiveApi, placeDetailCache) {
        PlaceDetailRepository(effectiveApi, strings, placeDetailCache)
    }
    val mockPlaceDetailRepository = remember(mockApi, mockPlaceDetailCache) {
        PlaceDetailRepository(mockApi, strings, mockPlaceDetailCache)
    }
    // Without an injected source, the location is supplied by a lambda that returns null.
    val effectiveLocationSource = currentLocationSource ?: remember { CurrentLocationSource { null } }
    val sharingRepository = remember(effectiveApi) { SharingRepository(effectiveApi) }
    val mockSharingRepository = remember(mockApi) { SharingRepository(mockApi) }
    val catchUpRepository = remember(effectiveApi) { CatchUpRepository(effectiveApi) }
    val mockCatchUpRepository = remember(mockApi) { CatchUpRepository(mockApi) }
    // A single object referenced directly rather than remembered, so no composition slot is needed
    // for it.
    val mockCurrentLocationSource: CurrentLocationSource = BrataNoAppBrataNoAppMockCurrentLocationSourceClosure1x1
    // Created once per composition with no keys, so the machine outlives recompositions and starts
    // in CHECKING_SESSION.
    val machine = remember { RootStateMachine(RootUiState.CHECKING_SESSION) }
    val scope = rememberCoroutineScope()
    // Launched in the composition scope, so a flush still in flight is cancelled if BrataNoApp
    // leaves composition.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        scope.launch { analytics.flush() }
    }
    // Copies machine.state only at creation. Later transitions are visible to Compose only when
    // written here, which is why rootState is passed to the effect closures and to the root
    // content.
    val rootState = remember { mutableStateOf(machine.state) }
    // Incrementing this counter cancels and restarts the bootstrap effect below, running
    // sessionBootstrapper.bootstrap again from scratch.
    val bootstrapGeneration = remember { mutableIntStateOf(0) }
    val me = remember { mutableStateOf<MeSnapshot?>(null) }
    val verification = remember { mutableStateOf(SessionVerificationStatus.VERIFIED) }
    val cachedAtEpochSeconds = remember { mutableStateOf<Long?>(null) }
    val usingMockApi = remember { mutableStateOf(false) }
    val signInError = remember { mutableStateOf<String?>(null) }
    val signInInProgress = remember { mutableStateOf(false) }
    val reconnectPolicy = remember { ReconnectPolicy() }
    // Starts as true, so the UI treats the device as online until networkAvailable emits.
    val isNetworkAvailable = networkAvailable.collectAsState(initial = true)
    // When no flow is supplied, a remembered flow holding null is collected instead, so the state
    // always exists and simply never changes.
    val oauthCallback = (googleOAuthCallback ?: remember { MutableStateFlow<String?>(null) }).collectAsState()
    val albumInviteToken = (albumInviteTokens ?: remember { MutableStateFlow<String?>(null) }).collectAsState()
    val deepLink = (deepLinks ?: remember { MutableStateFlow<DeepLink?>(null) }).collectAsState()
    val acceptedAlbumId = remember { mutableStateOf<String?>(null) }
    val albumInviteMessage = remember { mutableStateOf<String?>(null) }

    // Built once around the shared state holders. It is passed into bootstrap and also applied to
    // bootstrap's return value.
    val applyResult = remember { BrataNoAppBrataNoAppResultClosure15x1x1(me, verification, cachedAtEpochSeconds, machine, rootState) }

    // Recomputed on every recomposition. As an effect key, a change of user restarts the crash
    // reporter effect and recreates UnseenMoments.
    val meUserId = me.value?.user?.id
    // The Sentry user is set only for real sessions in NEEDS_ONBOARDING or SIGNED_IN.
    LaunchedEffect(rootState.value, meUserId, usingMockApi.value, crashReporter) {
        BrataNoAppBrataNoAppClosure13x1(rootState, me, usingMockApi, 0.toByte())(this)
    }
    // Runs on every root state change, so onLaunchSettled is called again for each later state
    // other than CHECKING_SESSION, not just once.
    LaunchedEffect(rootState.value) {
        if (rootState.value != RootUiState.CHECKING_SESSION) onLaunchSettled()
    }
    // Also restarts if a different sessionBootstrapper instance is passed in.
    LaunchedEffect(bootstrapGeneration.intValue, sessionBootstrapper) {
        applyResult(sessionBootstrapper.bootstrap(applyResult))
    }
    // A new callback value or root state cancels any run in progress and starts over with the
    // current values.
    LaunchedEffect(oauthCallback.value, rootState.value) {
        BrataNoAppBrataNoAppClosure16x1(
            onCompleteGoogleSignIn, strings, onGoogleOAuthCallbackHandled, oauthCallback,
            rootState, signInInProgress, signInError, usingMockApi, me, verification, cachedAtEpochSeconds, machine,
        )(this)
    }
    // Restarts when the token, root state or mock mode changes. Both APIs are passed in, along
    // with the usingMockApi holder.
    LaunchedEffect(albumInviteToken.value, rootState.value, usingMockApi.value) {
        BrataNoAppBrataNoAppClosure17x1(
            strings, mockApi, effectiveApi, onAlbumInviteHandled, albumInviteToken,
            rootState, albumInviteMessage, usingMockApi, acceptedAlbumId,
        )(this)
    }
    // Each change in connectivity starts a new run, and a further change cancels the previous run
    // before it finishes.
    LaunchedEffect(isNetworkAvailable.value) {
        BrataNoAppBrataNoAppClosure18x1(reconnectPolicy, isNetworkAvailable, rootState, machine, bootstrapGeneration, verification)(this)
    }
    // Uses the mock API while usingMockApi is set. The composition scope is passed in, so work
    // launched there ends with BrataNoApp.
    val unseenMoments = remember(usingMockApi.value, effectiveApi, mockApi, meUserId) {
        UnseenMoments(if (usingMockApi.value) mockApi else effectiveApi, scope)
    }
    val sessionStatus = sessionStatusMessage(strings, verification.value, cachedAtEpochSeconds.value)
    // Mock mode counts as online regardless of the network state, so mock sessions are never
    // blocked as offline.
    val isOnline = isNetworkAvailable.value || usingMockApi.value
    val currentVerification = verification.value
    // Mutations are only allowed while online with a verified session.
    val mutationAccess = when {
        !isOnline -> SessionMutationAccess(false, strings.get(R.string.session_blocked_offline))
        currentVerification == SessionVerificationStatus.VERIFIED -> SessionMutationAccess(true, null)
        currentVerification == SessionVerificationStatus.REVALIDATING ->
            SessionMutationAccess(false, strings.get(R.string.session_blocked_revalidating))
        else -> SessionMutationAccess(false, strings.get(R.string.session_blocked_unverified))
    }
    // A session status message takes priority. The banner is null only when there is no status
    // message and mutations are allowed.
    val sessionBannerMessage = sessionStatus ?: mutationAccess.blockedMessage
    BrataNoTheme(false) {
        // Both repository sets, and the writable state holders rather than their values, are
        // passed down so the root content can change session state itself.
        BrataNoRootContent(
            authConfigured = authConfigured,
            onRequestEmailCode = onRequestEmailCode,
            onVerifyEmailCode = onVerifyEmailCode,
            onStartGoogleSignIn = onStartGoogleSignIn,
            machine = machine,
            onSignOut = onSignOut,
            scope = scope,
            sessionBannerMessage = sessionBannerMessage,
            mutationAccess = mutationAccess,
            mockApi = mockApi,
            onCompleteOnboarding = onCompleteOnboarding,
            api = effectiveApi,
            unseenMoments = unseenMoments,
            rootState = rootState,
            signInInProgress = signInInProgress,
            signInError = signInError,
            usingMockApi = usingMockApi,
            me = me,
            verification = verification,
            cachedAtEpochSeconds = cachedAtEpochSeconds,
            bootstrapGeneration = bootstrapGeneration,
            albumInviteMessage = albumInviteMessage,
            nativeEvents = nativeEvents,
            analytics = analytics,
            momentUploadQueue = momentUploadQueue,
            mockMapHomeRepository = mockMapHomeRepository,
            mapHomeRepository = effectiveMapHomeRepository,
            mockMomentExplorerRepository = mockMomentExplorerRepository,
            momentExplorerRepository = effectiveMomentExplorerRepository,
            mockMomentDetailRepository = mockMomentDetailRepository,
            momentDetailRepository = effectiveMomentDetailRepository,
            mockAddMemoryRepository = mockAddMemoryRepository,
            addMemoryRepository = effectiveAddMemoryRepository,
            mockAlbumsRepository = mockAlbumsRepository,
            albumsRepository = effectiveAlbumsRepository,
            mockProfileRepository = mockProfileRepository,
            profileRepository = effectiveProfileRepository,
            mockPlaceDetailRepository = mockPlaceDetailRepository,
            placeDetailRepository = effectivePlaceDetailRepository,
            mockSharingRepository = mockSharingRepository,
            sharingRepository = sharingRepository,
            mockCatchUpRepository = mockCatchUpRepository,
            catchUpRepository = catchUpRepository,
            mockCurrentLocationSource = mockCurrentLocationSource,
            currentLocationSource = effectiveLocationSource,
            onDeepLinkHandled = onDeepLinkHandled,
            mapTracker = mapTracker,
            acceptedAlbumId = acceptedAlbumId,
            deepLink = deepLink,
        )
    }
}

/**
 * Draws the splash: a full-screen background with the launch mark centred and the app name below
 * it. The whole screen is exposed to accessibility as a single description.
 */
@Composable
fun BrataNoLaunchScreen() {
    val appName = stringResource(R.string.app_name)
    val launchingContentDescription = stringResource(R.string.launch_opening)
    val context = LocalContext.current
    val resources = LocalResources.current
    // The background color is resolved through ResourcesCompat with the context theme, so
    // theme-dependent color resources also work on older API levels.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(ResourcesCompat.getColor(resources, R.color.bratano_launch_background, context.theme))
            )
            .semantics {
                // Merges the app name and launch text into one announcement on the container. This
                // is why the image below passes a null description.
                contentDescription = "$appName, $launchingContentDescription"
            },
        contentAlignment = Alignment.Center,
    ) {
        // getDimension returns pixels, so dividing by density gives dp. For example, 144px at
        // density 3.0 sizes the mark to 48dp.
        Image(
            painter = painterResource(R.drawable.launch_mark),
            contentDescription = null,
            modifier = Modifier.size(
                (LocalResources.current.getDimension(R.dimen.bratano_launch_mark_size) / LocalDensity.current.density).dp
            ),
        )
        // The offset moves the text down from the centre by half the mark size plus 28dp, keeping
        // it clear of the mark. With a 48dp mark, that is 24 + 28 = 52dp below centre.
        Text(
            text = appName,
            modifier = Modifier.offset(
                0.dp,
                (LocalResources.current.getDimension(R.dimen.bratano_launch_mark_size) / LocalDensity.current.density / 2.0f + 28.0f).dp,
            ),
            color = LAUNCH_WORDMARK_COLOR,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Wraps signed-in content so descendants can read the upload queue and chip placement through
 * composition locals, with the upload chip drawn over the content.
 */
@Composable
fun SignedInShell(
    uploadQueue: MomentUploadQueue,
    signedIn: Boolean,
    content: @Composable () -> Unit,
) {
    val hasUploaderScrolled = remember { mutableStateOf(false) }
    // Remembered once, so every descendant reading LocalUploadChipPlacement shares this single
    // instance for the life of the shell.
    val uploadPlacement = remember { UploadChipPlacement() }
    // Keyed on the queue, so this runs once per queue instance, and again if a different queue is
    // passed in.
    LaunchedEffect(uploadQueue) {
        uploadQueue.clearLegacyAgentIntegrationState()
    }
    CompositionLocalProvider(
        LocalMomentUploadQueue provides uploadQueue,
        LocalUploadChipPlacement provides uploadPlacement,
    ) {
        // Children of a Box draw in order, so UploadChip, which comes after content, sits on top
        // of it.
        Box(Modifier.fillMaxSize()) {
            content()
            UploadChip(
                hasScrolled = hasUploaderScrolled.value,
                signedIn = signedIn,
            )
        }
    }
}
