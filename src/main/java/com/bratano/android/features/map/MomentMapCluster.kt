/*
 * Groups moment pins under a lead pin; every derived value comes from members, not lead.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.MomentPin

data class MomentMapCluster(
    val lead: MomentPin,
    val members: List<MomentPin>,
) {
    /**
     * Sorting makes the id independent of member order: members b, a give "a|b".
     */
    val id: String = members.map(MomentPin::id).sorted().joinToString("|")
    val momentCount: Int = members.sumOf(MomentPin::momentCount)
    val coverUrl: String? = members.firstNotNullOfOrNull(MomentPin::coverUrl)
    val hasNew: Boolean = members.any { it.hasNew }
}
