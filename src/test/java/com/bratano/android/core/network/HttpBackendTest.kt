/*
 * Runs the app's HTTP clients against BackendStubServer: HttpSupabaseAuthClient signs in by e-mail
 * code, HttpMobileApiClient makes authorised calls and HttpAnalyticsService sends events. The
 * session field is shared state: signIn and the validAccessToken lambda write it, while the lambda
 * and the runtime config's ownerBindingContext read it, so each authorised call sees the latest
 * tokens. JUnit builds a new instance for each test, so every test gets its own server and
 * session, and stopServer shuts that server down afterwards.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import com.bratano.stubs.backend.BackendStubServer
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's HTTP clients against the backend stub server (mobile API, Supabase auth and storage). */
@RunWith(RobolectricTestRunner::class)
class HttpBackendTest {
    private val server = BackendStubServer.start(0)
    private val http = OkHttpClient()
    private val auth = HttpSupabaseAuthClient(http, server.url(), server.anonKey())
    /**
     * Null until a test signs in, so validAccessToken yields null and ownerBindingContext is null
     * before then.
     */
    private var session: AuthSession? = null
    /**
     * Counts only the calls that went to refreshSession, which the expiry test checks.
     */
    private var refreshes = 0

    /** Stands in for the session manager's validAccessToken(forceRefresh). */
    private val validAccessToken: suspend (Boolean) -> String? = { forceRefresh ->
        session?.let { current ->
            if (forceRefresh || current.expiresAtEpochSeconds <= System.currentTimeMillis() / 1000) {
                // A refresh happens when forced or when the expiry, in epoch seconds, is at or
                // before now; the new session then replaces the old one.
                refreshes++
                auth.refreshSession(current.refreshToken).also { session = it }.accessToken
            } else current.accessToken
        }
    }
    private val api = HttpMobileApiClient(
        http,
        object : RuntimeConfig {
            override fun get() = RuntimeConfig.Settings(server.url(), "2", "1", "100")
            override fun getRuntimeUuid() = "test-install"
            override val ownerBindingContext get() = session?.let { OwnerBindingContext(it.userId, null) }
        },
        Json { ignoreUnknownKeys = true },
        validAccessToken,
    )

    @After
    fun stopServer() = server.stop()

    /**
     * Asks for a code, then verifies it with the code the server last issued for that address and
     * keeps the resulting session.
     */
    private suspend fun signIn(email: String): AuthSession {
        auth.requestEmailOtp(email)
        return auth.verifyEmailOtp(email, server.lastEmailCode(email)).also { session = it }
    }

