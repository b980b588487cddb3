/*
 * Wraps one managed share link and optional slot content so SharedLinkRow can be called later; the
 * two flag ints are narrowed to their low byte.
 */
package com.bratano.android.features.sharing

import androidx.compose.runtime.Composable

import com.bratano.android.core.model.ManagedShareLink
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

class SharedLinkRowContent(
    val link: ManagedShareLink,
    val content: (@Composable () -> Unit)?,
    changed: Int,
    defaults: Int
) {
    val changedFlags: Byte = changed.toByte()
    val defaultFlags: Byte = defaults.toByte()

    @Composable
    operator fun invoke() {
        SharedLinkRow(link, content)
    }
}
