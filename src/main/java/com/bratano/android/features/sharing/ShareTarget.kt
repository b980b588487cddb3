package com.bratano.android.features.sharing

import com.bratano.android.core.model.ShareLinkKind

/** What a share-link sheet shares. */
sealed interface ShareTarget {
    /** Moments shared together under one link; [note] is shown above the create button. */
    data class Group(
        val momentIds: List<String>,
        val kind: ShareLinkKind,
        val note: String? = null,
    ) : ShareTarget
}
