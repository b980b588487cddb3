/*
 * Renders a filter button label as one Text, and the wording it uses depends on whether count is
 * zero.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bratano.android.R

@Suppress("UnusedPrivateMember", "PackageNaming")
internal class MomentExplorerScreenLambda42(
    private val count: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            if (count == 0) {
                stringResource(R.string.moments_filter)
            } else {
                stringResource(R.string.moments_filter_count, count)
            },
        )
    }
}
