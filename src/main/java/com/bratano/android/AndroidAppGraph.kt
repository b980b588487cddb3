/*
 * Builds the app's long-lived services once from BuildConfig values: the environment, the Room
 * database and its caches, the encrypted session store, the HTTP clients, the feature repositories
 * and the upload queue. Properties initialise in declaration order, so each one may only use those
 * declared above it. A blank API base URL leaves api null, which makes analytics a no-op, leaves
 * every read repository null and gives the add-memory repository a mock API. Sign-in saves a
 * session and then calls fetchMe, which updates the volatile ownerBinding that runtimeConfig
 * exposes to the HTTP client. signOut clears the session, the cached me snapshot and that binding.
 */
package com.bratano.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.room3.Room
import com.bratano.android.auth.EncryptedAuthSessionStore
import com.bratano.android.auth.GoogleOAuthCallbackMismatchException
import com.bratano.android.auth.PendingGoogleOAuthStore
import com.bratano.android.auth.SessionCipher
import com.bratano.android.config.AppEnvironment
import com.bratano.android.config.EnvironmentName
import com.bratano.android.connectivity.AndroidConnectivityMonitor
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.RoomMeSnapshotCache
import com.bratano.android.core.database.RoomReadSnapshotCache
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.HttpAnalyticsService
import com.bratano.android.core.network.HttpMobileApiClient
import com.bratano.android.core.network.HttpSupabaseAuthClient
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.core.network.NativeEventCollector
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.core.network.NotSignedInException
import com.bratano.android.core.network.OwnerBindingContext
import com.bratano.android.core.network.RuntimeConfig
import com.bratano.android.core.database.RoomAddMemoryDraftCache
import com.bratano.android.core.database.RoomAddMemorySaveCheckpointCache
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.addmemory.FileResumableUploadRegistry
import com.bratano.android.features.addmemory.ImageSavePipeline
import com.bratano.android.features.addmemory.MediaDraftPreparer
import com.bratano.android.features.addmemory.SupabaseImageStorageUploader
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.history.PhotoHistoryProgressStore
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.plans.PlanLimitsStore
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.update.SharedPreferencesAppUpdateDismissalStore
import com.bratano.android.features.uploads.FileUploadJobStore
import com.bratano.android.features.uploads.ImportAnalyticsSnapshot
import com.bratano.android.features.uploads.MomentUploadEffects
import com.bratano.android.features.uploads.MomentUploadQueue
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.location.AndroidCurrentLocationSource
import com.bratano.android.observability.SentryCrashReporter
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionBootstrapper
import com.bratano.android.session.SessionManager
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * What the app is made of, built once per process from the build's settings (BuildConfig): the real backend
 * when an API base URL is set, else none, and the app runs on its mock data.
 */
class AndroidAppGraph(private val context: Context) {
    /**
     * Blank build values become a localhost placeholder URL or null Supabase settings. Both HTTP
     * clients that read apiBaseUrl are built only when the build's URL is set.
     * EnvironmentName.valueOf throws IllegalArgumentException when BuildConfig.ENVIRONMENT names
     * no constant.
     */
    val environment = AppEnvironment(
        name = EnvironmentName.valueOf(BuildConfig.ENVIRONMENT),
        apiBaseUrl = BuildConfig.API_BASE_URL.ifBlank { "http://localhost" },
        supabaseUrl = BuildConfig.SUPABASE_URL.ifBlank { null },
        supabaseAnonKey = BuildConfig.SUPABASE_ANON_KEY.ifBlank { null },
        oauthRedirectUrl = BuildConfig.OAUTH_REDIRECT_URL,
    )
    val strings = AndroidAppStrings(context)
    /**
     * One database file, "bratano.db", is shared by meCache, readCache, the save checkpoints and
     * the draft cache.
     */
    val database = Room.databaseBuilder(context, BrataNoDatabase::class.java, "bratano.db").build()
    val meCache = RoomMeSnapshotCache(database)
    val readCache = RoomReadSnapshotCache(database)
    /**
     * Session tokens are kept in the private "auth_session" preferences. They are encrypted by
     * SessionCipher, whose default key lives in the Android Keystore.
     */
    val sessionStore = EncryptedAuthSessionStore(
        SessionCipher(),
        context.getSharedPreferences("auth_session", Context.MODE_PRIVATE),
    )
    private val okHttp = OkHttpClient()
    /**
     * auth exists only when a Supabase URL is set. The anon key is then required too, because the
     * !! throws NullPointerException during construction when the URL is set but the key is blank.
     */
    private val auth = environment.supabaseUrl?.let { HttpSupabaseAuthClient(okHttp, it, environment.supabaseAnonKey!!) }
    /**
     * Refreshing needs auth; with no Supabase URL, requireNotNull makes every refresh attempt
     * throw IllegalArgumentException.
     */
    val sessionManager = SessionManager(sessionStore, refresh = { token -> requireNotNull(auth).refreshSession(token) })

