/*
 * Forwards a click to onClick with the selected media item, or only its uri when classId is 2.
 */
package com.bratano.android.features.addmemory

internal class AddMemoryMediaClickLambda(
    private val onClick: (Any?) -> Unit,
    private val media: AddMemorySelectedMedia,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() = when (classId.toInt()) {
        0 -> onClick(media)
        1 -> onClick(media)
        2 -> onClick(media.uri)
        else -> onClick(media)
    }
}
