/*
 * Lays out the album detail body as a padded, scrollable LazyColumn. It takes padding from its
 * caller, tags the list with an accessibility description, and passes every captured state and
 * dependency to AlbumDetailScreenLambda48, which adds the items. The ten MutableState fields go
 * through unchanged, so changes made by the items reach whoever owns those states.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer

/**
 * The fields mirror AlbumDetailScreenLambda48's constructor in the same order, so a state added
 * here must be added there in the same position.
 */
class AlbumDetailScreenLambda23(
    @JvmField val state: MutableState<String>,
    @JvmField val state1: MutableState<Boolean>,
    @JvmField val state2: MutableState<String?>,
    @JvmField val state3: MutableState<Boolean>,
    @JvmField val state4: MutableState<CollectionMember?>,
    @JvmField val state5: MutableState<CollectionPermission?>,
    @JvmField val state6: MutableState<CollectionMember?>,
    @JvmField val state7: MutableState<Boolean>,
    @JvmField val state8: MutableState<Boolean>,
    @JvmField val state9: MutableState<Boolean>,
    @JvmField val snapshot: CollectionsSnapshot,
    @JvmField val collection: FamilyCollection,
    @JvmField val repository: AlbumsRepository,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val canEdit: Boolean,
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
            // values is applied as padding inside the full-size bounds, so the list keeps clear of
            // whatever space the caller reserved.
            val modifier = Modifier.fillMaxSize().padding(values)
            val strings = this.strings
            val collection = this.collection
            // The remembered lambdas are rebuilt only when one of their captured values changes.
            val semanticsLambda = remember(strings, collection) { AlbumDetailScreenLambda47(strings, collection, 0) }
            // false keeps descendants' semantics from being merged into the list node; the lambda
            // only sets contentDescription to the album_detail_a11y text built from
            // collection.name.
            val listModifier = modifier.semantics(false, semanticsLambda)
            // 16dp on each side separates the items from the list edge, and 12dp is placed between
            // consecutive items.
            val contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp)
            val arrangement = Arrangement.spacedBy(12.dp)
            // Unlike the remembered semantics lambda, this is built fresh on every call, so the
            // list content always uses the current snapshot, collection and canEdit.
            val listContent = AlbumDetailScreenLambda48(
                    state,
                    state1,
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    state9,
                    snapshot,
                    collection,
                    repository,
                    strings,
                    onChange,
                    scope,
                    canEdit,
                )
            LazyColumn(
                listModifier,
                contentPadding = contentPadding,
                verticalArrangement = arrangement,
                content = listContent,
            )
    }
}
