/*
 * Draws one part of a map group, chosen by classId: the group's cover photo, or a white bold count
 * badge for classId 1.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MomentMapOverlayLambda13(
    @JvmField val cluster: MomentMapCluster,
    @JvmField val classId: Byte,
) {

    @Composable
    operator fun invoke() {
        val b = this.classId
        val momentMapCluster = this.cluster
        when (b.toInt()) {
            0 -> MomentPhoto(momentMapCluster.coverUrl, true)
            1 -> {
                val momentCount = momentMapCluster.momentCount
                // Counts above 99 are capped: 120 shows "99+", while 99 shows "99".
                val valueOf = if (momentCount > 99) "99+" else momentCount.toString()
                Text(valueOf, Modifier.padding(horizontal = 6.0f.dp, vertical = 3.0f.dp), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            else -> MomentPhoto(momentMapCluster.coverUrl, true)
        }
    }
}
