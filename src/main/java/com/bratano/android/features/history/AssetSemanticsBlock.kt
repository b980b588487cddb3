/*
 * Sets the accessibility semantics for one history grid cell: the spoken description names the
 * asset's media type, and the state description says whether the cell is selected.
 */
package com.bratano.android.features.history

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

class AssetSemanticsBlock(private val asset: PhotoHistoryAsset, private val strings: AndroidAppStrings, private val selected: Boolean) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        // This when is an expression with no else branch, so it must cover every media type, and a
        // new type needs its own label here.
        receiver.contentDescription = when (asset.mediaType) {
            PhotoHistoryMediaType.PHOTO -> strings.get(R.string.common_photo)
            PhotoHistoryMediaType.VIDEO -> strings.get(R.string.common_video)
        }
        receiver.stateDescription = if (selected) {
            strings.get(R.string.moment_merge_selected)
        } else {strings.get(R.string.history_not_selected)}
    }
}
