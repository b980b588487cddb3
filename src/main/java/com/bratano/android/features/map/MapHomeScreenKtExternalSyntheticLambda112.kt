/*
 * Holds the values for the map menu sheet and turns them into Column content: a titled header, the
 * subtitle, then one menu item per enabled section, each wired to its click callback. invoke hands
 * the caller's ColumnScope to the stored content lambda, so the layout runs only when a
 * composition calls invoke. The flags decide which items appear, while Places and sign-out are
 * always shown.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import androidx.compose.runtime.Composer

public class MapHomeScreenKtExternalSyntheticLambda112 public constructor(
    private val subtitle: String,
    private val showProfile: Boolean,
    private val onProfileClick: () -> Unit,
    private val onPlacesClick: () -> Unit,
    private val showAlbums: Boolean,
    private val onAlbumsClick: () -> Unit,
    private val showSharedLinks: Boolean,
    private val onSharedLinksClick: () -> Unit,
    private val showSettings: Boolean,
    private val onSettingsClick: () -> Unit,
    private val onSignOutClick: () -> Unit,
) {
    /**
     * Built once per instance and reads the constructor values at each composition; no top padding
     * is set, and navigationBarsPadding keeps the last item above the system navigation bar.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            @Suppress("UNCHECKED_CAST")
            val titleSemantics = remember {
                MapHomeScreenLambda7(5) as SemanticsPropertyReceiver.() -> Unit
            }
            Text(
                stringResource(R.string.map_menu),
                modifier = Modifier.semantics(properties = titleSemantics),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                subtitle,
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // With every flag false the list holds only Places and sign-out; with all true it
            // holds six items in this order.
            if (showProfile) {
                MapMenuItem(stringResource(R.string.profile_title), onProfileClick)
            }
            MapMenuItem(stringResource(R.string.places_title), onPlacesClick)
            if (showAlbums) {
                MapMenuItem(stringResource(R.string.albums_title), onAlbumsClick)
            }
            if (showSharedLinks) {
                MapMenuItem(stringResource(R.string.shared_links_title), onSharedLinksClick)
            }
            if (showSettings) {
                MapMenuItem(stringResource(R.string.settings_title), onSettingsClick)
            }
            // Sign-out comes last and is the only item given true as the third argument.
            MapMenuItem(stringResource(R.string.map_sign_out), onSignOutClick, true)
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        content(scope)
    }
}
