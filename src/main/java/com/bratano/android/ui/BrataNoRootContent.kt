/*
 * Chooses the app's top-level screen from rootState and connects each screen's callbacks to
 * MutableState holders owned by the caller. Screens write back into these holders (usingMockApi,
 * me, verification, rootState, sign-in progress), and the caller observes them. A banner sits
 * above the screen while the user is signed in or onboarding. While signed in, the latest Android
 * release is fetched from the mock or real API, depending on usingMockApi, and offered through an
 * update dialog. The mock and real repository pairs pass straight through to the signed-in
 * builder. One remembered sign-out handler serves both onboarding and the session-unavailable
 * screen.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.core.content.pm.PackageInfoCompat
import com.bratano.android.DeepLink
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.NativeEventCollector
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.auth.AuthScreen
import com.bratano.android.features.auth.SessionUnavailableScreen
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.moments.LocalUnseenMoments
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.UnseenMoments
import com.bratano.android.features.onboarding.OnboardingScreen
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.support.LocalReporterId
import com.bratano.android.features.update.AppUpdateController
import com.bratano.android.features.update.AppUpdateDialog
import com.bratano.android.features.update.SharedPreferencesAppUpdateDismissalStore
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionMutationAccess
import com.bratano.android.session.SessionVerificationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The root navigator: shows the screen of the current [RootUiState]. */
@Composable
fun BrataNoRootContent(
    authConfigured: Boolean,
    onRequestEmailCode: suspend (String) -> Unit,
    onVerifyEmailCode: suspend (String, String) -> SessionBootstrapResult,
    onStartGoogleSignIn: () -> Unit,
    machine: RootStateMachine,
    onSignOut: suspend () -> Unit,
    scope: CoroutineScope,
    sessionBannerMessage: String?,
    mutationAccess: SessionMutationAccess,
    mockApi: MockBrataNoApi,
    onCompleteOnboarding: (suspend (OnboardingDraft) -> SessionBootstrapResult?)?,
    api: BrataNoApi,
    unseenMoments: UnseenMoments,
    rootState: MutableState<RootUiState>,
    signInInProgress: MutableState<Boolean>,
    signInError: MutableState<String?>,
    usingMockApi: MutableState<Boolean>,
    me: MutableState<MeSnapshot?>,
    verification: MutableState<SessionVerificationStatus>,
    cachedAtEpochSeconds: MutableState<Long?>,
    bootstrapGeneration: MutableIntState,
    albumInviteMessage: MutableState<String?>,
    nativeEvents: NativeEventCollector,
    analytics: AnalyticsService,
    momentUploadQueue: MomentUploadQueue,
    mockMapHomeRepository: MapHomeRepository,
    mapHomeRepository: MapHomeRepository,
    mockMomentExplorerRepository: MomentExplorerRepository,
    momentExplorerRepository: MomentExplorerRepository,
    mockMomentDetailRepository: MomentDetailRepository,
    momentDetailRepository: MomentDetailRepository,
    mockAddMemoryRepository: AddMemoryRepository,
    addMemoryRepository: AddMemoryRepository,
    mockAlbumsRepository: AlbumsRepository,
    albumsRepository: AlbumsRepository,
    mockProfileRepository: ProfileRepository,
    profileRepository: ProfileRepository,
    mockPlaceDetailRepository: PlaceDetailRepository,
    placeDetailRepository: PlaceDetailRepository,
    mockSharingRepository: SharingRepository,
    sharingRepository: SharingRepository,
    mockCatchUpRepository: CatchUpRepository,
    catchUpRepository: CatchUpRepository,
    mockCurrentLocationSource: CurrentLocationSource,
    currentLocationSource: CurrentLocationSource,
    onDeepLinkHandled: () -> Unit,
    mapTracker: MapViewTracker,
    acceptedAlbumId: MutableState<String?>,
    deepLink: State<DeepLink?>,
) {
    AppOpenEffect(nativeEvents, analytics)
    // The remember keys are only scope, onSignOut and machine. Onboarding's skip and the
    // unavailable screen's email option both use this one instance.
    val signOut = remember(scope, onSignOut, machine) {
        BrataNoAppLambda9(scope, signInInProgress, bootstrapGeneration, onSignOut, machine, rootState, 0.toByte())
    }
    // The context and URI handler are read here and captured by the update controller and the
    // dialog's confirm action.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // The controller is created once for this composable's lifetime. PackageInfoCompat reads the
    // installed version code as a Long on every API level.
    val updates = remember {
        AppUpdateController(SharedPreferencesAppUpdateDismissalStore(context, 0), PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)))
    }
    // Once signed in, the latest release is offered as an update prompt; a failed fetch just shows none.
    LaunchedEffect(rootState.value == RootUiState.SIGNED_IN, usingMockApi.value) {
        // The effect restarts whenever the signed-in flag or the mock flag changes. Switching
        // between mock and real data refetches from the matching API, and leaving the signed-in
        // state cancels any fetch still running.
        if (rootState.value == RootUiState.SIGNED_IN) updates.showRelease(runCatching { (if (usingMockApi.value) mockApi else api).fetchAndroidRelease() }.getOrNull())
    }
    // Reading me.value here makes the reporter id follow profile changes. The id is null while no
    // profile is loaded.
    CompositionLocalProvider(LocalUnseenMoments provides unseenMoments, LocalReporterId provides me.value?.user?.id) {
        Column(Modifier.fillMaxSize()) {
            val state = rootState.value
            // The banner shows only in these two states, and the album invite message wins. If
            // both messages are set, only the invite shows; if neither is set, no banner appears.
            if (state == RootUiState.SIGNED_IN || state == RootUiState.NEEDS_ONBOARDING) {
                (albumInviteMessage.value ?: sessionBannerMessage)?.let {
                    // statusBarsPadding keeps the banner clear of the status bar, and the Box
                    // below takes the height left under it.
                    OfflineBanner(it, Modifier.statusBarsPadding())
                }
            }
            Box(Modifier.fillMaxSize()) {
                when (state) {
                    RootUiState.CHECKING_SESSION -> BrataNoLaunchScreen()
                    // Email and Google sign-in are both enabled only when authConfigured is true;
                    // otherwise the Google callback is null rather than a no-op. Verifying an
                    // email code first clears the mock flag, so a real sign-in always leaves mock
                    // mode. The result then goes to applySessionResult together with the profile,
                    // verification and cache-time holders.
                    RootUiState.SIGNED_OUT -> AuthScreen(
                        magicLinkEnabled = authConfigured,
                        googleEnabled = authConfigured,
                        googleSigningIn = signInInProgress.value,
                        errorMessage = signInError.value,
                        requestMagicLink = onRequestEmailCode,
                        verifyMagicLinkOtp = { email, code ->
                            usingMockApi.value = false
                            val result = onVerifyEmailCode(email, code)
                            applySessionResult(me, verification, cachedAtEpochSeconds, machine, rootState, result)
                        },
                        signInWithGoogle = if (authConfigured) onStartGoogleSignIn else null,
                        onCodeVerified = {},
                        onUseMockData = { BrataNoAppLambda7(usingMockApi, verification, machine, rootState).invoke() },
                    )
                    // Submitting is allowed only when mutationAccess allows it, and its
                    // blockedMessage is shown otherwise. Each submit builds a fresh completion
                    // closure from the mock and real APIs, the optional onCompleteOnboarding and
                    // the state holders, then calls it with an OnboardingDraft of the name and
                    // time zone.
                    RootUiState.NEEDS_ONBOARDING -> OnboardingScreen(
                        offlineMessage = mutationAccess.blockedMessage,
                        canSubmit = mutationAccess.allowed,
                        onSubmit = { name, timeZone ->
                            val complete = CoMomentAppCoMomentAppClosure19x1x6x1(
                                mockApi, onCompleteOnboarding, api, usingMockApi, me, verification,
                                cachedAtEpochSeconds, machine, rootState,
                            )
                            complete(OnboardingDraft(name, timeZone))
                        },
                        onSkip = signOut,
                    )
                    // The upload queue's shell wraps the signed-in content. That content receives
                    // every mock and real repository pair together with usingMockApi.
                    RootUiState.SIGNED_IN -> SignedInShell(momentUploadQueue, signedIn = true) {
                        // The mutableStateOf(null) remembered inside this call lives only while
                        // the signed-in branch is composed. Signing out and back in starts it
                        // again at null.
                        BrataNoAppLambda14(
                            mockMapHomeRepository, mapHomeRepository, mockMomentExplorerRepository, momentExplorerRepository,
                            mockMomentDetailRepository, momentDetailRepository, mockAddMemoryRepository, addMemoryRepository,
                            mockAlbumsRepository, albumsRepository, mockProfileRepository, profileRepository,
                            mockPlaceDetailRepository, placeDetailRepository, mockSharingRepository, sharingRepository,
                            mockCatchUpRepository, catchUpRepository, mockCurrentLocationSource, currentLocationSource,
                            null, mutationAccess, onDeepLinkHandled, analytics, mapTracker, onSignOut,
                            scope, machine, usingMockApi, me, bootstrapGeneration, acceptedAlbumId,
                            remember { mutableStateOf(null) }, deepLink, rootState,
                        ).invoke()
                        // The dialog reads the same controller that the effect above passes the
                        // fetched release to.
                        AppUpdateDialog(updates) {
                            try {
                                // The listing URL is built from this build's package name, so each
                                // application id opens its own store page.
                                uriHandler.openUri("https://play.google.com/store/apps/details?id=" + context.packageName)
                            } catch (_: IllegalArgumentException) {
                                // ignore links that cannot be opened
                            }
                        }
                    }
                    // Retrying passes machine, rootState and bootstrapGeneration to
                    // BrataNoAppLambda8, while choosing email reuses the shared signOut.
                    RootUiState.SESSION_UNAVAILABLE -> SessionUnavailableScreen(
                        onRetry = { BrataNoAppLambda8(machine, rootState, bootstrapGeneration, 0.toByte()).invoke() },
                        onUseMyEmail = signOut,
                    )
                }
            }
        }
    }
}
