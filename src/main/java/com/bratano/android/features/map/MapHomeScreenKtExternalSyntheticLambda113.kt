/*
 * Packs the values for MapMenuSheet into an object callable as (Composer, Int), so a composer can
 * run the sheet later; invoke wraps the call in a composable lambda and composeWith calls that
 * lambda in its composer form.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

public class MapHomeScreenKtExternalSyntheticLambda113 public constructor(
    private val subtitle: String,
    private val showProfile: Boolean,
    private val showAlbums: Boolean,
    private val showSharedLinks: Boolean,
    private val showSettings: Boolean,
    private val onDismiss: () -> Unit,
    private val onProfileClick: () -> Unit,
    private val onPlacesClick: () -> Unit,
    private val onAlbumsClick: () -> Unit,
    private val onSharedLinksClick: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onSignOutClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composeWith(composer, 920322049) {
            // Arguments go by position in constructor order; swapping two () -> Unit callbacks
            // would still compile but route taps to the wrong action.
            MapMenuSheet(
                subtitle, showProfile, showAlbums, showSharedLinks, showSettings, onDismiss, onProfileClick,
                onPlacesClick, onAlbumsClick, onSharedLinksClick, onSettingsClick, onSignOutClick,
            )
        }
    }
}

// Calls a composable lambda through the (Composer, Int) form the Compose compiler gives it.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
