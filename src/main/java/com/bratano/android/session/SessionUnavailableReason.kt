package com.bratano.android.session

/** Why a stored session could not be checked and no cached profile could stand in. */
enum class SessionUnavailableReason {
    NETWORK,
    SERVER,
}
