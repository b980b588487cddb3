/*
 * Holds every argument of the moment edit dialog along with a stored changed-flags value, and acts
 * as a function of a composer and an int that draws the dialog again with those same arguments.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.features.places.MapLocationPickerSource

/**
 * The fields keep the order in which MomentEditDialog takes its parameters, so a new dialog
 * parameter must be added both here and in the call below at the same position.
 */
class MomentEditDialogLambda(
    val detail: MomentDetail,
    val pages: List<*>,
    val canEdit: Boolean,
    val isSaving: Boolean,
    val isUploading: Boolean,
    val locationSource: MapLocationPickerSource,
    val onLocationPick: Function1<*, *>,
    val isNew: Boolean,
    val title: String,
    val onDismiss: () -> Unit,
    val onTitleChange: Function1<*, *>,
    val onDateChange: Function1<*, *>,
    val onSave: () -> Unit,
    val onDelete: () -> Unit,
    val onCancel: () -> Unit,
    val onMediaChange: Function1<*, *>,
    val changedFlags: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ): Unit {
        MomentDetailScreenKt.MomentEditDialog(
            detail,
            pages,
            canEdit,
            isSaving,
            isUploading,
            locationSource,
            onLocationPick,
            isNew,
            title,
            onDismiss,
            onTitleChange,
            onDateChange,
            onSave,
            onDelete,
            onCancel,
            onMediaChange,
            composer,
            Updater.updateChangedFlags(changedFlags or 0b1),
        )
    }
}
