/*
 * Renders a composable lambda that centres either a small progress spinner or the icon from
 * iconRes in a Box. Which one it shows is fixed by showSpinner at construction.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class MapHomeLoadingIcon(
    private val iconRes: Int,
    private val showSpinner: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // The spinner is 18dp with a 2dp stroke, slightly smaller than the 20dp icon. The icon
            // has no content description, so it is treated as decorative.
            if (showSpinner) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
