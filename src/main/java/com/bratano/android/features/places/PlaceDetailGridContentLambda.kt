package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.momentItemSpan
import com.bratano.android.i18n.AndroidAppStrings

/** Fills the place detail grid: header, heading, layout picker, moments and paging rows. */
class PlaceDetailGridContentLambda(
    val detail: PlaceDetail,
    val isLoadingMore: Boolean,
    val loadMoreError: String?,
    val isRefreshing: Boolean,
    val modifier: Modifier,
    val strings: AndroidAppStrings,
    val onRetry: () -> Unit,
    val selectorEnabled: Boolean,
    val layout: MomentListLayout,
    val onSelect: (MomentListLayout) -> Unit,
    val onOpen: (String) -> Unit,
    val onShare: (String) -> Unit,
    val onDelete: (Throwable) -> Unit,
    val onLoadMore: () -> Unit
) : Function1<LazyStaggeredGridScope, Unit> {
    override fun invoke(gridContent: LazyStaggeredGridScope) {
        // The place's name and its story.
        val headerContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
            Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    detail.name,
                    Modifier.weight(1f).semantics { heading() },
                    style = MaterialTheme.typography.titleLarge,
                )
                IconButton(
                    onClick = onRetry,
                    enabled = detail.moments.isNotEmpty(),
                ) {
                    Icon(
                        Icons.Default.PlayArrow,
                        contentDescription = strings(R.string.place_story_a11y),
                    )
                }
            }
        }
        gridContent.item(key = "header", span = StaggeredGridItemSpan.FullLine, content = headerContent)
        // How many moments, and watching them one after another.
        val headingContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
            Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                val count = detail.momentCount ?: detail.moments.size
                Text(strings.plural(R.plurals.common_moment_count, count, count), Modifier.weight(1f))
                TextButton(
                    onClick = { detail.moments.firstOrNull()?.let { onShare(it.id) } },
                    enabled = detail.moments.isNotEmpty(),
                ) {
                    Text(stringResource(R.string.place_watch_timeline))
                }
            }
        }
        gridContent.item(
            key = "moments-heading",
            span = StaggeredGridItemSpan.FullLine,
            content = headingContent,
        )
        val pickerContent = placeDetailMomentGridContent(layout, onSelect, modifier, selectorEnabled)
        gridContent.item(
            key = "layout-picker",
            span = StaggeredGridItemSpan.FullLine,
            content = pickerContent,
        )
        if (detail.moments.isEmpty()) {
            val emptyContent = placeDetailPlaceholderContent(modifier)
            gridContent.item(key = "empty", span = StaggeredGridItemSpan.FullLine, content = emptyContent)
        } else {
            val moments = detail.moments
            val size = moments.size
            gridContent.items(
                size,
                key = { index -> moments[index].id },
                contentType = { "moment" },
                span = { momentItemSpan(selectorEnabled) ?: StaggeredGridItemSpan.SingleLane },
            ) { index ->
                val moment = moments[index]
                PlaceMomentRow(
                    placeId = detail.id,
                    moment = moment,
                    onClick = {
                        if (selectorEnabled) onOpen(moment.id) else onShare(moment.id)
                    },
                    onCoverLoadFailed = onDelete,
                )
            }
        }
        if (isLoadingMore) {
            gridContent.item(key = "loading-more", span = StaggeredGridItemSpan.FullLine, content = loadingMoreLambda)
        } else {
            val error = loadMoreError
            if (error != null) {
                val errorContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = error,
                            color = MaterialTheme.colorScheme.error,
                        )
                        TextButton(onClick = onLoadMore) {
                            Text(stringResource(R.string.place_try_loading_more))
                        }
                    }
                }
                gridContent.item(
                    key = "load-more-error",
                    span = StaggeredGridItemSpan.FullLine,
                    content = errorContent,
                )
            }
        }
        if (isRefreshing) {
            val refreshingContent = placeDetailRefreshingContent(modifier)
            gridContent.item(
                key = "refreshing",
                span = StaggeredGridItemSpan.FullLine,
                content = refreshingContent
            )
        }
    }
}

// Centered full-width row hosting the loading indicator.
private val loadingMoreLambda: @Composable LazyStaggeredGridItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        val label = stringResource(R.string.place_loading_more)
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp).semantics { contentDescription = label },
            strokeWidth = 2.dp,
        )
    }
}
