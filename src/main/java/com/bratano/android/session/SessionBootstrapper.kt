/*
 * Restores the session at startup. With no stored session, it clears the cached snapshot and
 * reports signed out. Otherwise it first emits any cached snapshot as revalidating, then fetches a
 * fresh one, caches it and reports signed in or needing onboarding. Failures that require a new
 * login wipe both the store and the cache. Other failures fall back to the cached snapshot marked
 * stale, or report unavailable when nothing is cached. The cache helpers swallow errors but
 * rethrow cancellation.
 */
package com.bratano.android.session

import com.bratano.android.core.database.CachedMeSnapshot
import com.bratano.android.core.database.MeSnapshotCache
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.AuthSessionStore
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.core.network.NotSignedInException
import com.bratano.android.core.network.SupabaseAuthException
import com.bratano.android.core.network.SupabaseAuthFailure
import com.bratano.android.ui.MomentDateFieldLambda0
import java.io.IOException
import java.util.concurrent.CancellationException

class SessionBootstrapper(
    val store: AuthSessionStore,
    val meCache: MeSnapshotCache,
    val fetchMe: suspend () -> MeSnapshot,
) {
    /**
     * acceptVerified casts this result to Number and then converts it to Long, so it must yield a
     * numeric value.
     */
    val nowEpochSeconds: () -> Any? = MomentDateFieldLambda0(20.toByte())

    /**
     * emitResult is called at most once, with the cached result, before the network fetch; the
     * returned value is always the final outcome.
     */
    suspend fun bootstrap(emitResult: (SessionBootstrapResult) -> Unit = {}): SessionBootstrapResult {
        if (store.load() == null) {
            clearCacheSafely()
            return SessionBootstrapResult.SignedOut
        }
        val cachedBeforeVerification = readCacheSafely()
        cachedBeforeVerification?.let { cached ->
            emitResult(cached.toResult(SessionVerificationStatus.REVALIDATING))
        }
        return try {
            acceptVerified(fetchMe())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: NotSignedInException) {
            store.clear()
            clearCacheSafely()
            SessionBootstrapResult.SignedOut
        } catch (exception: Exception) {
            // Expired or deleted Supabase accounts and UNAUTHORIZED API errors mean the stored
            // session is useless, so credentials and cache are dropped together.
            if (exception.requiresFreshLogin()) {
                store.clear()
                clearCacheSafely()
                SessionBootstrapResult.SignedOut
            } else {
                // For example, an IOException with a cached snapshot yields that snapshot marked
                // STALE_NETWORK; with nothing cached it yields Unavailable(NETWORK).
                if (cachedBeforeVerification != null) {
                    cachedBeforeVerification.toResult(
                        if (exception.isNetworkUnavailable()) {
                            SessionVerificationStatus.STALE_NETWORK
                        } else {
                            SessionVerificationStatus.STALE_SERVER
                        },
                    )
                } else {
                    SessionBootstrapResult.Unavailable(
                        if (exception.isNetworkUnavailable()) {
                            SessionUnavailableReason.NETWORK
                        } else {
                            SessionUnavailableReason.SERVER
                        },
                    )
                }
            }
        }
    }

    suspend fun acceptVerified(snapshot: MeSnapshot): SessionBootstrapResult {
        // The fresh snapshot is stamped with the current time, so a later bootstrap can report how
        // old its cached copy is.
        val cached = CachedMeSnapshot(
            snapshot = snapshot,
            verifiedAtEpochSeconds = (nowEpochSeconds() as Number).toLong(),
        )
        writeCacheSafely(cached)
        val status = SessionVerificationStatus.VERIFIED
        // cachedAtEpochSeconds is null here because the result comes straight from the server,
        // unlike toResult, which passes the cache time.
        return if (snapshot.activeFamily == null) {
            SessionBootstrapResult.NeedsOnboarding(
                me = snapshot,
                verification = status,
                cachedAtEpochSeconds = null,
            )
        } else {
            SessionBootstrapResult.SignedIn(
                me = snapshot,
                verification = status,
                cachedAtEpochSeconds = null,
            )
        }
    }

    /**
     * Any read failure is treated the same as an empty cache.
     */
    suspend fun readCacheSafely(): CachedMeSnapshot? {
        return try {
            meCache.read()
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Write errors are ignored, so a cache problem never hides a successful verification.
     */
    suspend fun writeCacheSafely(snapshot: CachedMeSnapshot) {
        try {
            meCache.write(snapshot)
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
        }
    }

    /**
     * Clear errors are ignored; callers still report signed out.
     */
    suspend fun clearCacheSafely() {
        try {
            meCache.clear()
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
        }
    }
}

/**
 * A null activeFamily maps to NeedsOnboarding, otherwise to SignedIn, and either result carries
 * the time the snapshot was last verified.
 */
private fun CachedMeSnapshot.toResult(status: SessionVerificationStatus): SessionBootstrapResult {
    return if (snapshot.activeFamily == null) {
        SessionBootstrapResult.NeedsOnboarding(
            me = snapshot,
            verification = status,
            cachedAtEpochSeconds = verifiedAtEpochSeconds,
        )
    } else {
        SessionBootstrapResult.SignedIn(
            me = snapshot,
            verification = status,
            cachedAtEpochSeconds = verifiedAtEpochSeconds,
        )
    }
}

private fun Exception.requiresFreshLogin(): Boolean {
    return when (this) {
        is SupabaseAuthException -> failure == SupabaseAuthFailure.SESSION_EXPIRED ||
            failure == SupabaseAuthFailure.ACCOUNT_DELETED
        is MobileApiException.Api -> code == MobileApiErrorCode.UNAUTHORIZED
        else -> false
    }
}

/**
 * Network trouble means any IOException or a Supabase NETWORK failure; everything else counts as a
 * server problem.
 */
private fun Exception.isNetworkUnavailable(): Boolean {
    return this is IOException ||
        (this is SupabaseAuthException && failure == SupabaseAuthFailure.NETWORK)
}
