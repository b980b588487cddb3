package com.bratano.android.features.places

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.features.sharing.SharedLinksListContent
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageRefreshAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Two slot lambdas sharing one class: [classId] 0 draws the place detail top bar actions,
 * any other value draws the shared links list.
 */
class PlaceDetailScreenSlotLambda {
    val classId: Byte
    val repositoryOrList: Any
    val enabled: Boolean
    val scope: CoroutineScope
    val sharingRepository: SharingRepository?
    val strings: AndroidAppStrings
    val contextOrList: Any
    val deleting: MutableState<*>
    val status: MutableState<*>
    val content: MutableState<*>
    val refreshing: MutableState<*>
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
    @Composable
    operator fun invoke(p1: Any) {
        when (classId.toInt()) {
            0 -> {
                val repository = repositoryOrList as PlaceDetailRepository
                val context = contextOrList as Context
                val onRefresh = callback as () -> Unit
                val shareRepository = sharingRepository
                if (shareRepository != null) {
                    val contentState = content
                    val detail = (contentState.value as PlaceDetailContent).detail
                    if (detail != null && !detail.moments.isEmpty()) {
                        val deletingState = deleting
                        val statusState = status
                        // Shares the place's moments as one link, once at a time.
                        val onClick = remember(deletingState, statusState, contentState, scope, repository, shareRepository, strings, context) {
                            {
                                val busy = deletingState as MutableState<Boolean>
                                if (!busy.value) {
                                    busy.value = true
                                    val error = statusState as MutableState<String?>
                                    error.value = null
                                    val shared = contentState.value as PlaceDetailContent
                                    val sharedDetail = checkNotNull(shared.detail)
                                    scope.launch {
                                        mutatePlaceDetail(repository, shared, shareRepository, strings, sharedDetail, context, error, busy)
                                    }
                                }
                            }
                        }
                        TextButton(
                            onClick,
                            enabled = enabled && !(deletingState.value as Boolean),
                        ) {
                            Text(stringResource(if (deletingState.value as Boolean) R.string.common_sharing else R.string.common_share))
                        }
                    }
                }
                PageRefreshAction(
                    refreshing.value as Boolean,
                    onRefresh,
                    stringResource(R.string.place_refresh),
                )
            }
            else -> {
                val list = repositoryOrList as ArrayList<*>
                val otherList = contextOrList as ArrayList<*>
                val state = callback as MutableState<*>
                val padding = PaddingValues(16.dp)
                val arrangement = Arrangement.spacedBy(12.dp)
                val listContent = remember(list, enabled, scope, sharingRepository, strings, otherList) {
                    SharedLinksListContent(
                        deleting as MutableState<String?>,
                        status as MutableState<Boolean>,
                        content as MutableState<List<ManagedShareLink>?>,
                        refreshing as MutableState<Boolean>,
                        state as MutableState<Boolean>,
                        checkNotNull(sharingRepository),
                        strings,
                        list as ArrayList<ManagedShareLink>,
                        otherList as ArrayList<ManagedShareLink>,
                        scope,
                        enabled
                    )
                }
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = padding,
                    verticalArrangement = arrangement,
                    content = listContent,
                )
            }
        }
    }
}
