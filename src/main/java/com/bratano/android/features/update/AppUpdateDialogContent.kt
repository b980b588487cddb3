package com.bratano.android.features.update

import androidx.compose.runtime.Composable

/** Restart body of [AppUpdateDialog]: draws it again with the captured arguments (both classIds alike). */
class AppUpdateDialogContent(
    val controller: AppUpdateController,
    val onUpdate: (AppUpdateController) -> Unit,
    val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> AppUpdateDialog(controller, onUpdate)
            else -> AppUpdateDialog(controller, onUpdate)
        }
    }
}
