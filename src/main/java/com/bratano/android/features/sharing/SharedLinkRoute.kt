package com.bratano.android.features.sharing

import com.bratano.android.core.model.SharedLinkSnapshot

/** A shared link to show: its token, the moment it points at (if any) and the snapshot already loaded. */
data class SharedLinkRoute(
    val token: String,
    val momentId: String?,
    val snapshot: SharedLinkSnapshot?,
)

/** The route of an opened shared link; a link of one moment points at that moment. */
fun sharedLinkRoute(
    token: String,
    focusedMomentId: String?,
    snapshot: SharedLinkSnapshot,
): SharedLinkRoute =
    SharedLinkRoute(token, focusedMomentId ?: snapshot.moments.singleOrNull()?.id, snapshot)
