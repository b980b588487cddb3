package com.bratano.android.features.catchup

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.addmemory.AddMemoryMediaType
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.SelectedImagePage
import com.bratano.android.features.addmemory.SelectedVideoPage

class CatchUpPlayerLambda35(
    val first: Any?,
    val second: Any?,
    val classId: Byte
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        value: Any?,
    ) {
        when (classId.toInt()) {
            0 -> {
                val state = this.first as CatchUpPlayerState
                val content = this.second as suspend (String, String) -> MomentMedia?
                // key has the form "<momentId>:<photoIndex>"
                val s = value as String
                val moment: CatchUpMoment? = state.moments.firstOrNull { it: CatchUpMoment ->
                    s.startsWith(it.id + ":", false)
                }
                val text = s.substringAfterLast(':', s)
                val parsedIndex = text.toIntOrNull()
                val num = if (parsedIndex != null) parsedIndex else 0
                if (moment != null) {
                    CatchUpPlayerStageItemCall(state, s, moment, num, content)
                }
            }
            else -> {
                val selectedMedia = this.first as List<*>
                val pagerState = this.second as PagerState
                val i = value as Int
                val media = selectedMedia[i] as AddMemorySelectedMedia
                if (media.mediaType == AddMemoryMediaType.VIDEO) {
                    val isCurrentPage = i == pagerState.currentPage
                    SelectedVideoPage(
                        media,
                        isCurrentPage,
                    )
                } else {
                    SelectedImagePage(media)
                }
            }
        }
    }

    @Composable
    private fun CatchUpPlayerStageItemCall(
        state: CatchUpPlayerState,
        s: String,
        moment: CatchUpMoment,
        index: Int,
        content: suspend (String, String) -> MomentMedia?,
    ) {
        StageItem(
            state,
            s,
            moment,
            moment.photos.getOrNull(index),
            content,
        )
    }
}
