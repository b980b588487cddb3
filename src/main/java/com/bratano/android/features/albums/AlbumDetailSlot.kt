/*
 * Draws one cell of the album detail screen from an untyped payload: either a person row or a
 * cropped photo or video tile. isMember drives the selection display in both cases. The person row
 * switches its label text, and a media tile adds a tinted overlay and a check badge.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.features.history.PhotoHistoryAsset
import com.bratano.android.features.history.PhotoHistoryMediaType
import com.bratano.android.ui.VideoPlayBadge
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils

// classId 0 renders a person row, any other id renders a photo cell.
class AlbumDetailSlot(
    val classId: Byte,
    val child: Any,
    val isMember: Boolean
) {
    @Composable
    operator fun invoke() = when (classId) {
        0.toByte() -> {
            // The cast is unchecked, so a payload that doesn't match classId throws
            // ClassCastException during composition.
            val person = child as Child
            val selected = isMember
                val modifier = Modifier.padding(16.0f.dp)
                val arrangement = Arrangement.spacedBy(12.0f.dp)
                Row(modifier, arrangement, Alignment.CenterVertically) {
                // A weight of 1 with fill true gives the name all the leftover width, which pushes
                // the inclusion label to the row's end.
                Text(person.displayName, Modifier.weight(1.0f, true))
                Text(stringResource(if (selected) R.string.album_person_in
                    else R.string.album_person_not_included))
                }
        }
        else -> {
            // Any non-zero classId reaches this branch, so child must be a PhotoHistoryAsset here.
            val asset = child as PhotoHistoryAsset
            val selected = isMember
                // The Box has no size modifier, so the tile's size comes from the constraints of
                // the enclosing layout, and the fillMaxSize children stretch to those.
                Box(Modifier) {
                AsyncImage(asset.contentUri, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                if (asset.mediaType == PhotoHistoryMediaType.VIDEO) {
                    // Only video assets get the centred play badge.
                    VideoPlayBadge(Modifier.align(Alignment.Center))
                }
                if (selected) {
                    // The overlay is primary at 25% alpha. It is drawn after the image and badge,
                    // so it tints both.
                    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary.copy(0.25f), RectangleShape))
                    // The check badge sits in the top-end corner, inset by 6dp, on a circle filled
                    // with primary.
                    Surface(Modifier.align(Alignment.TopEnd).padding(6.0f.dp),
                        CircleShape, MaterialTheme.colorScheme.primary) {
                        Icon(Icons.Filled.Check, contentDescription = null)
                    }
                }
                }
        }
    }
}
