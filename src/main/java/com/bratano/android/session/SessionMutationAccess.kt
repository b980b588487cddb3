/*
 * Pairs whether a session change is allowed with an optional reason it is blocked.
 */
package com.bratano.android.session

data class SessionMutationAccess(
    val allowed: Boolean,
    val blockedMessage: String?,
)
