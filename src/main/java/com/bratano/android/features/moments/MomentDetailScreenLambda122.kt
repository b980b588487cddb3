/*
 * Draws the media section of a moment's edit view: an add-media button with its screenshot toggle,
 * then one row per photo or video in detail.photos, then an optional footer. Each row shows a
 * thumbnail and a numbered title, then either a cover badge or a set-cover button, then an
 * audience label and optional show-everywhere and remove buttons. The chosen cover lives in
 * selectedMediaId, a state shared with the caller, so changing it redraws the rows that compare
 * against it. The add-media button and every row action are disabled while isUploading is true.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.ScrollNodeLambda0
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.ComponentRegistryBuilderLambda2
import com.bratano.android.R
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.addmemory.HideScreenshotsToggle
import com.bratano.android.i18n.AndroidAppStrings

class MomentDetailScreenLambda122(
    private val onButtonClick: () -> Unit,
    private val canAddMedia: Boolean,
    private val isUploading: Boolean,
    private val strings: AndroidAppStrings,
    private val detail: MomentDetail,
    private val footerText: String?,
    private val audienceList: List<String>,
    private val onShowEverywhere: (MomentMedia) -> Unit,
    private val isEditable: Boolean,
    private val onRemove: (MomentMedia) -> Unit,
    private val selectedMediaId: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Adding media needs both permission and no upload in progress, and the toggle below uses
        // the same condition, so the two stay in step.
        Button(
            onClick = onButtonClick,
            enabled = canAddMedia && !isUploading,
            content = AddMemoryScreenLambda25(strings, 26),
        )
        HideScreenshotsToggle(enabled = canAddMedia && !isUploading)
        // A muted, label-sized notice appears below the toggle only when adding is not allowed.
        if (!canAddMedia) {
            Text(
                strings.get(R.string.moment_add_media_unavailable),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The index drives the number shown to the user, so the order of detail.photos is the
        // order on screen.
        detail.photos.forEachIndexed { index, media ->
            val audienceLabel = momentMediaAudienceLabel(strings, media, audienceList)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // A row is the cover when its id equals the shared selection; a null selection, or
                // an id not in the list, leaves every row without the badge.
                val isCover = media.id == selectedMediaId.value
                MomentEditThumbnail(detail.id, media, isCover)
                Column(Modifier.weight(1f).padding(start = 8.dp)) {
                    // Numbering starts at one: the item at index 0 is shown as number 1, with
                    // video or photo wording chosen from its media type.
                    val title = strings.get(
                        if (media.mediaType == MomentMediaType.VIDEO) R.string.moment_media_numbered_video
                        else R.string.moment_media_numbered_photo,
                        index + 1,
                    )
                    Text(title)
                    // With three items and the second selected, rows one and three get the
                    // set-cover button and row two gets the badge; with a single item, no button
                    // appears at all.
                    if (isCover) {
                        Text(
                            strings.get(R.string.moment_cover_badge),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    } else if (detail.photos.size > 1) {
                        // Offers to make this item the cover when there is more than one.
                        val coverSemantics = remember(strings, title) { MomentMediaSemantics(strings, title, 0) }
                        // The handler is remembered per selection state and media item, so it is
                        // reused across redraws of the same row and rebuilt only when either key
                        // changes.
                        val onSetCover = remember(selectedMediaId, media) {
                            ComponentRegistryBuilderLambda2(media, selectedMediaId, 16)
                        }
                        TextButton(
                            onClick = onSetCover,
                            modifier = Modifier.semantics(properties = coverSemantics),
                            enabled = isEditable && !isUploading,
                            contentPadding = PaddingValues(0.dp),
                            content = AddMemoryScreenLambda25(strings, 27),
                        )
                    }
                    if (audienceLabel != null) {
                        Text(
                            audienceLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // Show-everywhere and remove appear only when the media item itself allows them.
                // Both follow the same editable-and-idle rule as set-cover.
                if (media.canShowEverywhere) {
                    val onShowEverywhereClick = remember(onShowEverywhere, media) {
                        MomentMediaAction(onShowEverywhere, media, 1)
                    }
                    TextButton(
                        onClick = onShowEverywhereClick,
                        enabled = isEditable && !isUploading,
                        content = AddMemoryScreenLambda25(strings, 28),
                    )
                }
                if (media.canRemove) {
                    // The remove button's semantics are keyed on the index as well as the media
                    // item, since both are passed in to build them.
                    val removeSemantics = remember(strings, media, index) {
                        ScrollNodeLambda0(strings, media, index, 5)
                    }
                    val onRemoveClick = remember(onRemove, media) { MomentMediaAction(onRemove, media, 2) }
                    TextButton(
                        onClick = onRemoveClick,
                        modifier = Modifier.semantics(properties = removeSemantics),
                        enabled = isEditable && !isUploading,
                        content = AddMemoryScreenLambda25(strings, 29),
                    )
                }
            }
        }
        // A null footer leaves nothing after the rows.
        if (footerText != null) {
            Text(footerText, style = MaterialTheme.typography.labelSmall)
        }
    }
}
