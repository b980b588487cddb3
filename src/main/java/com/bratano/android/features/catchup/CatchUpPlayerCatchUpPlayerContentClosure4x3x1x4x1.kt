/*
 * Steps the player backward or forward in response to a Boolean that means forward. A non-zero
 * classId hands the step to moveMoment. Otherwise, it records the direction and marks the step as
 * a photo step, then moves one photo, crossing into the next or previous moment at the edges. A
 * moment with no photos is treated as holding one item.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableState

// classId 0 steps by one photo, any other value by one moment
class CatchUpPlayerCatchUpPlayerContentClosure4x3x1x4x1(
    private val state: CatchUpPlayerState,
    private val forward: MutableState<Boolean>,
    private val byMoment: MutableState<Boolean>,
    private val classId: Byte
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (classId.toInt() != 0) {
            moveMoment(state, forward, byMoment, it)
            return
        }

        forward.value = it
        byMoment.value = false
        if (it) {
            val moment = state.currentMoment
            if (moment != null && !state.isWaiting) {
                // For a moment with 3 photos at item 2, 3 < 3 fails, so the player moves to the
                // next moment instead.
                if (state.position.item + 1 < maxOf(1, moment.photos.size)) {
                    state.go(
                        CatchUpPlayerState.Position(
                            state.position.moment,
                            state.position.item + 1
                        )
                    )
                } else {
                    state.goNextMoment()
                }
            }
        } else if (state.isFinished) {
            // After the end, going back reopens the last item of the last moment; with no moments,
            // lastIndex is -1 and nothing changes.
            val last = state.moments.lastIndex
            if (last >= 0) {
                state.isFinished = false
                state.go(
                    CatchUpPlayerState.Position(
                        last,
                        maxOf(1, state.moments[last].photos.size) - 1
                    )
                )
            }
        } else {
            // While waiting, backward steps are ignored; at moment 0, item 0 there is nowhere to
            // go, so nothing happens.
            if (!state.isWaiting) {
                if (state.position.item > 0) {
                    state.go(
                        CatchUpPlayerState.Position(
                            state.position.moment,
                            state.position.item - 1
                        )
                    )
                } else if (state.position.moment > 0) {
                    // Stepping back across a moment boundary lands on that moment's last item, or
                    // item 0 if it has no photos.
                    val prev = state.position.moment - 1
                    state.go(
                        CatchUpPlayerState.Position(
                            prev,
                            maxOf(1, state.moments[prev].photos.size) - 1
                        )
                    )
                }
            }
        }
    }
}
