/*
 * Emits one square, checkbox-like grid cell per asset, and every cell reads and writes the one
 * selected-id set held in selectedIdsState. Each cell's enabled flag is worked out from that set
 * and boundedLimit, so toggling one cell changes which other cells can be toggled. Each cell shows
 * the asset thumbnail, with a camera badge on videos.
 */
package com.bratano.android.features.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.core.designsystem.AppIcons
import com.bratano.android.core.designsystem.BrataNoColors
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.i18n.AndroidAppStrings

// Selectable grid cells; an unselected cell is disabled once boundedLimit assets are selected.
internal fun LazyGridScope.locationAwareMediaGridItems(
    items: List<PhotoHistoryAsset>,
    boundedLimit: Int,
    selectedIdsState: MutableState<Set<String>>,
    strings: AndroidAppStrings,
) {
    // Every cell reads the shared set, so when the set is replaced, each visible cell gets fresh
    // selected and enabled flags.
    items(items) { asset ->
        val selectedIds = selectedIdsState.value
        val selected = asset.id in selectedIds
        // A selected cell stays enabled so it can still be cleared. With boundedLimit 3 and 3 ids
        // selected, all other cells are disabled; with 2 selected, all are enabled. A boundedLimit
        // of 0 or less disables every unselected cell.
        val enabled = selected || selectedIds.size < boundedLimit
        Surface(
            modifier =
                Modifier
                    .aspectRatio(1f)
                    .toggleable(
                        value = selected,
                        enabled = enabled,
                        role = Role.Checkbox,
                        onValueChange = { isChecked ->
                            selectedIdsState.value =
                                if (isChecked) {
                                    // Adding builds a new set and assigns it, which replaces the
                                    // state value; adding an id already present leaves the
                                    // contents unchanged.
                                    selectedIdsState.value + asset.id
                                } else {
                                    // Removing an id that is not in the set leaves its contents
                                    // unchanged.
                                    selectedIdsState.value - asset.id
                                }
                        },
                    )
                    .semantics(properties = AssetSemanticsBlock(asset, strings, selected)),
            shape = BrataNoShapes.Thumbnail,
            tonalElevation = if (selected) 6.dp else 0.dp,
        ) {
            // Clipping to the Surface's shape keeps the mist background and the thumbnail inside
            // its corners.
            Box(
                modifier =
                    Modifier
                        .clip(BrataNoShapes.Thumbnail)
                        .background(BrataNoColors.SecondarySoftMist),
                contentAlignment = Alignment.Center,
            ) {
                // Content descriptions are null; the Surface's semantics block describes the cell.
                PhotoThumbnailImage(
                    contentUri = asset.contentUri,
                    modifier = Modifier.fillMaxSize(),
                    loadingContentDescription = null,
                    errorFallbackContentDescription = null,
                    centerInside = true,
                )
                // Only video assets get the badge, drawn at bottom-left over the thumbnail.
                if (asset.mediaType == PhotoHistoryMediaType.VIDEO) {
                    Icon(
                        imageVector = AppIcons.Videocam,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .align(Alignment.BottomStart)
                                .padding(6.dp)
                                .size(18.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
