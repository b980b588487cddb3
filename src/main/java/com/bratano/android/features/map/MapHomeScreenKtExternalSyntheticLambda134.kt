/*
 * Keeps the nine inputs of MapBottomActions and renders it when invoked with a Composer, going
 * through composeWith, which casts a composable lambda to its (Composer, Int) form and calls it.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class MapHomeScreenKtExternalSyntheticLambda134 public constructor(
    private val primaryCount: Int,
    private val secondaryCount: Int,
    private val showPrimary: Boolean,
    private val showSecondary: Boolean,
    private val showTertiary: Boolean,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onTertiaryClick: () -> Unit,
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composeWith(composer, 1769473) {
            // The two counts and three flags are passed by position; swapping same-typed values,
            // such as primaryCount and secondaryCount, compiles but shows the wrong numbers or
            // actions.
            MapBottomActions(
                primaryCount, secondaryCount, showPrimary, showSecondary, showTertiary, onPrimaryClick,
                onSecondaryClick, onTertiaryClick, modifier,
            )
        }
    }
}

// Calls a composable lambda through the (Composer, Int) form the Compose compiler gives it.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
