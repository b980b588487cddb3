/*
 * Binds one moment to onPlayMoment as a no-argument function. Every invoke plays that same
 * captured moment.
 */
package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentSummary

@Suppress("MaxLineLength", "LongParameterList", "UndocumentedPublicClass", "PackageNaming")
internal class MomentExplorerScreenMomentExplorerBodyClosure5x1x1x7x1x1(
    private val onPlayMoment: (MomentSummary) -> Unit,
    private val moment: MomentSummary,
    variant: Byte,
    ) : () -> Unit {
    override fun invoke() {
        onPlayMoment(moment)
    }
}
