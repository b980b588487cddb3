/*
 * Bundles five unrelated one-argument callbacks into one Function1 class, and classId picks which
 * body invoke runs. The constructors differ mainly in how their arguments are spread over field0
 * to field5. Each branch of invoke casts those fields and the argument back to the types it
 * expects. So a constructor's field order must match the reads in the branch it is built for. The
 * branches do the following: hand a session bootstrap result on, place box children, apply a
 * picked place to a draft, set pane semantics with two custom actions, handle an upload handoff
 * string, and build a content and state description.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.placeInBox
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.R
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.withSelectedPlace
import com.bratano.android.features.catchup.CatchUpPlayerLambda17
import com.bratano.android.features.catchup.CatchUpPlayerState
import com.bratano.android.features.map.MapHomeScreenUploadHandoff
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.session.SessionBootstrapResult

import java.io.Serializable

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BrataNoAppLambda6 private constructor(
    private val classId: Byte,
    private val field0: Any?,
    private val field1: Any?,
    private val field2: Any?,
    private val field3: Any?,
    private val field4: Any?,
    private val field5: Any?,
) : Function1<Any?, Any?> {
    /**
     * Fixes classId to 0 and stores the arguments in field0 to field5 in the order they are given,
     * which is the order branch 0 reads them back.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, machine: RootStateMachine, state4: MutableState<*>) : this(0, state, state1, state2, state3, machine, state4)

    /**
     * The last two positions are swapped: any2 is stored in field4 and serializable2 in field5.
     * Branch 1 relies on that, reading field4 as the BoxMeasurePolicy and field5 as the second
     * IntRef.
     */
    constructor(serializable: Serializable, any: Any?, any1: Any?, serializable1: Serializable, serializable2: Serializable, any2: Any?, classId: Byte) : this(classId, serializable, any, any1, serializable1, any2, serializable2)

    /**
     * Stores the four states in field0 to field3, then any1 in field4 and any in field5, which is
     * the layout branches 2 and 4 read.
     */
    constructor(any: Any?, any1: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, classId: Byte) : this(classId, state, state1, state2, state3, any1, any)

    /**
     * Fixes classId to 3. The two MutableStates go in field0 and field1, the strings in field2,
     * field3 and field5, and the CatchUpPlayerState in field4.
     */
    constructor(s: String, s1: String, s2: String, state: CatchUpPlayerState, state1: MutableState<*>, state2: MutableState<*>) : this(3, state1, state2, s, s1, state, s2)

    // Each classId selects a different lambda body sharing this class.
    override fun invoke(arg: Any?): Any? {
        // Any classId other than 0 to 4 falls through to the else branch.
        when (classId.toInt()) {
            0 -> {
                val state = field0 as MutableState<Boolean>
                val state1 = field1 as MutableState<*>
                val state2 = field2 as MutableState<*>
                val state3 = field3 as MutableState<*>
                val machine = field4 as RootStateMachine
                val state4 = field5 as MutableState<*>
                val result = arg as SessionBootstrapResult
                // Clears the Boolean flag before the result and the other four captured values are
                // passed on to applySessionResult.
                state.value = false
                applySessionResult(
                    verificationStatus = state1,
                    rootState = state2,
                    bootstrapResult = state3,
                    machine = machine,
                    fallbackHomeHref = state4,
                    result = result,
                )
                return Unit
            }

            1 -> {
                val placeables = field0 as Array<Placeable>
                val list = field1 as List<Measurable>
                val scope = field2 as MeasureScope
                val ref = field3 as Ref.IntRef
                val ref1 = field5 as Ref.IntRef
                val policy = field4 as BoxMeasurePolicy
                val scope1 = arg as Placeable.PlacementScope
                // i walks placeables and i1 walks list in lockstep, so each placeable is placed
                // together with the measurable at the same index. list must hold at least as many
                // entries as placeables. The IntRef values are read when placement runs, not when
                // this object is built.
                var i = 0
                val length = placeables.size
                var i1 = 0
                while (i < length) {
                    val placeable = placeables[i]
                    scope1.placeInBox(
                        placeable,
                        list[i1],
                        scope.layoutDirection,
                        ref.element,
                        ref1.element,
                        policy.alignment,
                    )
                    i++
                    i1++
                }
                return Unit
            }

            2 -> {
                val function = field5 as Function1<Any?, Any?>
                val draft = field4 as AddMemoryMomentDraft
                val state = field0 as MutableState<Boolean>
                val state1 = field1 as MutableState<Boolean>
                val state2 = field2 as MutableState<Any?>
                val state3 = field3 as MutableState<Any?>
                val result = arg as PlaceSearchResult
                // The same false is written to both flags.
                val b1 = false
                state.value = b1
                state1.value = b1
                // Stores the picked coordinate and empties the list in state3. It then passes the
                // draft, updated with the place, to the callback in field5.
                state2.value = result.coordinate
                state3.value = emptyList<Any?>()
                function.invoke(withSelectedPlace(draft, result))
                return Unit
            }

            3 -> {
                val s = field2 as String
                // Both slots are filled below. requireNoNulls would throw if either stayed null.
                val actions = arrayOfNulls<CustomAccessibilityAction>(2)
                val s1 = field3 as String
                val s2 = field5 as String
                val state = field4 as CatchUpPlayerState
                val state1 = field0 as MutableState<*>
                val state2 = field1 as MutableState<*>
                val receiver = arg as SemanticsPropertyReceiver
                receiver.paneTitle = s
                // The two actions share the same three states and differ only in their labels and
                // in the final number passed to CatchUpPlayerLambda17.
                actions[0] = CustomAccessibilityAction(s1, CatchUpPlayerLambda17(state, state1, state2, 1))
                actions[1] = CustomAccessibilityAction(s2, CatchUpPlayerLambda17(state, state1, state2, 2))
                val list = listOf(*actions.requireNoNulls())
                val key = SemanticsActions.CustomActions
                // Sets the two-item list as the receiver's custom actions.
                receiver.set(key, list)
                return Unit
            }

            4 -> {
                val strings = field5 as AndroidAppStrings
                val scope = field4 as CoroutineScope
                val state = field0 as MutableState<Boolean>
                val state1 = field1 as MutableState<Boolean>
                val state2 = field2 as MutableState<String>
                val state3 = field3 as MutableState<Any?>
                val s = arg as String
                state.value = false
                // The string is copied into state2 only while state1 is true. state1 is reset
                // afterwards either way, so a second call leaves state2 unchanged.
                if (state1.value) {
                    state2.value = s
                }
                state1.value = false
                // The handoff message goes into state3 first. launch returns at once, so invoke
                // returns before MapHomeScreenUploadHandoff finishes.
                state3.value = strings.get(R.string.map_upload_handoff)
                scope.launch(block = MapHomeScreenUploadHandoff(strings, state3, null, 2))
                return Unit
            }

            else -> {
                val s = field0 as String
                // Nulls among the four optional strings are dropped and the rest are joined with
                // field4 as separator. For example, "a", null, "b", null with ", " gives "a, b".
                // Four nulls give an empty state description.
                val ss = arrayOf(
                    field1 as String?,
                    field2 as String?,
                    field3 as String?,
                    field5 as String?,
                )
                val s1 = field4 as String
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s
                receiver.stateDescription = ss.filterNotNull().joinToString(s1)
                return Unit
            }
        }
    }
}
