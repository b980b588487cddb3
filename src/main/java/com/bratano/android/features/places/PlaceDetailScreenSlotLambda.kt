/*
 * Serves as one of two composable slots, chosen by which constructor built it: the first
 * constructor sets classId to 1 for a shared links list, and the second sets classId to 0 for the
 * place detail top bar actions. Fields such as repositoryOrList, contextOrList and callback hold
 * different types per mode and are cast back in invoke, so each branch relies on the constructor
 * that matches it. Both branches remember a content or click lambda built from their inputs and
 * rebuild it only when a compared input changes. The slot's receiver argument is not used.
 */
package com.bratano.android.features.places

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.features.albums.AlbumsRowLambda
import com.bratano.android.features.profile.ProfileMenuLambda
import com.bratano.android.features.sharing.SharedLinksRowLambda
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageRefreshAction
import kotlinx.coroutines.CoroutineScope

/**
 * Two slot lambdas sharing one class: [classId] 0 draws the place detail top bar actions,
 * any other value draws the shared links list.
 */
class PlaceDetailScreenSlotLambda : Function3<Any, Composer, Int, Unit> {
    /**
     * Selects the branch in invoke: 0 for top bar actions, any other value for the shared links
     * list.
     */
    val classId: Byte
    /**
     * Holds a PlaceDetailRepository when classId is 0 and the first list otherwise.
     */
    val repositoryOrList: Any
    val enabled: Boolean
    val scope: CoroutineScope
    val sharingRepository: SharingRepository?
    val strings: AndroidAppStrings
    /**
     * Holds a Context when classId is 0 and the second list otherwise.
     */
    val contextOrList: Any
    val deleting: MutableState<*>
    val status: MutableState<*>
    val content: MutableState<*>
    val refreshing: MutableState<*>
    /**
     * Holds the refresh callback when classId is 0 and a MutableState otherwise.
     */
    val callback: Any

    constructor(
        deleting: MutableState<*>,
        status: MutableState<*>,
        content: MutableState<*>,
        refreshing: MutableState<*>,
        state: MutableState<*>,
        sharingRepository: SharingRepository?,
        strings: AndroidAppStrings,
        list: ArrayList<*>,
        otherList: ArrayList<*>,
        scope: CoroutineScope,
        enabled: Boolean
    ) {
        // Fixes this instance to the shared links branch.
        this.classId = 1
        this.repositoryOrList = list
        this.enabled = enabled
        this.scope = scope
        this.sharingRepository = sharingRepository
        this.strings = strings
        this.contextOrList = otherList
        this.deleting = deleting
        this.status = status
        this.content = content
        this.refreshing = refreshing
        this.callback = state
    }

