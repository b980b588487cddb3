package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.bratano.android.features.support.LegalLinksFooter

/**
 * Draws one of two markers chosen by kind. Any other kind draws nothing.
 */
public class MapHomeScreenKtExternalSyntheticLambda12 public constructor(
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    private val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind.toInt()) {
            // Kind 0 draws SelectedPlaceMarker and kind 1 draws CurrentLocationMarker. Both pass
            // the same modifier and a changed value of 1.
            0 -> composeWith(composer, 1) { SelectedPlaceMarker(modifier) }
            1 -> composeWith(composer, 1) { CurrentLocationMarker(modifier) }
            // Left out: LegalLinksFooter's restart block (LegalLinksKt.java's endRestartGroup), written by the Compose compiler for LegalLinks.kt; nothing constructs it:
            // else -> composeWith(composer, 1) { LegalLinksFooter(modifier) }
            else -> Unit
        }
    }
}

// Calls a composable lambda through the (Composer, Int) form the Compose compiler gives it.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
