/*
 * Adds a resolved media pick to the form: it bumps the save attempt counter, appends only new
 * items, and shows a notice built from the rejections and the photo limit. If any media is then
 * selected, it records the import start once and regroups the selection.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.i18n.AndroidAppStrings

class AddMemoryScreenAddMemoryScreenAcceptResolvedMediaClosure1x1(
    val strings: AndroidAppStrings,
    val importAnalytics: AddMemoryImportAnalytics,
    val groupMediaSelection: suspend (AddMemoryState) -> Unit,
    val saveAttempt: MutableIntState,
    val state: MutableState<AddMemoryState>,
    val mediaSelectionNotice: MutableState<String?>
) : suspend (MediaSelectionResolution, Int) -> Unit {

    override suspend fun invoke(resolution: MediaSelectionResolution, photoSelectionLimit: Int) {
        // Any save closure still holding the previous attempt number no longer matches, so it
        // stops updating saving and error state.
        saveAttempt.intValue += 1
        val sourceState = state.value
        val appended = sourceState.appendUniqueMedia(resolution.items)
        state.value = appended
        mediaSelectionNotice.value = mediaSelectionMessage(strings, resolution.rejections, photoSelectionLimit)
        if (appended.selectedMediaItems.isNotEmpty()) {
            // This counts every selected item after the append, not only this batch; 3 kept plus 2
            // new reports ImportStarted(5).
            val added = appended.selectedMediaItems.size
            // The start is tracked only while startedAtMillis is null, which the media save path
            // resets after queueing.
            if (added > 0 && importAnalytics.startedAtMillis == null) {
                importAnalytics.startedAtMillis = importAnalytics.elapsedRealtimeMillis() as Long
                importAnalytics.analytics.track(AnalyticsEvent.ImportStarted(added))
            }
            groupMediaSelection(appended)
        }
    }
}
