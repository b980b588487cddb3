/*
 * Holds every argument the moment detail body needs. When invoked from a composable context, it
 * calls MomentDetailBody with them, so the body can be drawn again later from this one object.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composable
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.i18n.AndroidAppStrings

class MomentDetailScreenLambda103(
    private val detail: MomentDetail,
    private val collections: List<FamilyCollection>,
    private val strings: AndroidAppStrings,
    private val canEdit: Boolean,
    private val isBusy: Boolean,
    private val onEdit: () -> Unit,
    private val onMerge: () -> Unit,
    private val onDelete: () -> Unit,
    private val onMediaClick: (String) -> Unit,
    private val canAppend: Boolean,
    private val onAddMedia: () -> Unit,
    changed: Int,
) {
    // Re-runs the detail body with the captured arguments.
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order here must match the parameter order
        // of MomentDetailBody.
        MomentDetailBody(
            detail,
            collections,
            strings,
            canEdit,
            isBusy,
            onEdit,
            onMerge,
            onDelete,
            onMediaClick,
            canAppend,
            onAddMedia,
        )
    }
}
