/*
 * Draws a full-screen black viewer that pages horizontally through shared media and can be dragged
 * vertically to dismiss. Each vertical drag delta is snapped into dragOffset, which both shifts
 * the pager down and fades the backdrop. When the drag ends, sharedMediaViewerDragEnd chooses
 * between dismissing and springing back to zero. A top row holds a close button and, when there is
 * more than one item, a 1-based position label. After each successful composition, the dialog's
 * status and navigation bars are set for a dark background.
 */
package com.bratano.android.features.sharing

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.i18n.AndroidAppStrings
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns dragOffset, pagerState and scope. fadeDistance and dismissDistance share the
 * drag offset's pixel units, since that offset is rounded straight into an IntOffset.
 */
@Composable
internal fun SharedMediaViewerContent(
    dragOffset: Animatable<Float, *>,
    fadeDistance: Float,
    strings: AndroidAppStrings,
    pagerState: PagerState,
    scope: CoroutineScope,
    dismissDistance: Float,
    onDismiss: () -> Unit,
    items: List<SharedMedia>,
) {
    val view = LocalView.current
    // This runs after every successful composition, so the bar appearance is reapplied on each
    // recomposition, including every drag frame, because darken reads dragOffset.value.
    SideEffect {
        applyDialogSystemBarAppearance(view)
    }
    // The backdrop fades out to at most 40 % lighter while the media is dragged away.
    val darken = 1f - (dragOffset.value / fadeDistance).coerceIn(minimumValue = 0f, maximumValue = 1f) * 0.6f
    Box(
        modifier = Modifier.fillMaxSize()
            .background(color = Color.Black.copy(alpha = darken))
            .semantics { contentDescription = strings.get(R.string.moment_viewer_title) },
    ) {
        // This is remembered per items, so the key function is rebuilt only when the list changes.
        // The pager then identifies pages by media id rather than by position.
        val pageKey = remember(items) { SharedMediaPageKey(items) }
        // Vertical drag deltas accumulate into dragOffset through snapTo, which is launched
        // because snapTo suspends. The pager is moved by the same rounded value, and the decision
        // made on release belongs to sharedMediaViewerDragEnd.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
                .offset { IntOffset(0, dragOffset.value.roundToInt()) }
                .draggable(
                    state = rememberDraggableState { delta ->
                        scope.launch { dragOffset.snapTo(targetValue = dragOffset.value + delta) }
                    },
                    orientation = Orientation.Vertical,
                    onDragStopped = {
                        sharedMediaViewerDragEnd(dragOffset, dismissDistance, onDismiss, scope)
                    },
                ),
            key = pageKey,
        ) { page ->
            val material = items[page]
            SharedMediaViewerPage(
                media = material,
                strings = strings,
                fillSize = false,
            )
        }
        // Padding by the top and side safe-drawing insets keeps the close button and label clear
        // of the status bar and cutouts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button calls onDismiss directly, without any drag threshold.
            FilledTonalButton(
                onClick = onDismiss,
                modifier = Modifier.semantics {
                    contentDescription = strings.get(R.string.moment_viewer_close_description)
                },
            ) {
                Text(text = strings.get(R.string.moment_viewer_close))
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // No label is shown for a single item. Because currentPage is zero-based, the
                // second of three pages reads 2 of 3.
                if (items.size > 1) {
                    Text(
                        text = strings.get(R.string.moment_viewer_position, pagerState.currentPage + 1, items.size),
                        modifier = Modifier.semantics {
                            contentDescription = strings.get(
                                R.string.moment_viewer_position,
                                pagerState.currentPage + 1,
                                items.size,
                            )
                        },
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // Balances the close button so the position label stays centred.
            Box(modifier = Modifier.size(width = 88.dp, height = 1.dp))
        }
    }
}