    @Test
    fun signsInByEmailCodeEndToEnd() = runBlocking {
        auth.requestEmailOtp("sam@example.test")
        try {
            // Picks a six-digit code that cannot equal the issued one, whichever of the two that
            // is.
            val wrong = if (server.lastEmailCode("sam@example.test") == "000000") "111111" else "000000"
            auth.verifyEmailOtp("sam@example.test", wrong)
            fail("A wrong code signs nobody in.")
        } catch (error: SupabaseAuthException) {
            assertEquals(SupabaseAuthFailure.INVALID_CODE, error.failure)
        }
        session = auth.verifyEmailOtp("sam@example.test", server.lastEmailCode("sam@example.test"))
        // The verified code is gone from the server afterwards.
        assertNull("A code is used once.", server.lastEmailCode("sam@example.test"))

        val me = api.fetchMe()
        assertEquals("sam@example.test", me.user.email)
        assertNull(me.activeFamily)
        val onboarded = api.completeOnboarding(OnboardingDraft("Sam", "Europe/Berlin"))
        // Onboarding names the new family after the display name, Sam giving Sam's Family, and
        // creates one collection marked default.
        assertEquals("Sam's Family", onboarded.activeFamily?.name)
        assertTrue(api.fetchCollections().collections.single().isDefault)

        val analytics = HttpAnalyticsService(server.url(), validAccessToken)
        analytics.track(AnalyticsEvent.FirstMomentCtaClicked)
        // Delivery is asynchronous, so the loop below polls the server for up to 5 seconds before
        // the final check.
        analytics.flush() // the batch may already be on its way from track's own flush
        val deadline = System.currentTimeMillis() + 5_000
        while (server.analyticsEvents().none { "first_moment_cta_clicked" in it } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(server.analyticsEvents().any { "first_moment_cta_clicked" in it })
    }

    @Test
    fun expiredTokenIsRefreshedBeforeAnAuthorisedCall() = runBlocking {
        val first = signIn("ana@example.test")
        // An expiry of 0 is always in the past, so the next call must refresh before it sends.
        session = first.copy(expiresAtEpochSeconds = 0)
        assertEquals("ana@example.test", api.fetchMe().user.email)
        assertEquals(1, refreshes)
        // The refreshed session holds a new access token.
        assertTrue(session!!.accessToken != first.accessToken)

        server.expireAccessTokens() // the server refuses the token the session still holds as valid
        assertEquals("ana@example.test", api.fetchMe().user.email)
        // The second refresh follows the server's refusal of a token the session still held as
        // valid.
        assertEquals(2, refreshes)
        try {
            // This refresh token was already spent on the first refresh, so the server answers
            // SESSION_EXPIRED.
            auth.refreshSession(first.refreshToken)
            fail("A used refresh token is refused.")
        } catch (error: SupabaseAuthException) {
            assertEquals(SupabaseAuthFailure.SESSION_EXPIRED, error.failure)
        }
    }

    @Test
    fun momentCreatedOverHttpComesBackInTheNextPage() = runBlocking {
        signIn("lee@example.test")
        val familyId = api.completeOnboarding(OnboardingDraft("Lee", "America/Los_Angeles")).activeFamily!!.id
        val mediaId = UUID.randomUUID().toString()
        // The storage key holds the family and media ids, and createMoment below refers to the
        // same key and id.
        val key = "families/$familyId/media/$mediaId/original.jpg"
        val upload = Request.Builder().url("${server.url()}/storage/v1/object/family-media-originals/$key")
            .header("apikey", server.anonKey()).header("Authorization", "Bearer ${session!!.accessToken}")
            .post(byteArrayOf(1, 2, 3).toRequestBody()).build()
        // The upload goes straight to the storage endpoint with the anon key and the user's bearer
        // token, outside HttpMobileApiClient.
        assertEquals(200, http.newCall(upload).execute().use { it.code })

        val created = api.createMoment(
            NewMomentDraft(
                title = "Beach day", body = null, occurredOn = LocalDate.of(2026, 6, 1), timezone = "America/Los_Angeles",
                collectionIds = emptyList(), placeId = null, placeName = "Ocean Beach", coordinate = Coordinate(37.7594, -122.5107),
                placeMetadata = PlaceLocationMetadata(city = "San Francisco"),
                media = listOf(UploadedMediaDraft(mediaId, key, null, null, "image/jpeg", UploadedMediaType.IMAGE, 4, 3, 3, null)),
            ),
        )
        val page = api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 20, true)
        val summary = page.moments.single { it.id == created.id }
        assertEquals("Beach day", summary.title)
        assertEquals("Ocean Beach", summary.placeName)
        assertEquals(1, summary.mediaCount)
        val photo = api.fetchMomentDetail(created.id).photos.single()
        // The photo's originalUrl serves the three bytes uploaded above.
        val download = http.newCall(Request.Builder().url(photo.originalUrl).build()).execute().use { it.body.bytes() }
        assertEquals(listOf<Byte>(1, 2, 3), download.toList())
        // The map now has one pin, counting this one moment.
        assertEquals(1, api.fetchMapSnapshot(null).momentPins.single().momentCount)
    }

    @Test
    fun apiErrorReachesTheCallerAsMobileApiException() = runBlocking {
        signIn("kim@example.test")
        api.completeOnboarding(OnboardingDraft("Kim", "UTC"))
        try {
            // A random UUID names no moment, so the API answers 404 with its own message.
            api.fetchMomentDetail(UUID.randomUUID().toString())
            fail("An unknown Moment is an error.")
        } catch (error: MobileApiException.Api) {
            assertEquals(404, error.statusCode)
            assertEquals("Moment not found.", error.userMessage)
        }
        val album = api.fetchCollections().collections.single()
        // Granting a viewer gives the family another member, so the account deletion that follows
        // is refused with FAMILY_HAS_MEMBERS.
        api.grantCollectionAccess(album.id, "grandma@example.test", com.bratano.android.core.model.CollectionPermission.VIEWER)
        try {
            api.requestAccountDeletion()
            fail("A family with members can't be deleted.")
        } catch (error: MobileApiException.Api) {
            assertEquals(MobileApiErrorCode.FAMILY_HAS_MEMBERS, error.code)
        }
    }
}
