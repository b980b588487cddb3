/*
 * Draws one of three header controls, a text button or a page top bar with one of two titles, all
 * wired to the same click callback.
 */
package com.bratano.android.features.addmemory

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBar

// classId picks which of the merged bodies runs
class AddMemoryScreenLambda7 private constructor(
    private val onClick: () -> Unit,
    private val strings: AndroidAppStrings,
    private val classId: Byte
) : @Composable () -> Unit {

    /**
     * This form fixes classId to 0, which gives the text button.
     */
    constructor(onClick: () -> Unit, strings: AndroidAppStrings) : this(onClick, strings, 0.toByte())

    /**
     * This form takes strings first and an explicit classId; any value other than 0 or 1 gives the
     * history-title bar.
     */
    constructor(strings: AndroidAppStrings, onClick: () -> Unit, classId: Byte) : this(onClick, strings, classId)

    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            // The button label comes from AddMemoryScreenLambda25 with selector 5, invoked inside
            // the button's content.
            0 -> TextButton(onClick = onClick, content = { AddMemoryScreenLambda25(strings, 5.toByte())(this) })
            1 -> PageTopBar(strings.get(R.string.history_keep_locations), onClick)
            else -> PageTopBar(strings.get(R.string.history_title), onClick)
        }
    }
}
