/*
 * Pairs an audience scope with collection IDs, which are empty by default.
 */
package com.bratano.android.core.model

data class MomentMediaAudience(
    val scope: MomentMediaAudienceScope,
    val collectionIds: List<String> = emptyList(),
)
