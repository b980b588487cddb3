package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of the map home (filed by R8 under Compose foundation's gestures package); [classId] selects
 * which runs: 13 looks up places for a query near the map's centre in the shown album, 14 locates the device
 * and writes the outcome to the location state.
 */
class DraggableNodeDragClosure2 private constructor(
    private val first: Any,
    private val second: Any,
    private val third: MutableState<*>,
    private val classId: Byte,
) : suspend (Any?) -> Any? {

    constructor(repository: MapHomeRepository, cameraSnapshot: MutableState<*>, content: MutableState<*>, classId: Int) :
        this(repository, cameraSnapshot, content, classId.toByte())

    constructor(source: CurrentLocationSource, access: LocationAccess, state: MutableState<CurrentLocationState>, classId: Byte) :
        this(source, access, state as MutableState<*>, classId)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? {
        when (classId.toInt()) {
            13 -> {
                val repository = first as MapHomeRepository
                val center: Coordinate? = ((second as MutableState<*>).value as MapCameraSnapshot?)?.center
                val content = third.value as MapHomeContent
                return repository.api.searchPlaces(input as String, center, listOfNotNull(content.selectedCollectionId))
            }
            else -> {
                input as CoroutineScope
                (third as MutableState<CurrentLocationState>).value =
                    locateCurrentPosition(first as CurrentLocationSource, second as LocationAccess)
                return Unit
            }
        }
    }
}
