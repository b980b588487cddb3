/*
 * Starts the whole BrataNoApp composable in a Robolectric activity from an already stored session,
 * and checks three launch paths. An offline start with only a cached profile shows the saved-copy
 * and offline notices and blocks the onboarding button. A signed-in start against a local backend
 * stub shows a newer published release. A failed onboarding call shows its message and leaves the
 * button usable. Each test polls for up to ten seconds because bootstrap and loading run
 * asynchronously.
 */
package com.bratano.android.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.BrataNoApplication
import com.bratano.android.auth.EncryptedAuthSessionStore
import com.bratano.android.auth.SessionCipher
import com.bratano.android.core.database.CachedMeSnapshot
import com.bratano.android.core.database.InMemoryMeSnapshotCache
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.network.AuthSession
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.HttpMobileApiClient
import com.bratano.android.core.network.HttpSupabaseAuthClient
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.core.network.NativeEventCollector
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.core.network.OwnerBindingContext
import com.bratano.android.core.network.RuntimeConfig
import com.bratano.android.observability.SentryCrashReporter
import com.bratano.android.session.SessionBootstrapper
import com.bratano.stubs.backend.BackendStubServer
import java.io.IOException
import javax.crypto.KeyGenerator
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrataNoAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anOfflineStartShowsTheBannerAndBlocksChanges() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = sessionStore(context)
        val cache = InMemoryMeSnapshotCache()
        runBlocking {
            store.save(AuthSession("access", "refresh", 2_000_000_000L, "u1"))
            // The cached profile has no active family, so the app opens onboarding with its Finish
            // button.
            cache.write(CachedMeSnapshot(MeSnapshot(CurrentUser("u1", "a@b.example", "Ann"), null, emptyList()), 100L))
        }
        // The fetch always fails as offline, so bootstrap falls back to the cached profile, and
        // online = false makes networkAvailable emit a single false.
        showApp(context, SessionBootstrapper(store, cache) { throw IOException("offline") }, authConfigured = false, online = false)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Finish").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Showing the copy saved", substring = true).assertExists()
        compose.onNodeWithText("You are offline. Connect to make changes.").assertExists()
        // While the network flow reports offline, onboarding cannot be submitted.
        compose.onNodeWithText("Finish").assertIsNotEnabled()
    }

    @Test
    fun aPublishedNewerReleaseShowsTheUpdatePromptOnceSignedIn() {
        // Port 0 lets the stub pick a free port, and its URL is read back for every client.
        val server = BackendStubServer.start(0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val auth = HttpSupabaseAuthClient(OkHttpClient(), server.url(), server.anonKey())
        // Signs in through the stub's email-code flow, reading the code that the stub recorded for
        // that address.
        val session = runBlocking {
            auth.requestEmailOtp("ana@example.test")
            auth.verifyEmailOtp("ana@example.test", server.lastEmailCode("ana@example.test"))
        }
        val runtimeConfig = object : RuntimeConfig {
            override fun get() = RuntimeConfig.Settings(server.url(), "2", "1", "1")
            override fun getRuntimeUuid() = "test-install"
            // Binds the runtime to the user id of that session.
            override val ownerBindingContext = OwnerBindingContext(session.userId, null)
        }
        // Every request carries the session's access token, and unknown JSON keys are ignored when
        // decoding.
        val api = HttpMobileApiClient(OkHttpClient(), runtimeConfig, Json { ignoreUnknownKeys = true }) { session.accessToken }
        val store = sessionStore(context)
        runBlocking {
            // Onboarding is finished on the server before launch, so the fetched profile takes the
            // app past onboarding.
            api.completeOnboarding(OnboardingDraft("Ana", "Europe/Berlin"))
            store.save(session)
        }
        // Publishes release code 5 with one note and a minimum of 0, so the prompt is the optional
        // kind that offers Later.
        server.setAndroidRelease(5, "2.0", listOf("Albums load faster"), 0)
        showApp(context, SessionBootstrapper(store, InMemoryMeSnapshotCache(), api::fetchMe), authConfigured = true, online = true, api)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Version 2.0 is available.").fetchSemanticsNodes().isNotEmpty() }
        // Each release note is shown as its own bullet line.
        compose.onNodeWithText("• Albums load faster").assertExists()
        compose.onNodeWithText("Later").assertExists()
        server.stop()
    }

    @Test
    fun aFailedOnboardingShowsItsErrorAndFinishCanBeTappedAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = sessionStore(context)
        runBlocking { store.save(AuthSession("access", "refresh", 2_000_000_000L, "u1")) }
        val me = MeSnapshot(CurrentUser("u1", "a@b.example", "Ann"), null, emptyList())
        // Delegates every call to the mock except completeOnboarding, which fails with the message
        // the screen is expected to show.
        val api = object : BrataNoApi by MockBrataNoApi(emptyMap()) {
            override suspend fun completeOnboarding(draft: OnboardingDraft): MeSnapshot = throw IOException("The server could not be reached.")
        }
        // The fetched profile has no family, so the app opens onboarding.
        showApp(context, SessionBootstrapper(store, InMemoryMeSnapshotCache()) { me }, authConfigured = true, online = true, api)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Finish").fetchSemanticsNodes().isNotEmpty() }
        // onNode requires a single match, so this is the only editable field; a name is typed into
        // it before Finish is tapped.
        compose.onNode(hasSetTextAction()).performTextInput("Ana")
        compose.onNodeWithText("Finish").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("The server could not be reached.").fetchSemanticsNodes().isNotEmpty() }
        // After the failure the button is enabled again, so the user can retry.
        compose.onNodeWithText("Finish").assertIsEnabled()
    }

    /**
     * A new AES-256 key is generated on each call, and sessions are kept in the test_auth
     * preferences file.
     */
    private fun sessionStore(context: Context): EncryptedAuthSessionStore {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        return EncryptedAuthSessionStore(SessionCipher { key }, context.getSharedPreferences("test_auth", Context.MODE_PRIVATE))
    }

    /** BrataNoApp started through [sessionBootstrapper] from a stored session: no sign-in is asked for. */
    private fun showApp(
        context: Context,
        sessionBootstrapper: SessionBootstrapper,
        authConfigured: Boolean,
        online: Boolean,
        api: BrataNoApi? = null,
    ) {
        // The cast requires the test application to be BrataNoApplication, because the upload
        // queue comes from its app graph.
        val queue = (context as BrataNoApplication).appGraph.momentUploadQueue
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The sign-in callbacks throw if they are ever reached, since every test starts with a
            // stored session. api keeps its null default in the offline test.
            BrataNoApp(
                api = api,
                analytics = NoOpAnalyticsService,
                nativeEvents = NativeEventCollector(),
                mapTracker = MapViewTracker(),
                crashReporter = SentryCrashReporter.INSTANCE,
                sessionBootstrapper = sessionBootstrapper,
                authConfigured = authConfigured,
                onRequestEmailCode = {},
                onVerifyEmailCode = { _, _ -> error("signed in already") },
                onStartGoogleSignIn = {},
                onCompleteGoogleSignIn = { error("signed in already") },
                onGoogleOAuthCallbackHandled = {},
                onAlbumInviteHandled = {},
                onDeepLinkHandled = {},
                onLaunchSettled = {},
                onCompleteOnboarding = null,
                onSignOut = {},
                networkAvailable = flowOf(online),
                momentUploadQueue = queue,
            )
        }
    }
}
