/*
 * Renders a text button for a dialog that is disabled while busy. The kind byte picks which label
 * lambda, each built with strings and a fixed selector, is drawn inside the button's content
 * scope.
 */
package com.bratano.android.features.addmemory

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.bratano.android.features.uploads.UploadCenterKtExternalSyntheticLambda1
import com.bratano.android.i18n.AndroidAppStrings

/** Text button used as a dialog action; [kind] selects the label shown inside it. */
class AddMemoryTextButtonContent(
    private val onClick: () -> Unit,
    private val isBusy: Boolean,
    private val strings: AndroidAppStrings,
    private val kind: Byte
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When isBusy is true the button is disabled, so onClick cannot fire.
        TextButton(onClick, enabled = !isBusy) {
            // Kinds above 3 fall through to the else label.
            when (kind.toInt()) {
                0 -> AddMemoryScreenLambda25(strings, 10)(this)
                1 -> AddMemoryScreenLambda72(isBusy, strings, 4)(this)
                2 -> UploadCenterKtExternalSyntheticLambda1(strings, 8)(this)
                3 -> UploadCenterKtExternalSyntheticLambda1(strings, 11)(this)
                else -> AddMemoryScreenLambda25(strings, 21)(this)
            }
        }
    }
}
