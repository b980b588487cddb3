/*
 * Reacts to each emitted upload completion by refreshing the detail view's media status.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.features.uploads.MomentUploadCompletion
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收上传完成事件并更新媒体状态文案。
 * 只有仍在查看对应瞬间时才刷新。
 */
internal class MomentDetailScreenMomentDetailScreenClosure2x1x1(
    private val strings: AndroidAppStrings,
    private val refresh: () -> Unit,
    private val onChanged: () -> Unit,
    private val activeMomentId: MutableState<String?>,
    private val mediaStatus: MutableState<String?>,
) : FlowCollector<MomentUploadCompletion> {
    override suspend fun emit(value: MomentUploadCompletion) {
        // Events whose appendMomentId differs from the moment now shown are dropped with no state
        // change.
        if (value.appendMomentId == activeMomentId.value) {
            // A duplicate warning, when present, replaces the generic done text. refresh runs
            // before onChanged.
            mediaStatus.value = value.duplicateWarning
                ?: strings.get(R.string.moment_media_added_done, *emptyArray<Any>())
            refresh()
            onChanged()
        }
    }
}
