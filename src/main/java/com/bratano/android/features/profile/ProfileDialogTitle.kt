/*
 * Renders the profile dialog's title from an optional person draft and a mode byte: mode 0 gives
 * the add title when there is no draft and the edit title naming the draft otherwise, and every
 * other mode gives the remove title naming the draft.
 */
package com.bratano.android.features.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.designsystem.DialogTitle
import com.bratano.android.core.model.Child
import coil3.decode.DecodeUtils
import kotlin.jvm.functions.Function2

// classId 0: title of the add/edit person dialog; any other value: title of the remove person dialog.
class ProfileDialogTitle(
    private val draft: Child?,
    private val classId: Byte,
) {

    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val s: String
                if (draft == null) {
                    s = stringResource(R.string.profile_add_person_title)
                } else {
                    s = stringResource(
                        R.string.profile_edit_person,
                        draft.displayName,
                    )
                }
                DialogTitle(s)
            }
        
            else -> {
                // Unlike mode 0, this branch needs a draft: a null draft makes the !! throw
                // NullPointerException during composition.
                DialogTitle(
                    stringResource(
                        R.string.profile_remove_person_title,
                        draft!!.displayName,
                    ),
                )
            }
        }
    }
}
