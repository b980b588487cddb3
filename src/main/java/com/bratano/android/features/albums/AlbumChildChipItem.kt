package com.bratano.android.features.albums

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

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
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScopeImpl,
        childIndex: Int,
        composer: GapComposer,
        `$changed`: Int,
    ) {
        var `$changed` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$changed` = `$changed` or if ((composer.changed(lazyItemScope))) 4 else 2
        }
        if ((`$changed` and 48) == 0) {
            `$changed` = `$changed` or if ((composer.changed(childIndex))) 32 else 16
        }
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 147) != 146)) {
            val child: Child = this.items.get(childIndex)
            composer.startReplaceGroup(293832123)
            val isSelected =
                collection.children.any { item: Child -> item.id == child.id }
            val contentDescription = if (isSelected) {
                composer.startReplaceGroup(293899516)
                val removeLabel = DecodeUtils.stringResource(
                    R.string.album_remove_person_a11y,
                    arrayOf<Any?>(
                        child.displayName,
                        collection.name
                    ),
                    composer
                )
                composer.end(false)
                removeLabel
            } else {
                composer.startReplaceGroup(294029375)
                val addLabel = DecodeUtils.stringResource(
                    R.string.album_add_person_a11y,
                    arrayOf<Any?>(
                        child.displayName,
                        collection.name
                    ),
                    composer
                )
                composer.end(false)
                addLabel
            }
            val modifier: Modifier = Modifier.fillMaxWidth(1.0f).clip(BrataNoShapes.Card)
            val enabled = snapshot.canEdit && mutationsAllowed && !isMutating.value
            val invalid = composer.changedInstance(coroutineScope) or composer.changed(onContentChanged) or
                composer.changedInstance(strings) or composer.changedInstance(repository) or
                composer.changedInstance(collection) or composer.changedInstance(child) or
                composer.changed(isSelected) or composer.changedInstance(snapshot)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = {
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
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickableModifier = modifier.clickable(enabled = enabled, onClick = onClick as () -> Unit)
            val descriptionChanged = composer.changed(contentDescription)
            var semanticsProperties = composer.rememberedValue()
            if (descriptionChanged || semanticsProperties === Composer.Empty) {
                val properties: SemanticsPropertyReceiver.() -> Unit = {
                    this.contentDescription = contentDescription
                }
                semanticsProperties = properties
                composer.updateRememberedValue(semanticsProperties)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsModifier =
                clickableModifier.semantics(false, semanticsProperties as SemanticsPropertyReceiver.() -> Unit)
            MathKt.CardSurface(
                semanticsModifier,
                null,
                0L,
                0L,
                0L,
                rememberComposableLambda(1717409142, true, { rowComposer: Composer ->
                    AlbumMemberRowContent(
                        child,
                        isSelected,
                        rowComposer
                    )
                }, composer),
                composer,
                196608,
                30
            )
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
