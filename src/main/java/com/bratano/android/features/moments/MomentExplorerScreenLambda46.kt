/*
 * Makes a NewMomentsHeader call into a composable object. It forwards the captured count, enabled
 * flag, selection capabilities and group and delete callbacks unchanged.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composable

@Suppress("UnusedPrivateMember", "MaxLineLength", "PackageNaming", "LongParameterList")
internal class MomentExplorerScreenLambda46(
    private val count: Int,
    private val enabled: Boolean,
    private val canGroupSelected: Boolean,
    private val canDeleteSelected: Boolean,
    private val onGroupSelected: () -> Unit,
    private val onDeleteSelected: () -> Unit,
    changed: Int,
    ) {
    @Composable
    operator fun invoke() {
        // Arguments are positional. The two Boolean flags and the two callbacks could be swapped
        // without a compile error.
        NewMomentsHeader(count, enabled, canGroupSelected, canDeleteSelected, onGroupSelected, onDeleteSelected)
    }
}
