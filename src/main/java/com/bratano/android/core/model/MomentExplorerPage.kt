/*
 * One explorer page of moments, with a next cursor and optional filter options.
 */
package com.bratano.android.core.model

data class MomentExplorerPage(
    val moments: List<MomentSummary>,
    val nextCursor: String?,
    val filterOptions: MomentExplorerFilterOptions?,
)
