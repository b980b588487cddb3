package com.bratano.android.features.catchup

import com.bratano.android.features.moments.UnseenMoments

class CatchUpPlayerLambda5(
    val unseenMoments: UnseenMoments?,
    val classId: Byte,
) : (String) -> Any? {

    override fun invoke(momentId: String): Any? {
        val moments = unseenMoments
        return when (classId.toInt()) {
            0 -> moments?.markMomentSeen(momentId, false)
            else -> moments?.markMomentSeen(momentId, false)
        }
    }
}