    /**
     * Volatile, so a value written by fetchMe or signOut is seen by whichever thread later reads
     * it through runtimeConfig.ownerBindingContext.
     */
    @Volatile
    private var ownerBinding: OwnerBindingContext? = null
    private val runtimeConfig = object : RuntimeConfig {
        // The install id is read once, when the graph is built. On first run a random UUID is
        // stored in the "install" preferences, so later processes reuse the same id.
        private val installId = context.getSharedPreferences("install", Context.MODE_PRIVATE).let { prefs ->
            prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
        }

        override fun get() = RuntimeConfig.Settings(environment.apiBaseUrl, "2", "1", "1")

        override fun getRuntimeUuid() = installId

        // This is a getter rather than a copied value, so every read returns the latest binding
        // set by fetchMe or signOut.
        override val ownerBindingContext get() = ownerBinding
    }

    /** The real backend, or null when the build names no API base URL. */
    val api: BrataNoApi? = if (BuildConfig.API_BASE_URL.isBlank()) {
        null
    } else {
        // The client gets a reference to validAccessToken rather than a token, so it asks
        // sessionManager whenever it needs one. ignoreUnknownKeys lets responses carry fields the
        // models do not declare without failing decoding.
        HttpMobileApiClient(okHttp, runtimeConfig, Json { ignoreUnknownKeys = true }, sessionManager::validAccessToken)
    }
    /**
     * Analytics follows the backend: with no API, events go to the no-op service.
     */
    val analytics: AnalyticsService = if (api == null) {
        NoOpAnalyticsService
    } else {
        HttpAnalyticsService(environment.apiBaseUrl, sessionManager::validAccessToken)
    }
    val nativeEvents = NativeEventCollector()
    val mapTracker = MapViewTracker()
    val crashReporter: SentryCrashReporter = SentryCrashReporter.INSTANCE
    val connectivity = AndroidConnectivityMonitor(context)
    val currentLocationSource = AndroidCurrentLocationSource(context)
    /**
     * The bootstrapper fetches through this graph's fetchMe, so its loads also update
     * ownerBinding.
     */
    val sessionBootstrapper = SessionBootstrapper(sessionStore, meCache, ::fetchMe)

    // Repositories over the Room caches, for the real backend; with none, BrataNoApp builds its own over the mock.
    val mapHomeRepository = api?.let { MapHomeRepository(it, strings, readCache, readCache) }
    val albumsRepository = api?.let { AlbumsRepository(it, strings, readCache, SharedPreferencesAppUpdateDismissalStore(context, 1), analytics = analytics) }
    val profileRepository = api?.let { ProfileRepository(it, strings, meCache, readCache, PlanLimitsStore()) }
    val momentExplorerRepository = api?.let { MomentExplorerRepository(it, strings, readCache) }
    /**
     * The same RoomReadSnapshotCache fills all five cache parameters, because it implements
     * several cache interfaces over one table.
     */
    val momentDetailRepository = api?.let {
        MomentDetailRepository(it, strings, readCache, readCache, readCache, readCache, readCache, analytics = analytics)
    }
    val placeDetailRepository = api?.let { PlaceDetailRepository(it, strings, readCache) }

