/*
 * Maps a value by reverseLayout for a case chosen by classId: codes 0 and 2 negate an Int unless
 * reverseLayout is set, 1 and 3 negate it only when set, and any other code returns a
 * staggered-grid span.
 */
package com.bratano.android.features.catchup

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class CatchUpPlayerLambda43(
    val classId: Byte,
    val reverseLayout: Boolean,
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        val fullLine = StaggeredGridItemSpan.FullLine
        val singleLane = StaggeredGridItemSpan.SingleLane
        val z = reverseLayout
        return when (classId.toInt()) {
            0 -> {
                val intValue = value as Int
                if (!z) -intValue else intValue
            }
            1 -> {
                val intValue = value as Int
                if (z) -intValue else intValue
            }
            2 -> {
                val intValue = value as Int
                if (!z) -intValue else intValue
            }
            3 -> {
                val intValue = value as Int
                if (z) -intValue else intValue
            }
            // reverseLayout true yields SingleLane, false yields FullLine; value is ignored here.
            4 -> if (z) singleLane else fullLine
            else -> if (z) singleLane else fullLine
        }
    }
}
