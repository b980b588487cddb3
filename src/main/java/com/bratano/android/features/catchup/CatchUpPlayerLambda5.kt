/*
 * Marks a moment seen via unseenMoments, passing false, and returns its Job; every classId behaves
 * alike, and null unseenMoments yields null.
 */
package com.bratano.android.features.catchup

import com.bratano.android.features.moments.UnseenMoments
import kotlinx.coroutines.Job

class CatchUpPlayerLambda5(
    val unseenMoments: UnseenMoments?,
    val classId: Byte,
) : (String) -> Job? {

    override fun invoke(momentId: String): Job? {
        val moments = unseenMoments
        return when (classId.toInt()) {
            0 -> moments?.markMomentSeen(momentId, false)
            else -> moments?.markMomentSeen(momentId, false)
        }
    }
}
