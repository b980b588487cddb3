/*
 * Applies one edit to the draft and hands the copy to onDraftChange. classId 0 sets the title, 1
 * sets the note, and any other value applies a picked date. The untyped argument is cast to the
 * type its branch expects, so an argument of the wrong type throws ClassCastException.
 */
package com.bratano.android.features.addmemory

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class AddMemoryScreenLambda99(
    private val onDraftChange: (AddMemoryMomentDraft) -> Unit,
    private val draft: AddMemoryMomentDraft,
    private val classId: Byte,
) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        when (classId.toInt()) {
            0 -> onDraftChange(draft.copy(title = it as String))
            1 -> onDraftChange(draft.copy(note = it as String))
            // Keeps the time of day already entered, or noon, for the picked date.
            else -> {
                val date = it as LocalDate
                val time = parseAddMemoryDateTime(draft.occurredAtInput)?.toLocalTime() ?: LocalTime.NOON
                onDraftChange(
                    draft.copy(
                        occurredAtInput = ADD_MEMORY_DATE_TIME_FORMAT.format(LocalDateTime.of(date, time)),
                    ),
                )
            }
        }
    }
}
