/*
 * Groups the current user, the active family if any, and children.
 */
package com.bratano.android.core.model

data class MeSnapshot(
    val user: CurrentUser,
    val activeFamily: FamilySummary?,
    val children: List<Child>,
)
