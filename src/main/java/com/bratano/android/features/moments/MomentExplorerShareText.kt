/*
 * Picks the share button label: a preparing message while a share is being built, otherwise the
 * moments_share_count string formatted with shareCount, so 3 selected items give that string
 * filled with 3.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bratano.android.R

val MomentExplorerShareText: @Composable RowScope.(
    shareCount: Int,
    isPreparing: Boolean,
) -> Unit =
    { shareCount, isPreparing ->
        Text(
            if (isPreparing) {
                stringResource(R.string.common_preparing)
            } else {
                stringResource(R.string.moments_share_count, shareCount)
            },
        )
    }
