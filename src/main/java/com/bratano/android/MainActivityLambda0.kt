/*
 * Composable that renders the app root, passing it the services held by activity.appGraph plus the
 * activity's link flows and callbacks. Each "handled" callback creates a MainActivityLambda1 for
 * the activity with its own byte argument and invokes it at once. Starting Google sign-in launches
 * the graph's browser intent from the activity.
 */
package com.bratano.android

import androidx.compose.runtime.Composable
import com.bratano.android.ui.BrataNoApp

/** The activity's content: the app with the graph's services and the activity's links and callbacks. */
class MainActivityLambda0(
    private val activity: MainActivity,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // The graph is read from the activity on each composition of this function.
        val graph = activity.appGraph
        // authConfigured is true only when both a backend and a Supabase URL exist, the same
        // conditions under which api and auth are non-null. onCompleteOnboarding is null when
        // there is no backend. Otherwise it completes onboarding through the API and hands the
        // result to the session bootstrapper.
        BrataNoApp(
            api = graph.api,
            analytics = graph.analytics,
            nativeEvents = graph.nativeEvents,
            mapTracker = graph.mapTracker,
            crashReporter = graph.crashReporter,
            addMemoryRepository = graph.addMemoryRepository,
            albumsRepository = graph.albumsRepository,
            mapHomeRepository = graph.mapHomeRepository,
            momentExplorerRepository = graph.momentExplorerRepository,
            momentDetailRepository = graph.momentDetailRepository,
            placeDetailRepository = graph.placeDetailRepository,
            profileRepository = graph.profileRepository,
            currentLocationSource = graph.currentLocationSource,
            sessionBootstrapper = graph.sessionBootstrapper,
            authConfigured = graph.api != null && graph.environment.supabaseUrl != null,
            onRequestEmailCode = graph::requestEmailCode,
            onVerifyEmailCode = graph::verifyEmailCode,
            onStartGoogleSignIn = { activity.startActivity(graph.googleSignInIntent()) },
            googleOAuthCallback = activity.googleOAuthCallback,
            onCompleteGoogleSignIn = graph::completeGoogleSignIn,
            onGoogleOAuthCallbackHandled = { MainActivityLambda1(activity, 0.toByte())() },
            albumInviteTokens = activity.albumInviteTokens,
            onAlbumInviteHandled = { MainActivityLambda1(activity, 7.toByte())() },
            deepLinks = activity.deepLinks,
            onDeepLinkHandled = { MainActivityLambda1(activity, 8.toByte())() },
            onLaunchSettled = { MainActivityLambda1(activity, 9.toByte())() },
            onCompleteOnboarding = graph.api?.let { api -> { draft -> graph.sessionBootstrapper.acceptVerified(api.completeOnboarding(draft)) } },
            onSignOut = graph::signOut,
            networkAvailable = graph.connectivity.connectivity,
            momentUploadQueue = graph.momentUploadQueue,
        )
    }
}
