/*
 * Renders one child as a clickable card in a lazy list, showing whether the child belongs to the
 * album and toggling that membership on tap. The class is built once with the album, snapshot,
 * repository and shared mutation state, and its invoke is then called per list index. Each call
 * derives the selection, an accessibility label and an enabled flag from that state. It then
 * passes a remembered click lambda to toggleMember, along with the isMutating and mutationError
 * holders the caller also holds.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import coil3.decode.DecodeUtils
import kotlin.Unit
import kotlin.jvm.functions.Function4

class AlbumChildChipItem(
    private val items: List<Child>,
    private val collection: FamilyCollection,
    private val snapshot: CollectionsSnapshot,
    private val mutationsAllowed: Boolean,
    private val coroutineScope: CoroutineScope,
    private val onContentChanged: (AlbumsContent?) -> Unit,
    private val strings: AndroidAppStrings,
    private val repository: AlbumsRepository,
    private val isMutating: MutableState<Boolean>,
    private val mutationError: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        childIndex: Int,
    ) {
            // childIndex must lie in 0 until items.size, because List.get throws
            // IndexOutOfBoundsException otherwise.
            val child: Child = this.items.get(childIndex)
            // Membership is decided by id alone, so a child whose other fields differ from its
            // copy in collection.children still counts as selected; with children ids a and b,
            // child b is selected and gets the remove label.
            val isSelected =
                collection.children.any { item: Child -> item.id == child.id }
            val contentDescription = if (isSelected) {
                val removeLabel = stringResource(
                    R.string.album_remove_person_a11y,
                        child.displayName,
                        collection.name
                )
                removeLabel
            } else {
                val addLabel = stringResource(
                    R.string.album_add_person_a11y,
                        child.displayName,
                        collection.name
                )
                addLabel
            }
            val modifier: Modifier = Modifier.fillMaxWidth(1.0f).clip(BrataNoShapes.Card)
            // All three conditions must hold, so with canEdit and mutationsAllowed true but a
            // mutation in flight the card is disabled; reading isMutating.value here recomposes
            // the item when that flag flips.
            val enabled = snapshot.canEdit && mutationsAllowed && !isMutating.value
            // Keyed on isSelected among others, so the lambda is rebuilt after the album changes
            // and a tap sends toggleMember the selection seen in this composition.
            val onClick = remember(coroutineScope, onContentChanged, strings, repository, collection, child, isSelected, snapshot) {
                {
                    toggleMember(
                        repository = repository,
                        collection = collection,
                        child = child,
                        isSelected = isSelected,
                        snapshot = snapshot,
                        coroutineScope = coroutineScope,
                        isMutating = isMutating,
                        mutationError = mutationError,
                        onContentChanged = onContentChanged,
                        strings = strings,
                    )
                }
            }
            val clickableModifier = modifier.clickable(enabled = enabled, onClick = onClick)
            // Keyed on the label, so the semantics lambda is rebuilt only when the child, album
            // name or selection changes the text.
            val semanticsProperties = remember(contentDescription) {
                val properties: SemanticsPropertyReceiver.() -> Unit = {
                    this.contentDescription = contentDescription
                }
                properties
            }
            val semanticsModifier =
                clickableModifier.semantics(false, semanticsProperties)
            CardSurface(
                semanticsModifier,
            ) {
                    AlbumDetailSlot(0, child, isSelected)()
            }
    }
}
