package com.bratano.android.features.stories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R

/**
 * Holds lambda instances hoisted out of place-story render paths.
 */
object PlaceStoryScreenSingletons {
    // The story is loading.
    val lambda1: @Composable () -> Unit = {
        val loadingLabel = stringResource(R.string.story_loading)
        CircularProgressIndicator(modifier = Modifier.semantics { contentDescription = loadingLabel }, color = Color.White)
    }

    // Retry loading the story.
    val lambda2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_retry)) }

    // Back from a story that could not load.
    val lambda3: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_back)) }

    // Back from a WebView that cannot show stories.
    val lambda4: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_back)) }
}
