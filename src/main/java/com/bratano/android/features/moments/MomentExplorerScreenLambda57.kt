/*
 * Makes one MomentSummaryRow call into a composable object. It forwards a single summary, its
 * click and play callbacks and the selection-mode, selected and playing flags.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composable

import com.bratano.android.core.model.MomentSummary

@Suppress("UnusedPrivateMember", "MaxLineLength", "PackageNaming", "LongParameterList")
internal class MomentExplorerScreenLambda57(
    private val summary: MomentSummary,
    private val onClick: () -> Unit,
    private val onPlay: (Throwable) -> Unit,
    private val selectionMode: Boolean,
    private val selected: Boolean,
    private val playing: Boolean,
    changed: Int,
    ) {
    @Composable
    operator fun invoke() {
        // onPlay is typed as (Throwable) -> Unit and is passed through exactly as captured.
        MomentSummaryRow(summary, onClick, onPlay, selectionMode, selected, playing)
    }
}
