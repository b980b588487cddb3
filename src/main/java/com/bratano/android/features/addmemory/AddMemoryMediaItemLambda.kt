/*
 * Lays out every media item of a moment as a 72 dp thumbnail. Each thumbnail is a clickable
 * Surface: a tap sends the item's uri to onMediaUriClick, its spoken label comes from
 * AddMemoryMediaSemanticsLambda and its preview from AddMemoryMediaContentLambda. An item counts
 * as the cover when its uri equals coverUri. Each item keeps its own expanded flag, which opens a
 * DropdownMenu filled by AddMemoryMediaMenuLambda; every menu entry closes the menu before it runs
 * its callback.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.features.uploads.UploadCenterLambda40
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The thumbnails of one moment (MomentMediaGrid's flow row): each opens full screen, the cover carries a
 * badge, and a menu sets the cover ([onSetCover]), moves the item to another moment ([onMoveToMoment] with the
 * moment id and the item) or removes it ([onDelete]).
 */
internal class AddMemoryMediaItemLambda(
    private val mediaList: ArrayList<AddMemorySelectedMedia>,
    private val coverUri: String?,
    private val strings: AndroidAppStrings,
    private val onMediaUriClick: (String?) -> Unit,
    private val total: Int,
    private val menuItems: ArrayList<*>,
    private val allowPick: Boolean,
    private val onDelete: (String?) -> Unit,
    private val onSetCover: (String?) -> Unit,
    private val onMoveToMoment: (Any?, Any?) -> Unit,
) : @Composable (FlowRowScope) -> Unit {
    /**
     * The unchecked cast below lets the String? click callback fill the Any? slot of
     * AddMemoryMediaClickLambda.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        mediaList.forEachIndexed { index, media ->
            val isSelected = media.uri == coverUri
            val kindLabel = strings.get(
                if (media.mediaType === AddMemoryMediaType.VIDEO)
                    R.string.add_memory_kind_video
                else
                    R.string.add_memory_kind_photo,
            )
            // Keyed by uri, so if a different item takes this position the menu state starts
            // closed instead of inheriting the previous item's state.
            val expanded = remember(media.uri) { mutableStateOf(false) }
            // Thumbnail box: media preview, cover badge and overflow menu
            Box(Modifier.size(72.dp)) {
                val openLabel = strings.get(R.string.add_memory_open_full_screen)
                // ClassId 2 makes the click lambda pass media.uri, so the callback receives a
                // String? despite the cast.
                val onOpen = remember(onMediaUriClick, media) { AddMemoryMediaClickLambda(onMediaUriClick as (Any?) -> Unit, media, 2) }
                val clickableModifier = Modifier.fillMaxSize().clickable(onClickLabel = openLabel, onClick = onOpen)
                // Rebuilt whenever any input changes, for example when the cover moves and
                // isSelected flips, so the state description stays current.
                val mediaSemantics = remember(strings, total, kindLabel, index, isSelected) {
                    AddMemoryMediaSemanticsLambda(strings, total, kindLabel, index, isSelected)
                }
                Surface(
                    clickableModifier.semantics(properties = mediaSemantics),
                    shape = BrataNoShapes.Thumbnail,
                    color = MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    // The one-argument constructor selects the thumbnail form: the cropped image
                    // plus a video badge.
                    AddMemoryMediaContentLambda(media)()
                }
                // The cover badge is excluded from accessibility with clearAndSetSemantics, since
                // the cover state is already announced through the thumbnail's stateDescription.
                if (isSelected) {
                    Surface(
                        Modifier.align(Alignment.BottomStart).padding(3.dp).clearAndSetSemantics { },
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.primary,
                    ) {
                        UploadCenterLambda40(strings, 6)()
                    }
                }
                // The menu button is hidden only when there is no cover, no other moment to move
                // to and no picking allowed. With coverUri set but menuItems empty and allowPick
                // false, it still appears and the menu holds just Remove.
                if (!(coverUri == null && menuItems.isEmpty() && !allowPick)) {
                    Box(Modifier.align(Alignment.TopEnd)) {
                        // A tap opens the menu. Dismissing the DropdownMenu or choosing any entry
                        // sets the same state back to false.
                        val buttonModifier = Modifier.size(28.dp).clickable { expanded.value = true }
                        Surface(
                            buttonModifier.semantics { contentDescription = strings.get(R.string.add_memory_media_actions) },
                            shape = CircleShape,
                            color = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
                            content = surfaceContent,
                        )
                        DropdownMenu(expanded.value, { expanded.value = false }) {
                            // Invoked with the DropdownMenu's ColumnScope as its receiver, so the
                            // entries are laid out in the menu's column.
                            AddMemoryMediaMenuLambda(
                                coverUri,
                                isSelected,
                                expanded,
                                onDelete,
                                media,
                                menuItems,
                                allowPick,
                                onSetCover,
                                strings,
                                onMoveToMoment,
                            )(this)
                        }
                    }
                }
            }
        }
    }
}

/** The thumbnail menu: set as cover, move to another moment, remove. */
internal class AddMemoryMediaMenuLambda(
    private val coverUri: String?,
    private val isSelected: Boolean,
    private val expanded: MutableState<Boolean>,
    private val onDelete: (String?) -> Unit,
    private val media: AddMemorySelectedMedia,
    private val menuItems: ArrayList<*>,
    private val allowPick: Boolean,
    private val onSetCover: (String?) -> Unit,
    private val strings: AndroidAppStrings,
    private val onMoveToMoment: (Any?, Any?) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Set as cover is offered only when picking is allowed and this item is not already the
        // cover.
        if (allowPick && !isSelected) {
            DropdownMenuItem(
                text = { Text(strings.get(R.string.add_memory_set_cover)) },
                onClick = {
                    expanded.value = false
                    onSetCover(media.uri)
                },
            )
        }
        // Each element must be a Pair of a moment id and the number shown in the label. Any other
        // element makes the destructuring cast throw ClassCastException.
        for (item in menuItems) {
            val (momentId, number) = item as Pair<*, *>
            // The callback receives the target moment id and this item's uri, not the media
            // object.
            DropdownMenuItem(
                text = { Text(strings.get(R.string.add_memory_move_to, number)) },
                onClick = {
                    expanded.value = false
                    onMoveToMoment(momentId, media.uri)
                },
            )
        }
        // Remove is always present, so an open menu is never empty.
        DropdownMenuItem(
            text = { Text(strings.get(R.string.add_memory_remove_from_upload)) },
            onClick = {
                expanded.value = false
                onDelete(media.uri)
            },
        )
    }
}
