/*
 * Item content called with a value, a composer and change flags, and classId picks the body: 0
 * draws a stage item for a key string, any other value draws a selected-media page for an index.
 * Both bodies store whether the value changed in the 0x30 bits of the flags, skip the group when
 * nothing changed, and put each branch in its own replace group so that switching branches
 * replaces the earlier content.
 */
package com.bratano.android.features.catchup

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.GapComposer
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.features.addmemory.AddMemoryMediaType
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.SelectedImagePage
import com.bratano.android.features.addmemory.SelectedVideoPage

class CatchUpPlayerLambda35(
    val first: Any?,
    val second: Any?,
    val classId: Byte
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(
        scope: Any?,
        value: Any?,
        composer: Any?,
        flags: Any?
    ) {
        val c = composer as GapComposer
        var changed = flags as Int
        when (classId.toInt()) {
            0 -> {
                val state = this.first as CatchUpPlayerState
                val content = this.second as (String, Int, Boolean) -> Unit
                // key has the form "<momentId>:<photoIndex>"
                val s = value as String
                // When neither 0x30 bit is set yet, the composer compares the key: 32 marks it
                // changed, 16 marks it the same.
                if (changed and 0x30 == 0) {
                    changed = changed or (if (c.changed(s)) 32 else 16)
                }
                // The body runs unless the masked flags equal 144, the pattern for unchanged
                // inputs, though bit 1 still forces it to run.
                if (c.shouldExecute(changed and 1, changed and 0x91 != 144)) {
                    // The first Moment whose id plus ':' begins the key; for example, key "m7:2"
                    // matches id "m7" but not id "m".
                    val moment: CatchUpMoment? = state.moments.firstOrNull { it: CatchUpMoment ->
                        s.startsWith(it.id + ":", false)
                    }
                    // With no ':' the whole key is parsed, and a tail that is not a number gives
                    // 0; for example, "m7:2" gives 2 and "m7:x" gives 0.
                    val text = s.substringAfterLast(':', s)
                    val parsedIndex = text.toIntOrNull()
                    val num = if (parsedIndex != null) parsedIndex else 0
                    if (moment != null) {
                        c.startReplaceGroup(1445157203)
                        CatchUpPlayerStageItemCall(state, s, moment, num, content, c, changed)
                        c.end(false)
                    } else {
                        // An empty replace group keeps the group layout the same when no Moment
                        // matches the key.
                        c.startReplaceGroup(1445449347)
                        c.end(false)
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
            else -> {
                val selectedMedia = this.first as List<*>
                val pagerState = this.second as DefaultPagerState
                val i = value as Int
                if (changed and 0x30 == 0) {
                    changed = changed or (if (c.changed(i)) 32 else 16)
                }
                if (c.shouldExecute(changed and 1, changed and 0x91 != 144)) {
                    // The index comes from the pager, and the list item is cast to
                    // AddMemorySelectedMedia.
                    val media = selectedMedia[i] as AddMemorySelectedMedia
                    if (media.mediaType == AddMemoryMediaType.VIDEO) {
                        c.startReplaceGroup(-1874284397)
                        // Only the page at the pager's currentPage is flagged as current.
                        val isCurrentPage = i == pagerState.currentPage
                        SelectedVideoPage(
                            media,
                            isCurrentPage,
                            c,
                            8
                        )
                        c.end(false)
                    } else {
                        c.startReplaceGroup(-1874166690)
                        SelectedImagePage(media, c, 8)
                        c.end(false)
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Passes the photo at the parsed index, or null when the index is out of range, and sends on
     * the key's change bits (0x70) together with 8.
     */
    private fun CatchUpPlayerStageItemCall(
        state: CatchUpPlayerState,
        s: String,
        moment: CatchUpMoment,
        index: Int,
        content: (String, Int, Boolean) -> Unit,
        c: GapComposer,
        changed: Int
    ) {
        StageItem(
            state,
            s,
            moment,
            moment.photos.getOrNull(index),
            index,
            content,
            c,
            8 or (changed and 0x70)
        )
    }
}
