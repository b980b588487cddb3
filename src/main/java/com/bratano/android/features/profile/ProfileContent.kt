/*
 * Holds what the profile screen shows: account and collection snapshots, verification time,
 * staleness, messages and the plan snapshot.
 */
package com.bratano.android.features.profile

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.PlanSnapshot

data class ProfileContent(
    val me: MeSnapshot? = null,
    val collections: CollectionsSnapshot? = null,
    val verifiedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val notice: String? = null,
    val planSnapshot: PlanSnapshot? = null,
) {
    /**
     * Children come from collections whenever it is present, even if that list is empty. Otherwise
     * they come from me, and the list is empty when both are null.
     */
    val children: List<Child>
        get() = if (collections != null) collections.children else me?.children.orEmpty()
}
