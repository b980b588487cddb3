/*
 * Click handler for one moment that either toggles its selection by id or opens it.
 */
package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentSummary

@Suppress("LongParameterList", "UndocumentedPublicClass", "PackageNaming")
internal class MomentExplorerScreenMomentExplorerBodyClosure5x1x1x7x3x1(
    private val isSelecting: Boolean,
    private val onToggleSelection: (String) -> Unit,
    private val moment: MomentSummary,
    private val onOpenMoment: (MomentSummary) -> Unit,
    ) : () -> Unit {
    override fun invoke() {
        // isSelecting is fixed when the handler is built. A handler created before selection mode
        // changed keeps its earlier behavior.
        if (isSelecting) onToggleSelection(moment.id) else onOpenMoment(moment)
    }
}
