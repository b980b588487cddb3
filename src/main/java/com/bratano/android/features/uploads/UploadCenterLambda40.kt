/*
 * Renders one fixed piece of localized UI per instance, chosen by the constructor's classId when
 * the object is invoked as a composable lambda. The pieces are dialog titles drawn through
 * DialogTitle with no leading icon, plain or styled Text labels, a pending-upload row with a
 * spinner, and an options icon. Every string comes from strings.get with a resource id, so text
 * follows whatever locale that lookup resolves. The class holds no mutable state, and each
 * invocation just redraws the same branch.
 */
package com.bratano.android.features.uploads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.DialogTitle
import com.bratano.android.i18n.AndroidAppStrings

/**
 * Composable slots that render localized titles, bodies and labels from [strings].
 * [classId] selects which slot this instance renders.
 */
internal class UploadCenterLambda40(
    private val strings: AndroidAppStrings,
    private val classId: Byte,
) : @Composable () -> Unit {

    /**
     * Runs inside composition whenever the caller places this lambda in a slot, such as a dialog
     * title or body. The string lookup is repeated on every recomposition.
     */
    @Composable
    override fun invoke() {
        // The Byte is widened to Int so it can be matched against plain integer constants. Each
        // value from 0 through 26 has its own branch, and branch order does not matter because
        // every constant is distinct. Any other value, such as 27 or a negative byte like -1,
        // reaches the else branch.
        when (classId.toInt()) {
            // upload-discard confirm dialog: title
            0 -> {
                DialogTitle(
                    title = strings .get ( R . string . uploads_discard_title ), leadingIcon = null, )
            }
            // add-memory discard dialog: title
            11 -> {
                DialogTitle(
                    title = strings .get ( R . string . add_memory_discard_title ), leadingIcon = null, )
            }
            // add-memory discard dialog: body
            2 -> {
                Text (
                    text = strings .get ( R . string . add_memory_discard_body )
                    )
            }
            // pending upload row
            12 -> {
                // The row has 12dp padding on every side and an 8dp gap between the spinner and
                // the label, and both are centred vertically.
                Row (
                    modifier = Modifier .padding ( 12.dp ), horizontalArrangement = Arrangement .spacedBy ( 8.dp ), verticalAlignment = Alignment .CenterVertically, ) {

                    // No progress value is passed, so the spinner is indeterminate. It is sized
                    // down to 20dp with a 2dp stroke so it sits in line with the label text.
                    CircularProgressIndicator (
                        modifier = Modifier .size ( 20.dp ), strokeWidth = 2.dp, )

                    Text (
                        text = strings .get ( R . string . moment_pending_upload )
                        )
                }
            }
            // cover badge label
            6 -> {
                // In Material colour roles, onPrimary is the content colour for a primary-coloured
                // surface. maxLines = 1 keeps a long translation from wrapping and growing the
                // badge.
                Text (
                    text = strings .get ( R . string . moment_cover_badge ), modifier = Modifier .padding ( horizontal = 5 .dp, vertical = 1 .dp ), color = MaterialTheme .colorScheme .onPrimary, fontWeight = FontWeight .Bold, style = MaterialTheme .typography .labelSmall, maxLines = 1, )
            }
            // Shows the moment_edit_note string with default Text styling.
            1 -> {
                Text (
                    text = strings .get ( R . string . moment_edit_note )
                    )
            }
            // Shows the album name label with default styling.
            10 -> {
                Text (
                    text = strings .get ( R . string . albums_name_label )
                    )
            }
            // Shows the moment_merge_search string with default styling.
            13 -> {
                Text (
                    text = strings .get ( R . string . moment_merge_search )
                    )
            }
            // Shows the moment_edit_note string with default styling.
            16 -> {
                Text (
                    text = strings .get ( R . string . moment_edit_note )
                    )
            }
            // add-memory sheet: pick-photos title slot
            5 -> {
                // The 24dp horizontal and 12dp vertical padding are applied to the text itself, so
                // any caller's layout adds its own spacing around this inset. Under Material
                // colour roles, onSecondary is meant for content on a secondary-coloured surface.
                Text (
                    text = strings .get ( R . string . add_memory_choose_photos ), modifier = Modifier .padding ( horizontal = 24 .dp, vertical = 12 .dp ), color = MaterialTheme .colorScheme .onSecondary, style = MaterialTheme .typography .titleMedium, )
            }
            // add-memory place picker: header title
            3 -> {
                Text (
                    text = strings .get ( R . string . place_label )
                    )
            }
            // add-memory place picker: search placeholder
            4 -> {
                Text (
                    text = strings .get ( R . string . add_memory_search_or_name_place )
                    )
            }
            // add-memory album picker: new moment label
            7 -> {
                Text (
                    text = strings .get ( R . string . add_memory_new_moment )
                    )
            }
            // add-memory album dialog: create-album title
            8 -> {
                DialogTitle(
                    title = strings .get ( R . string . add_memory_create_album ), leadingIcon = null, )
            }
            // add-memory picker options: more-vert icon
            9 -> {
                // The localized contentDescription gives accessibility services a spoken label for
                // the icon.
                Icon (
                    painter = painterResource ( com . bratano . android . R . drawable . ic_more_vert ), contentDescription = strings .get ( R . string . add_memory_picker_options ), )
            }
            // video label
            14 -> {
                // The labelSmall style with 8dp horizontal and 4dp vertical padding gives a
                // compact tag-sized label.
                Text (
                    text = strings .get ( R . string . common_video )
                    , modifier = Modifier .padding ( horizontal = 8 .dp, vertical = 4 .dp ), style = MaterialTheme .typography .labelSmall, )
            }
            // share-title dialog: title field label
            15 -> {
                Text (
                    text = strings .get ( R . string . share_title_label )
                    )
            }
            // delete confirm dialog: title
            17 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_delete_title ), leadingIcon = null, )
            }
            // delete confirm dialog: body
            18 -> {
                Text (
                    text = strings .get ( R . string . moment_delete_body )
                    )
            }
            // remove-media confirm dialog: title
            19 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_remove_media_title ), leadingIcon = null, )
            }
            // remove-media confirm dialog: body
            20 -> {
                Text (
                    text = strings .get ( R . string . moment_remove_media_body )
                    )
            }
            // show-everywhere confirm dialog: title
            21 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_show_everywhere_title ), leadingIcon = null, )
            }
            // show-everywhere confirm dialog: body
            22 -> {
                Text (
                    text = strings .get ( R . string . moment_show_everywhere_body )
                    )
            }
            // action-error dialog: title
            23 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_action_failed ), leadingIcon = null, )
            }
            // copy dialog: title
            24 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_copy_title ), leadingIcon = null, )
            }
            // edit dialog: title
            25 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_edit_title ), leadingIcon = null, )
            }
            // merge dialog: title
            26 -> {
                DialogTitle(
                    title = strings .get ( R . string . moment_merge_into ), leadingIcon = null, )
            }
            // upload-discard confirm dialog: body
            else -> {
                // This branch is also the fallback for any classId outside 0 to 26. For example, a
                // classId of 30 shows the upload-discard body text rather than failing.
                Text (
                    text = strings .get ( R . string . uploads_discard_body )
                    )
            }
        }
    }
}