    /**
     * The same checkpoint cache is handed to both addMemoryRepository and FileUploadJobStore, so
     * both see the same save checkpoints.
     */
    private val checkpoints = RoomAddMemorySaveCheckpointCache(database)
    /**
     * The pipeline exists only when auth does, that is, when a Supabase URL is set; otherwise
     * addMemoryRepository receives null. Resumable upload state is kept in
     * filesDir/uploads/resumable.json.
     */
    private val imagePipeline = auth?.let {
        ImageSavePipeline(
            MediaDraftPreparer(context.contentResolver),
            SupabaseImageStorageUploader(
                environment.supabaseUrl!!,
                environment.supabaseAnonKey!!,
                context.contentResolver,
                sessionManager::validAccessToken,
                FileResumableUploadRegistry(File(context.filesDir, "uploads/resumable.json")),
            ),
        )
    }
    /**
     * This repository is always built. With no backend it works over a MockBrataNoApi created from
     * an empty map.
     */
    val addMemoryRepository = AddMemoryRepository(
        api ?: MockBrataNoApi(emptyMap()),
        strings,
        imagePipeline,
        RoomAddMemoryDraftCache(database),
        checkpoints,
    )
    private val historyProgress = PhotoHistoryProgressStore(context)
    private val selectedMedia = AndroidSelectedMediaAccess(context.contentResolver)
    /**
     * Connects upload-queue outcomes to the photo-history progress store, to analytics and to
     * releasing the selected media.
     */
    private val uploadEffects = object : MomentUploadEffects {
        override suspend fun photoHistorySaved(familyId: String, assetIds: Set<String>) = historyProgress.markCompleted(familyId, assetIds)

        override suspend fun photoHistorySkipped(familyId: String, assetIds: Set<String>) = historyProgress.markSkipped(familyId, assetIds)

        // The parameter named analytics hides the graph's property, hence the explicit
        // this@AndroidAppGraph qualifier.
        override suspend fun importCommitted(analytics: ImportAnalyticsSnapshot, momentCount: Int) =
            this@AndroidAppGraph.analytics.track(
                AnalyticsEvent.ImportCommitted(momentCount, analytics.photoCount, analytics.activeDurationMillis),
            )

        override suspend fun releaseMedia(media: List<AddMemorySelectedMedia>) = media.forEach(selectedMedia::release)
    }
    /**
     * The queue runs on the main dispatcher. SupervisorJob keeps one failed child job from
     * cancelling its siblings. restore() runs during construction, so every argument above must
     * already be initialised.
     */
    val momentUploadQueue = MomentUploadQueue(
        CoroutineScope(SupervisorJob() + Dispatchers.Main),
        strings,
        addMemoryRepository,
        FileUploadJobStore(File(context.filesDir, "uploads/jobs"), checkpoints),
        uploadEffects,
        connectivity.connectivity,
    ).also { it.restore() }

    /** Binds requests to the signed-in user, then to the family the server names. */
    private suspend fun fetchMe(): MeSnapshot {
        // With no backend, or no saved session, this throws NotSignedInException before any
        // request is made.
        val realApi = api ?: throw NotSignedInException()
        val session = sessionStore.load() ?: throw NotSignedInException()
        // Before the request, the user is bound while the previous family id is kept (null after
        // signOut or on the first call). After a successful fetch, the family comes from the
        // server's activeFamily, which may be null. If the fetch throws, the binding keeps the
        // user with the old family.
        ownerBinding = OwnerBindingContext(session.userId, ownerBinding?.familyId)
        return realApi.fetchMe().also { ownerBinding = OwnerBindingContext(session.userId, it.activeFamily?.id) }
    }

    suspend fun requestEmailCode(email: String) {
        // Throws IllegalArgumentException when no Supabase URL is configured.
        requireNotNull(auth).requestEmailOtp(email)
    }

    suspend fun verifyEmailCode(email: String, code: String): SessionBootstrapResult {
        // The session is saved before fetchMe, because fetchMe reads it back from sessionStore. If
        // verification throws, nothing is saved.
        sessionStore.save(requireNotNull(auth).verifyEmailOtp(email, code))
        return sessionBootstrapper.acceptVerified(fetchMe())
    }

    /**
     * The verifier is kept in preferences, so it survives the process being killed while the
     * browser is open.
     */
    private val pendingGoogleOAuth = PendingGoogleOAuthStore(context.getSharedPreferences("google_oauth", Context.MODE_PRIVATE))

    /** The browser intent that starts Google sign-in with a fresh PKCE verifier. */
    fun googleSignInIntent(): Intent {
        // 32 random bytes in unpadded base64url give a 43-character verifier. It is saved before
        // the browser opens, so the callback can consume it.
        val verifier = ByteArray(32).also(SecureRandom()::nextBytes).let(::base64Url)
        pendingGoogleOAuth.save(verifier)
        // The challenge is the unpadded base64url form of the verifier text's SHA-256 digest,
        // which is 32 bytes and so 43 characters (the PKCE S256 form).
        val challenge = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val url = requireNotNull(auth).googleAuthorizeUrl(environment.oauthRedirectUrl, challenge)
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    suspend fun completeGoogleSignIn(callbackUrl: String): SessionBootstrapResult {
        // A callback without a code throws here, before consume(), so the pending verifier is left
        // in place.
        val code = Uri.parse(callbackUrl).getQueryParameter("code")
            ?: throw GoogleOAuthCallbackMismatchException("No authorization code in the callback.")
        // consume() removes the verifier even when it throws. It throws when none is pending or
        // when the one pending is older than ten minutes.
        sessionStore.save(requireNotNull(auth).exchangePkceCode(code, pendingGoogleOAuth.consume()))
        return sessionBootstrapper.acceptVerified(fetchMe())
    }

    suspend fun signOut() {
        // Removes the stored session, the cached me snapshot and the binding, so later requests
        // carry no user or family.
        sessionStore.clear()
        meCache.clear()
        ownerBinding = null
    }
}

/**
 * URL-safe alphabet with no '=' padding and no line breaks, the form PKCE values and URL
 * parameters need.
 */
private fun base64Url(bytes: ByteArray): String =
    Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
