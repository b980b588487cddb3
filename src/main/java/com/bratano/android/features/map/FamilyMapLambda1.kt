/*
 * Holds two Compose state cells and, on each call, runs the branch picked by kind. Because kind is
 * a val, one instance always performs the same update. Most branches either clear the second cell
 * unless the first holds true, or overwrite both cells with fixed values. Kind 0 feeds a stored
 * coordinate to a stored callback, and kind 17 builds a pin from a selected place. A kind outside
 * 0 to 28 only reads the cells and returns their Boolean OR, which skips the second cell when the
 * first is true.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.SavedPlacePin

/** Shared state callback; [kind] selects which update runs on [firstState] and [secondState]. */
class FamilyMapLambda1(
    @JvmField val firstState: MutableState<Any?>,
    @JvmField val secondState: MutableState<Any?>,
    @JvmField val kind: Byte
) : () -> Any {

    /**
     * Returns true for kind 0 and a Boolean for unmatched kinds. Every other branch returns Unit,
     * including its early exits, which is why the return type is Any.
     */
    override fun invoke(): Any {
        return when (this.kind.toInt()) {
            0 -> {
                // The function cast checks only that the value is a Function1, so a callback with
                // a different parameter type fails only when it is invoked. The Coordinate cast
                // below throws if the second cell is null or holds another type.
                @Suppress("UNCHECKED_CAST")
                val callback = this.firstState.value as (Coordinate) -> Any?
                val coordinate = this.secondState.value as Coordinate
                callback.invoke(coordinate)
                // Returns true whatever the callback itself returned.
                true
            }
            1 -> {
                // Guarded clear: when the first cell holds true nothing is written, otherwise the
                // second cell is reset to null. The first cell must hold a non-null Boolean or the
                // cast throws. Kinds 2, 23 and 24 behave the same way.
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = null
                Unit
            }
            2 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = null
                Unit
            }
            3 -> {
                // Same guard, but the second cell is reset to false instead of null. Kinds 4, 7,
                // 8, 18, 21, 22 and 26 behave the same way.
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            4 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            5 -> {
                // Unconditional write of both cells, first then second. Kinds 11 to 15, 19 and 20
                // write this same pair.
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            6 -> {
                // The first cell is reset to null rather than false. Kind 16 writes the same pair.
                val first = this.firstState
                first.value = null
                val second = this.secondState
                second.value = true
                Unit
            }
            7 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            8 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            9 -> {
                // This is the only branch that pairs false in the first cell with null in the
                // second.
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = null
                Unit
            }
            // This is the only branch that unconditionally writes false to both cells.
            10 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = false
                Unit
            }
            11 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            12 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            13 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            14 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            15 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            16 -> {
                val first = this.firstState
                first.value = null
                val second = this.secondState
                second.value = true
                Unit
            }
            17 -> {
                val value = this.firstState.value
                // Only a Selected state with a non-null savedPlaceId produces a pin. Any other
                // state, including null, and a selection without a saved id leave the second cell
                // untouched.
                val selected = value as? MapPlaceSelectionState.Selected ?: return Unit
                val savedPlaceId = selected.place.savedPlaceId ?: return Unit
                val second = this.secondState
                val place = selected.place
                // The pin takes the id, name and coordinate read now, so later writes to the first
                // cell do not change it.
                second.value = SavedPlacePin(savedPlaceId, place.name, place.coordinate)
                Unit
            }
            18 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            19 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            20 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = true
                Unit
            }
            21 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            22 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            23 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = null
                Unit
            }
            24 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = null
                Unit
            }
            25 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                // The first cell becomes false and the second an empty set. Kind 28 writes the
                // same pair.
                second.value = emptySet<Any>()
                Unit
            }
            26 -> {
                if (this.firstState.value as Boolean) {
                    return Unit
                }
                val second = this.secondState
                second.value = false
                Unit
            }
            27 -> {
                val first = this.firstState
                // This is the only branch that sets the first cell to true, while it clears the
                // second to null.
                first.value = true
                val second = this.secondState
                second.value = null
                Unit
            }
            28 -> {
                val first = this.firstState
                first.value = false
                val second = this.secondState
                second.value = emptySet<Any>()
                Unit
            }
            else -> (this.firstState.value as Boolean) || (this.secondState.value as Boolean)
        }
    }
}
