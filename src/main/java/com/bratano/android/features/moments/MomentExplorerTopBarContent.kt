package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.tracing.Trace

import com.bratano.android.R
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings

import java.time.Instant
import java.time.ZoneId

import kotlin.jvm.functions.Function2
import kotlin.math.OfflineBanner

import kotlinx.coroutines.CoroutineScope

class MomentExplorerTopBarContent(
    val bannerText: String?,
    val strings: AndroidAppStrings,
    val title: String,
    val onNavigateBack: () -> Unit,
    val searchActiveState: MutableState<Boolean>,
    val onFilterClick: () -> Unit,
    val sharingRepository: SharingRepository?,
    val shareEnabledState: MutableState<Boolean>,
    val selectedIdsState: MutableState<Set<String>>,
    val allSelectedState: MutableState<Boolean>,
    val bannerTextState: MutableState<String?>,
    val contentState: MutableState<MomentExplorerContent>,
    val scope: CoroutineScope,
    val shareDialogState: MutableState<Boolean>,
    val showBadgeState: MutableState<Boolean>,
    val filtersState: MutableState<MomentExplorerFilters>,
) : Function2<GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changedBits: Int) {
        if (composer.shouldExecute(changedBits and 0b0001, (changedBits and 0b0011) != 0b0010)) {
            // Column layout node holding the optional offline banner and the top bar.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = composer.materializeModifier(Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile()
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            var message: String? = bannerText
            if (message == null) {
                message = bannerTextState.value
                if (message == null) {
                    val content = contentState.value
                    val zoneId = ZoneId.systemDefault()
                    val isStale = content.isStale
                    val cachedAtEpochSeconds = content.cachedAtEpochSeconds
                    val savedAt: String? = if (cachedAtEpochSeconds != null) {
                        val time = Instant.ofEpochSecond(cachedAtEpochSeconds.toLong()).atZone(zoneId)
                        Trace.formatMonthDayTime(strings, time)
                    } else {
                        null
                    }
                    message = content.loadError
                    if (message != null && isStale && savedAt != null) {
                        message = strings.get(R.string.status_error_saved_at, message, savedAt)
                    } else if (message == null) {
                        message = if (isStale && savedAt != null) {
                            strings.get(R.string.moments_refreshing_from, savedAt)
                        } else if (isStale) {
                            strings.get(R.string.moments_refreshing)
                        } else {
                            null
                        }
                    }
                }
            }
            if (message == null) {
                composer.startReplaceGroup(-1809985068)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1809985067)
                OfflineBanner(message, null, composer, 0, 2)
                composer.endReplaceGroup()
            }

            val showBadge = showBadgeState.value
            val filterCount = filtersState.value.activeCount
            val searchActiveChanged = composer.changed(searchActiveState)
            var onToggleSearch = composer.rememberedValue()
            if (searchActiveChanged || onToggleSearch === Composer.Empty) {
                onToggleSearch = { searchActiveState.value = !searchActiveState.value }
                composer.updateRememberedValue(onToggleSearch)
            }

            val canShare = sharingRepository != null
            val shareEnabled = shareEnabledState.value
            val selectedCount = selectedIdsState.value.size
            val allSelected = allSelectedState.value
            val shareEnabledChanged = composer.changed(shareEnabledState)
            var onShareEnabledChange = composer.rememberedValue()
            if (shareEnabledChanged || onShareEnabledChange === Composer.Empty) {
                onShareEnabledChange = { shareEnabledState.value = !shareEnabledState.value }
                composer.updateRememberedValue(onShareEnabledChange)
            }

            val selectionChanged = composer.changed(shareEnabledState) or composer.changed(selectedIdsState)
            var onCancelSelection = composer.rememberedValue()
            if (selectionChanged || onCancelSelection === Composer.Empty) {
                onCancelSelection = {
                    shareEnabledState.value = false
                    selectedIdsState.value = emptySet()
                }
                composer.updateRememberedValue(onCancelSelection)
            }

            val shareLinkChanged = composer.changedInstance(sharingRepository) or
                composer.changed(selectedIdsState) or
                composer.changed(allSelectedState) or
                composer.changed(bannerTextState) or
                composer.changed(contentState) or
                composer.changedInstance(scope) or
                composer.changedInstance(strings) or
                composer.changed(shareDialogState)
            var onGenerateShareLink = composer.rememberedValue()
            if (shareLinkChanged || onGenerateShareLink === Composer.Empty) {
                onGenerateShareLink = {
                    generateShareLink(
                        sharingRepository, scope, selectedIdsState, allSelectedState, bannerTextState, contentState,
                        strings, shareDialogState,
                    )
                }
                composer.updateRememberedValue(onGenerateShareLink)
            }

            MomentExplorerTopBar(
                title,
                showBadge,
                filterCount,
                onNavigateBack,
                onToggleSearch as () -> Unit,
                onFilterClick,
                canShare,
                shareEnabled,
                selectedCount,
                allSelected,
                onShareEnabledChange as () -> Unit,
                onCancelSelection as () -> Unit,
                onGenerateShareLink as () -> Unit,
                composer,
                0,
            )
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
