package com.bratano.android.features.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

class ProfileScreenContent(
    private val strings: AndroidAppStrings,
    private val isLargeScreen: Boolean,
    private val uriHandler: AndroidUriHandler,
    private val context: Context,
    private val profileState: MutableState<ProfileContent>,
    private val loading: MutableState<Boolean>,
    private val isUpdatingProfile: MutableState<Boolean>,
    private val profileDraft: MutableState<String>,
    private val profileMessage: MutableState<String?>,
    private val profileError: MutableState<String?>,
    private val updatingThemeId: MutableState<String?>,
    private val themeMessage: MutableState<String?>,
    private val refreshing: MutableState<Boolean>,
    private val refreshRequests: MutableState<Int>,
    private val pendingChildId: MutableState<String?>,
    private val premiumMessage: MutableState<String?>,
)
{
    @Composable
    operator fun invoke(values: PaddingValues)
    {
        val me = profileState.value.me

        // Nothing loaded yet: show only the progress indicator
        if (me == null &&
            profileState.value.collections == null &&
            loading.value
        ) {
            val loadingText = stringResource(R.string.profile_loading)

            CircularProgressIndicator(
                modifier = Modifier
                    .padding(values)
                    .padding(16.dp)
                    .semantics {
                        this@semantics.contentDescription = loadingText
                        this@semantics.liveRegion = LiveRegionMode.Polite
                    },
            )
        } else {
            val profileScreenLabel = stringResource(R.string.profile_screen)

            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(values)
                    .semantics {
                        this@semantics.contentDescription = profileScreenLabel
                    },
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ProfileLazyColumnContent(
                    strings,
                    me,
                    profileState,
                    isUpdatingProfile,
                    profileDraft,
                    profileMessage,
                    isLargeScreen,
                    profileError,
                    updatingThemeId,
                    themeMessage,
                    refreshing,
                    refreshRequests,
                    pendingChildId,
                    premiumMessage,
                    uriHandler,
                    context
                )
            }
        }
    }
}
