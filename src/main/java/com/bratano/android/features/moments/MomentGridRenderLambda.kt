/*
 * Recomposes one of three composables with the arguments captured when the lambda was built: a
 * moment cover image, an unlocated media row, or a video viewer page. Each constructor maps its
 * arguments into the shared fields and a tag, and invoke casts them back for the chosen branch. p1
 * must be a GapComposer and p2 is never read.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import com.bratano.android.features.addmemory.AddMemoryErrorsKt

/**
 * Restart lambda shared by several composables; [classId] selects which one is recomposed.
 */
class MomentGridRenderLambda private constructor(
    private val classId: Byte,
    private val valueA: Any,
    private val valueB: String,
    private val valueC: Any,
    private val valueD: Boolean,
    private val valueE: Int
) : Function2<Any, Any, Any> {

    constructor(
        entry: MomentListEntry,
        text: String,
        flag: Boolean,
        function: Function1<*, *>,
        changed: Int
    ) : this(0, entry, text, function, flag, changed)

    /**
     * Here filePath is stored in valueA and text in valueB.
     */
    constructor(
        text: String,
        filePath: String,
        flag: Boolean,
        onSearchExternalMap: Function0<Unit>,
        changed: Int
    ) : this(1, filePath, text, onSearchExternalMap, flag, changed)

    /**
     * Here changed comes first; source is stored in valueA, text in valueB and fileName in valueC.
     */
    constructor(
        changed: Int,
        text: String,
        source: String,
        fileName: String,
        flag: Boolean
    ) : this(2, source, text, fileName, flag, changed)

    override fun invoke(p1: Any, p2: Any): Any {
        val changed = valueE
        when (classId.toInt()) {
        0 -> {
            val entry = valueA as MomentListEntry
            val function = valueC as Function1<*, *>
            val composer = p1 as GapComposer
            // The low bit of the captured changed word is set before updateChangedFlags, for
            // example 6 becomes 7. Every restart reuses this same captured word.
            val flags = Updater.updateChangedFlags(changed or 1)
            MomentGridKt.MomentGridCoverImage(entry, valueB, valueD, function, composer, flags)
        }
        1 -> {
            val filePath = valueA as String
            val onSearchExternalMap = valueC as Function0<Unit>
            val composer = p1 as GapComposer
            val flags = Updater.updateChangedFlags(changed or 1)
            AddMemoryErrorsKt.UnlocatedMediaRow(valueB, filePath, valueD, onSearchExternalMap, composer, flags)
        }
        else -> {
            val source = valueA as String
            val fileName = valueC as String
            val composer = p1 as GapComposer
            val flags = Updater.updateChangedFlags(changed or 1)
            MomentDetailScreenKt.MediaViewerVideoPage(valueB, source, fileName, valueD, composer, flags)
        }
        }
        return Unit
    }
}
