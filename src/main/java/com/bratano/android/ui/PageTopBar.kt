/*
 * Holds the pieces that full-screen pages put around their content. None of them keeps state: the
 * back, refresh and refreshing values come from the caller and go straight to Material 3
 * components. datePickerButtonLabel is the cancel label that MomentDateField gives its date
 * picker's dismiss button.
 */
package com.bratano.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.plus
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R

/** Top bar of a full-screen page: back button, one-line title, optional subtitle, trailing actions. */
@Composable
fun PageTopBar(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    backEnabled: Boolean = true,
    backLabel: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Only the horizontal and top safe-drawing insets are applied, which keeps the bar clear of
    // the status bar and display cutouts. backLabel falls back to the action_back string when the
    // caller gives none.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)),
        color = MaterialTheme.colorScheme.background,
        content = pageTopBarContent(
            onBack,
            backEnabled,
            actions,
            backLabel ?: stringResource(R.string.action_back),
            title,
            subtitle,
        ),
    )
}

/** Refresh button of a top bar; a small spinner stands in for the icon while refreshing. */
@Composable
fun PageRefreshAction(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    contentDescription: String,
    enabled: Boolean = true,
) {
    // The button needs both enabled and not refreshing, so it ignores taps while a refresh runs
    // and onRefresh cannot start a second one from here.
    IconButton(
        onClick = onRefresh,
        modifier = Modifier.semantics { this.contentDescription = contentDescription },
        enabled = enabled && !isRefreshing,
    ) {
        if (isRefreshing) {
            // At 20 dp with a 2 dp stroke, the spinner stays within the space of the 24 dp icon it
            // replaces.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Icon(Icons.Outlined.Refresh, contentDescription = null)
        }
    }
}

/** Page content that reloads when pulled down. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshPage(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Passes straight through, keeping the experimental opt-in in this file. The indicator shows
    // while isRefreshing is true, and onRefresh runs once the user pulls far enough.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        content = content,
    )
}

/** Play mark laid over a video's thumbnail. */
@Composable
fun VideoPlayBadge(modifier: Modifier = Modifier) {
    // A 36 dp circle of black at 45 % opacity behind a 22 dp white arrow keeps the mark readable
    // on both light and dark thumbnails.
    Box(
        modifier = modifier
            .size(36.dp)
            .background(Color.Black.copy(alpha = 0.45f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White)
    }
}

/** Label of the date picker's confirm button. */
val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_ok))
}

/** Label of the date picker's dismiss button. */
val datePickerButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}
