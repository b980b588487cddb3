/*
 * Sets an element's accessibility description to a localized album label; classId chooses which
 * string and which collection name field go into it.
 */
package com.bratano.android.features.albums

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

class AlbumDetailScreenLambda47(
    @JvmField val strings: AndroidAppStrings,
    @JvmField val collection: FamilyCollection,
    @JvmField val classId: Byte,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // 0 gives album_detail_a11y with collection.name; every other value gives map_album_a11y
        // with collection.displayName.
        when (classId.toInt()) {
            0 -> {
                receiver.contentDescription =
                    strings.get(R.string.album_detail_a11y, collection.name)
            }

            else -> {
                receiver.contentDescription =
                    strings.get(
                        R.string.map_album_a11y,
                        collection.displayName,
                    )
            }
        }
    }
}
