package com.bratano.android.session

/** How far the signed-in user's profile shown on screen has been confirmed by the server. */
enum class SessionVerificationStatus {
    VERIFIED,
    REVALIDATING,
    STALE_NETWORK,
    STALE_SERVER,
}
