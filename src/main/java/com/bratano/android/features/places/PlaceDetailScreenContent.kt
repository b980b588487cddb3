/*
 * Chooses one of three views for a place's detail screen. While the first load runs and there is
 * no detail yet, it shows a centered spinner. If loading ends without a detail, it shows an error
 * with a retry button. Otherwise it shows the full body. It reads the shared content state and
 * turns the caller's mutable states into callbacks for PlaceDetailBody, so clearing a load-more
 * error, queuing a moment, pull-to-refresh and media refresh each write their state before calling
 * onReload. Layout picks are saved through setMomentListLayout with the store.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.SharedPreferencesMomentListLayoutStore
import com.bratano.android.features.moments.SignedMediaRefreshGate
import com.bratano.android.features.moments.setMomentListLayout

@Composable
internal fun PlaceDetailScreenContent(
    contentPadding: PaddingValues,
    gridState: LazyStaggeredGridState,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    contentState: MutableState<PlaceDetailContent>,
    onReload: () -> Unit,
    pendingMomentState: MutableState<String?>,
    onPlayMoment: (String) -> Unit,
    scrollTargetState: MutableState<String?>,
    isRefreshingState: MutableState<Boolean>,
    momentMediaRefreshGate: SignedMediaRefreshGate,
    momentRenderGates: MutableIntState,
    momentListLayoutState: MutableState<MomentListLayout>,
    momentListLayoutStore: SharedPreferencesMomentListLayoutStore,
    isInitialLoading: Boolean,
    savedPin: SavedPlacePin?,
    isLoadingMore: Boolean,
) {
    val content by contentState
    // The spinner needs both checks. If a detail is already held, the body stays on screen even
    // while isInitialLoading is true, so the spinner only covers a first load that has nothing to
    // show yet.
    if (content.detail == null && isInitialLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The saved pin's name is shown as a title above the spinner while loading. A null
                // pin shows only the spinner.
                savedPin?.let {
                    Text(
                        it.name,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // stringResource is composable, so the text is read here rather than inside the
                // semantics lambda, which is not a composable scope.
                val loadingContentDescription = stringResource(R.string.place_loading)
                CircularProgressIndicator(
                    modifier = Modifier.semantics {
                        contentDescription = loadingContentDescription
                    },
                )
            }
        }
        return
    }
    // This branch is reached only once isInitialLoading is false, so a missing detail here means
    // the load ended with no result.
    if (content.detail == null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null loadError falls back to the generic unavailable message.
                Text(
                    text = content.loadError ?: stringResource(R.string.place_unavailable),
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.semantics {
                        // A polite live region lets screen readers announce the error when it
                        // appears, without cutting off speech already in progress.
                        liveRegion = LiveRegionMode.Polite
                    },
                )
                Button(onClick = onRetry) { Text(stringResource(R.string.common_retry)) }
            }
        }
        return
    }

    // checkNotNull cannot fail here, because both null-detail branches above return early.
    PlaceDetailBody(
        gridState,
        checkNotNull(content.detail),
        isInitialLoading,
        onRetry,
        isLoadingMore,
        content.loadMoreError,
        onLoadMore,
        { contentState.value = contentState.value.copy(loadMoreError = null) },
        { momentId ->
            pendingMomentState.value = momentId
            // The moment id is stored before the reload starts, so the pending id is already in
            // place when reload results arrive.
            onReload()
        },
        onPlayMoment,
        scrollTargetState.value,
        { scrollTargetState.value = null },
        {
            // The refreshing flag is raised before the reload, so the indicator is on for the
            // whole request.
            isRefreshingState.value = true
            onReload()
        },
        { mediaKey ->
            // Bumps the render generation so the moments pick up freshly signed media URLs.
            if (momentMediaRefreshGate.tryAcquire(mediaKey)) {
                // When tryAcquire returns false for a key, neither the counter nor the reload
                // changes, which keeps repeated requests for that key from each starting a reload.
                momentRenderGates.intValue += 1
                onReload()
            }
        },
        momentListLayoutState.value,
        { selected ->
            setMomentListLayout(momentListLayoutState, momentListLayoutStore, selected)
        },
        Modifier
            .fillMaxSize()
            .padding(contentPadding),
    )
}
