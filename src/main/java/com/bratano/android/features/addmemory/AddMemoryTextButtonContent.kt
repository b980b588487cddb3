package com.bratano.android.features.addmemory

import androidx.compose.material3.MenuKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import com.bratano.android.features.uploads.UploadCenterLabelContent
import com.bratano.android.i18n.AndroidAppStrings

/** Text button used as a dialog action; [kind] selects the label shown inside it. */
class AddMemoryTextButtonContent(
    private val onClick: () -> Unit,
    private val isBusy: Boolean,
    private val strings: AndroidAppStrings,
    private val kind: Byte
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val content = when (kind.toInt()) {
                0 -> Expect_jvmKt.rememberComposableLambda(
                    1328103578,
                    AddMemoryLabelContent(strings, 10),
                    composer
                )
                1 -> Expect_jvmKt.rememberComposableLambda(
                    538852466,
                    AddMemoryBusyLabelContent(isBusy, strings, 4),
                    composer
                )
                2 -> Expect_jvmKt.rememberComposableLambda(
                    -247145424,
                    UploadCenterLabelContent(strings, 8),
                    composer
                )
                3 -> Expect_jvmKt.rememberComposableLambda(
                    607802095,
                    UploadCenterLabelContent(strings, 11),
                    composer
                )
                else -> Expect_jvmKt.rememberComposableLambda(
                    603241533,
                    AddMemoryLabelContent(strings, 21),
                    composer
                )
            }
            MenuKt.TextButton(onClick, null, !isBusy, null, null, null, content, composer, 805306368, 506)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
