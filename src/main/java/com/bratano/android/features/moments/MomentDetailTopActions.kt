/*
 * Renders the action buttons at the top of a moment's detail screen: copy, share and
 * move-to-folder, each shown only when the loaded content permits it, followed by a refresh
 * action. The buttons act by setting MutableState flags the caller owns, such as picker, dialog,
 * menu and folder picker, or by starting shareMoment. Every button is disabled while a refresh or
 * upload is running, and because contentState is re-read on recomposition, the set of buttons
 * follows the current moment.
 */
package com.bratano.android.features.moments

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageRefreshAction

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

class MomentDetailTopActions(
    private val pickerVisible: MutableState<Boolean>,
    private val menuExpanded: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
    private val enabled: Boolean,
    private val sharingRepository: SharingRepository?,
    private val shareSheetOpen: MutableState<Boolean>,
    private val contentState: MutableState<MomentDetailContent>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val strings: AndroidAppStrings,
    private val folderPickerOpen: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val refreshing: MutableState<Boolean>,
    private val uploading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (canCopyMoment(contentState.value.detail, contentState.value.collections)) {
            // Opens the copy flow by marking the picker and dialog visible and collapsing the
            // overflow menu in the same click.
            TextButton(
                onClick = {
                    pickerVisible.value = true
                    menuExpanded.value = false
                    dialogVisible.value = true
                },
                enabled = enabled && !refreshing.value && !uploading.value,
            ) {
                Text(strings[R.string.admin_copy_one_title])
            }
        }
        // Shown only when there is a sharing repository and a detail whose canShare is exactly
        // true, so a null detail or a null flag hides it. It is also disabled while the share
        // sheet is open, so a second tap cannot start another share.
        if (sharingRepository != null && contentState.value.detail?.canShare == true) {
            TextButton(
                onClick = {
                    shareMoment(
                        coroutineScope = coroutineScope,
                        repository = sharingRepository,
                        content = contentState,
                        shareSheetOpen = shareSheetOpen,
                        menuExpanded = menuExpanded,
                        context = context,
                        strings = strings,
                    )
                },
                enabled = enabled && !refreshing.value && !uploading.value && !shareSheetOpen.value,
            ) {
                Text(strings[R.string.share_title])
            }
        }
        if (canEditMoment(contentState.value.detail, contentState.value.collections)) {
            // Only opens the folder picker and closes the menu, and the move itself is not
            // performed in this click.
            TextButton(
                onClick = {
                    folderPickerOpen.value = true
                    menuExpanded.value = false
                },
                enabled = enabled && !refreshing.value && !uploading.value,
            ) {
                Text(strings[R.string.detail_move_folder_title])
            }
        }
        // The refresh control mirrors refreshing.value, the same flag that disables the other
        // buttons while a refresh runs.
        PageRefreshAction(
            isRefreshing = refreshing.value,
            onRefresh = onRefresh,
            contentDescription = strings[R.string.moment_refresh],
        )
    }
}
