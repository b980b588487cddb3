package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratano.android.features.moments.MomentAddMediaCard

// classId selects which of the merged composable calls runs.
class CatchUpPlayerLambda40 private constructor(
    val classId: Byte,
    val flag: Boolean,
    val secondary: Any,
    val primary: Any,
) {

    constructor(text: String, onClick: () -> Unit, flag: Boolean) :
        this(0, flag, onClick, text)

    constructor(modifier: Modifier, onClick: () -> Unit, flag: Boolean) :
        this(2, flag, onClick, modifier)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> WideButton(
                primary as String, secondary as () -> Unit, flag
            )
            1 -> {
                // Compose foundation's own text-field selection handle, merged in here by R8; its selection
                // manager is internal to the library, which runs its own copy of this lambda.
            }
            else -> MomentAddMediaCard(
                primary as Modifier, secondary as () -> Unit, flag
            )
        }
    }
}
