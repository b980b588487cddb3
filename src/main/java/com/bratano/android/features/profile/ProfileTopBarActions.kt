/*
 * Draws a refresh button in a top app bar row and chooses its accessibility label by classId.
 * Pressing the button only increments the shared refreshRequests counter. The button is disabled
 * while loading is true, and its busy state mirrors refreshing.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import com.bratano.android.ui.PageRefreshAction

class ProfileTopBarActions(
    private val refreshing: MutableState<Boolean>,
    private val refreshRequests: MutableIntState,
    private val loading: MutableState<Boolean>,
    private val classId: Int
)
{
    @Composable
    operator fun invoke(rowScope: RowScope)
    {
        val loading = loading
        val refreshRequests = refreshRequests
        val refreshing = refreshing

        // classId 0 uses the profile label; any other value uses the shared-links label.
        when (classId) {
            0 ->
                PageRefreshAction(
                    isRefreshing = refreshing.value,
                    onRefresh = { refreshRequests.intValue++ },
                    contentDescription = stringResource(R.string.profile_refresh),
                    enabled = !loading.value
                )
            else ->
                PageRefreshAction(
                    isRefreshing = refreshing.value,
                    onRefresh = { refreshRequests.intValue++ },
                    contentDescription = stringResource(R.string.shared_links_refresh),
                    enabled = !loading.value
                )
        }
    }
}
