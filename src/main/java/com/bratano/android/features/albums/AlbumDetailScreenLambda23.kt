package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FillWholeMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

class AlbumDetailScreenLambda23(
    @JvmField val state: MutableState<Any?>,
    @JvmField val state1: MutableState<Any?>,
    @JvmField val state2: MutableState<Any?>,
    @JvmField val state3: MutableState<Any?>,
    @JvmField val state4: MutableState<Any?>,
    @JvmField val state5: MutableState<Any?>,
    @JvmField val state6: MutableState<Any?>,
    @JvmField val state7: MutableState<Any?>,
    @JvmField val state8: MutableState<Any?>,
    @JvmField val state9: MutableState<Any?>,
    @JvmField val snapshot: CollectionsSnapshot,
    @JvmField val collection: FamilyCollection,
    @JvmField val repository: AlbumsRepository,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val canEdit: Boolean,
) : (PaddingValues, GapComposer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: PaddingValues, composer: GapComposer, changed: Int) {
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(values)) 4 else 2
        }
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val modifier = FillWholeMaxSize.padding(values)
            val strings = this.strings
            val collection = this.collection
            val semanticsInvalid = composer.changedInstance(strings) or composer.changedInstance(collection)
            var semanticsLambda = composer.rememberedValue()
            val empty = Composer.Empty
            // The remembered lambdas are rebuilt only when one of their captured values changes.
            if (semanticsInvalid || semanticsLambda === empty) {
                semanticsLambda = AlbumDetailScreenLambda47(strings, collection, 0)
                composer.updateRememberedValue(semanticsLambda)
            }
            val listModifier = modifier.semantics(false, semanticsLambda as (SemanticsPropertyReceiver) -> Unit)
            val contentPadding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
            val arrangement = Arrangement.SpacedAligned(
                12.0f,
                true,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5),
            )
            val listInvalid = composer.changedInstance(strings) or
                composer.changedInstance(collection) or
                composer.changed(canEdit) or
                composer.changed(state) or
                composer.changedInstance(scope) or
                composer.changed(onChange) or
                composer.changedInstance(repository) or
                composer.changedInstance(snapshot)
            var listContent = composer.rememberedValue()
            if (listInvalid || listContent === empty) {
                val lambda = AlbumDetailScreenLambda48(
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
                composer.updateRememberedValue(lambda)
                listContent = lambda
            }
            LazyColumn(
                listModifier,
                null,
                contentPadding,
                arrangement,
                null,
                null,
                false,
                null,
                listContent as (LazyListScope) -> Unit,
                composer,
                0,
                490,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
