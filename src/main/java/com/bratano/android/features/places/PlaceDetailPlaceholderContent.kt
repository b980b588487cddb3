/*
 * Builds two grid item bodies: a no-moments message in the theme's muted text color, and a
 * centered row that pairs a small spinner with a refreshing label.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R

fun placeDetailPlaceholderContent(
    modifier: Modifier,
): @Composable LazyStaggeredGridItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.place_no_moments),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

fun placeDetailRefreshingContent(
    modifier: Modifier,
): @Composable LazyStaggeredGridItemScope.() -> Unit = {
    Row(
        modifier = modifier.semantics { liveRegion = LiveRegionMode.Polite },
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner is sized with a fresh Modifier rather than the caller's, so outside sizing
        // applies only to the row.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp,
        )
        Text(text = stringResource(R.string.place_refreshing_a11y))
    }
}