    constructor(
        sharingRepository: SharingRepository?,
        deleting: MutableState<*>,
        status: MutableState<*>,
        content: MutableState<*>,
        scope: CoroutineScope,
        repository: PlaceDetailRepository,
        strings: AndroidAppStrings,
        context: Context,
        enabled: Boolean,
        onRefresh: () -> Unit,
        refreshing: MutableState<*>
    ) {
        // Fixes this instance to the top bar branch.
        this.classId = 0
        this.sharingRepository = sharingRepository
        this.deleting = deleting
        this.status = status
        this.content = content
        this.scope = scope
        this.repositoryOrList = repository
        this.strings = strings
        this.contextOrList = context
        this.enabled = enabled
        this.callback = onRefresh
        this.refreshing = refreshing
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, composer: Composer, changed: Int) {
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // These casts assume the second constructor's argument types; a mismatched
                // instance would throw here.
                val repository = repositoryOrList as PlaceDetailRepository
                val context = contextOrList as Context
                val onRefresh = callback as () -> Unit
                // Runs the body unless the parent marks this group as unchanged and skippable.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    val shareRepository = sharingRepository
                    if (shareRepository != null) {
                        val contentState = content
                        // Requires content to hold a PlaceDetailContent; a null detail or one with
                        // no moments hides the button.
                        val detail = (contentState.value as PlaceDetailContent).detail
                        if (detail != null && !detail.moments.isEmpty()) {
                            // Distinct replace group keys keep the button's slots apart from the
                            // empty branch when the button appears or disappears.
                            composer.startReplaceGroup(-1948446387)
                            val deletingState = deleting
                            val statusState = status
                            // Any change among the states, scope, repositories, strings or context
                            // rebuilds the click handler; or is used so every changed call records
                            // its value.
                            val invalid = composer.changed(deletingState) or
                                composer.changed(statusState) or
                                composer.changed(contentState) or
                                composer.changedInstance(scope) or
                                composer.changedInstance(repository) or
                                composer.changedInstance(shareRepository) or
                                composer.changedInstance(strings) or
                                composer.changedInstance(context)
                            var onClick = composer.rememberedValue()
                            // An empty remembered slot marks the first composition, when nothing
                            // has been stored yet.
                            if (invalid || onClick === empty) {
                                val lambda = ProfileMenuLambda(
                                    scope,
                                    deletingState,
                                    statusState,
                                    contentState,
                                    repository,
                                    shareRepository,
                                    strings,
                                    context
                                )
                                composer.updateRememberedValue(lambda)
                                onClick = lambda
                            }
                            // The button is enabled only while enabled is true and deleting holds
                            // false; deleting must hold a Boolean or the cast throws.
                            TextButton(
                                onClick as () -> Unit,
                                null,
                                enabled && !(deletingState.value as Boolean),
                                null,
                                null,
                                null,
                                rememberComposableLambda(
                                    -1627140809,
                                    AlbumsRowLambda(deletingState, 6.toByte()),
                                    composer
                                ),
                                composer,
                                805306368,
                                506
                            )
                            composer.endReplaceGroup()
                        } else {
                            // Both hidden cases use the same empty group key, so moving between
                            // them changes no slots.
                            composer.startReplaceGroup(-1946287981)
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1946287981)
                        composer.endReplaceGroup()
                    }
                    // The refresh action is drawn whenever this branch runs, with or without the
                    // button, showing refreshing's Boolean value and the place_refresh string as
                    // its label.
                    PageRefreshAction(
                        refreshing.value as Boolean,
                        onRefresh,
                        DecodeUtils.stringResource(R.string.place_refresh, composer),
                        false,
                        composer,
                        0,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // These casts assume the first constructor's argument types.
                val list = repositoryOrList as ArrayList<*>
                val otherList = contextOrList as ArrayList<*>
                val state = callback as MutableState<*>
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    // 16 dp padding on every side and 12 dp between rows of the list.
                    val padding = PaddingValues(16.dp)
                    val arrangement = Arrangement.spacedBy(12.dp)
                    // The list content is rebuilt when the lists, enabled, scope, sharing
                    // repository or strings change.
                    val invalid = composer.changedInstance(list) or
                        composer.changed(enabled) or
                        composer.changedInstance(scope) or
                        composer.changedInstance(sharingRepository) or
                        composer.changedInstance(strings) or
                        composer.changedInstance(otherList)
                    var listContent = composer.rememberedValue()
                    // The remembered SharedLinksRowLambda is reused across recompositions until
                    // one of those inputs changes; an empty slot on first composition also forces
                    // it to be built.
                    if (invalid || listContent === empty) {
                        val lambda = SharedLinksRowLambda(
                            deleting,
                            status,
                            content,
                            refreshing,
                            state,
                            sharingRepository,
                            strings,
                            list,
                            otherList,
                            scope,
                            enabled
                        )
                        composer.updateRememberedValue(lambda)
                        listContent = lambda
                    }
                    // The remembered lambda becomes the LazyColumn content, filling the available
                    // size.
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        null,
                        padding,
                        arrangement,
                        null,
                        null,
                        false,
                        null,
                        listContent as (LazyListScope) -> Unit,
                        composer,
                        6,
                        490
                    )
                } else {
                    // Skipping leaves the previous list composition in place.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
