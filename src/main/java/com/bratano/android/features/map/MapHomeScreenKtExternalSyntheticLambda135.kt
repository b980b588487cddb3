/*
 * Keeps the inputs of MapPlaceSelectionCard and renders the card when invoked with a Composer. The
 * kind field picks a branch, but both branches make the identical call, and each passes the stored
 * changed value with its lowest bit set in place of the one invoke receives.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class MapHomeScreenKtExternalSyntheticLambda135 public constructor(
    private val selection: MapPlaceSelectionState,
    private val isSaving: Boolean,
    private val isSaved: Boolean,
    private val canEdit: Boolean,
    private val canShare: Boolean,
    private val label: String?,
    private val onLabelChange: (String) -> Unit,
    private val onSave: () -> Unit,
    private val onShare: () -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind.toInt()) {
            // For example a stored changed of 0 gives 1 and 6 gives 7, while an odd value such as
            // 3 stays 3.
            0 -> composeWith(composer, this.changed or 1) {
                // label is nullable and is forwarded unchanged, along with onLabelChange and the
                // three click callbacks.
                MapPlaceSelectionCard(
                    selection, isSaving, isSaved, canEdit, canShare, label, onLabelChange, onSave, onShare,
                    onDismiss, modifier,
                )
            }
            else -> composeWith(composer, this.changed or 1) {
                MapPlaceSelectionCard(
                    selection, isSaving, isSaved, canEdit, canShare, label, onLabelChange, onSave, onShare,
                    onDismiss, modifier,
                )
            }
        }
    }
}

// Calls a composable lambda through the (Composer, Int) form the Compose compiler gives it.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
