/*
 * Bundles several no-argument callbacks into one Function0 class, and classId chooses the body
 * invoke runs. Five constructors spread their arguments over field0 to field3 in different orders,
 * and each branch casts them back in matching positions. Branch 0 marks the session verified and
 * moves the root state machine to onboarding. Other branches act on media, merge suggestions,
 * share-privacy education, collections, nearby places, the profile name and a support mail draft.
 * Most of them work by writing Compose MutableStates or calling captured callbacks.
 */
package com.bratano.android.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.features.addmemory.AddMemoryImportSuggestion
import com.bratano.android.features.addmemory.AddMemoryMomentDraft
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.map.MapHomeScreenLambda7
import com.bratano.android.features.map.MapPlaceSelection
import com.bratano.android.features.map.MapPlaceSelectionState
import com.bratano.android.features.support.encodeUriComponent
import com.bratano.android.features.support.openMailDraft
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.session.SessionVerificationStatus

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.unit.LayoutDirection

class BrataNoAppLambda7 private constructor(
    private val classId: Byte,
    private val field0: Any?,
    private val field1: Any?,
    private val field2: Any?,
    private val field3: Any?,
) : Function0<Any?> {
    /**
     * Fixes classId to 10. The two states go in field0 and field1, the collection in field2 and
     * the callback in field3, as branch 10 reads them.
     */
    constructor(
        function: Function0<*>,
        collection: FamilyCollection,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) : this(10, state, state1, collection, function)

    /**
     * The two leading states fill field0 and field1, any goes to field2 and state2 to field3.
     */
    constructor(
        any: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        classId: Byte,
    ) : this(classId, state, state1, any, state2)

    /**
     * any1 is stored in field3 and any2 in field2, so the second and third arguments trade places.
     */
    constructor(
        any: Any?,
        any1: Any?,
        any2: Any?,
        state: MutableState<*>,
        classId: Byte,
    ) : this(classId, state, any, any2, any1)

    /**
     * The last two values are swapped: any3 goes to field2 and any2 to field3.
     */
    constructor(
        any: Any?,
        any1: Any?,
        any2: Any?,
        any3: Any?,
        classId: Byte,
    ) : this(classId, any, any1, any3, any2)

    /**
     * Fixes classId to 0 for the verification path.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        machine: RootStateMachine,
        state2: MutableState<*>,
    ) : this(0, state, state1, machine, state2)

    // Each classId selects a different lambda body sharing this class.
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val state = field0 as MutableState<Boolean>
                val state1 = field1 as MutableState<Any?>
                val machine = field2 as RootStateMachine
                val state2 = field3 as MutableState<Any?>
                // state2 is filled by reading machine.state back after the assignment, so it holds
                // whatever the machine reports rather than a copy of the constant.
                state.value = true
                state1.value = SessionVerificationStatus.VERIFIED
                machine.state = RootUiState.NEEDS_ONBOARDING
                state2.value = machine.state
                return Unit
            }

            // Branches 1-4 are Compose internals (an infinite transition's restart, a modal sheet's motion specs,
            // its dismissal, a dialog's parameters) merged here by the shrinker; the app never runs them.
            1, 2, 3, 4 -> return Unit

            5 -> {
                val function = field1 as Function2<String, String?, Unit>
                val media = field3 as AddMemorySelectedMedia
                val s = field2 as String?
                (field0 as MutableState<Boolean>).value = false
                function.invoke(media.uri, s)
                return Unit
            }

            6 -> {
                val function = field0 as Function3<String, String, String, Unit>
                val draft = field1 as AddMemoryMomentDraft
                val suggestion = field3 as AddMemoryImportSuggestion
                val candidate = field2 as MomentMergeCandidate
                // The callback receives, in this order, the draft id, the suggestion's family id
                // and the merge candidate id.
                function.invoke(draft.id, suggestion.familyId, candidate.id)
                return Unit
            }

            7 -> {
                val repository = field2 as AlbumsRepository
                val state = field0 as MutableState<Any?>
                val state1 = field1 as MutableState<Boolean>
                val state2 = field3 as MutableState<Boolean>
                // Clears state before choosing. On the first call, while the store reports the
                // education as unseen, it tracks the analytics event, marks it seen and raises
                // state2. Once hasSeen is true, later calls only raise state1.
                state.value = null
                val sharePrivacyEducationStore = repository.sharePrivacyEducationStore
                if (sharePrivacyEducationStore.hasSeen()) {
                    state1.value = true
                } else {
                    repository.analytics.track(AnalyticsEvent.SharePrivacyEducationViewed)
                    sharePrivacyEducationStore.markSeen()
                    state2.value = true
                }
                return Unit
            }

            8 -> {
                val collection = field2 as FamilyCollection
                val state = field0 as MutableState<Any?>
                val state1 = field1 as MutableState<Any?>
                val state2 = field3 as MutableState<Boolean>
                // Prefills state with the collection's name, clears state1, then raises state2.
                state.value = collection.name
                state1.value = null
                state2.value = true
                return Unit
            }

            9 -> {
                val result = field2 as NearbyPlaceResult
                val state = field0 as MutableState<Job?>
                val state1 = field1 as MutableState<Any?>
                val state2 = field3 as MutableState<String?>
                // Cancels any job held in state, but the cancelled Job stays stored there.
                state.value?.cancel()
                // Prefixes the result id, so an id of "42" becomes "nearby:42".
                val s = "nearby:" + result.id
                val name = result.name
                val s1 = result.type
                // Underscores in the type become spaces. The text is then split on spaces, each
                // word is mapped through MapHomeScreenLambda7(7), and the words are rejoined with
                // single spaces. A null type yields a null address.
                val s2 = s1?.replace('_', ' ')?.split(' ')?.joinToString(" ") {
                    MapHomeScreenLambda7(7).invoke(it) as String
                }
                // The selection is built as unsaved, with null as the second argument, and state2
                // is cleared after it.
                state1.value = MapPlaceSelectionState.Selected(
                    MapPlaceSelection(
                        id = s,
                        name = name,
                        address = s2,
                        coordinate = result.coordinate,
                        isSaved = false,
                    ),
                    null,
                )
                state2.value = null
                return Unit
            }

            10 -> {
                val function = field3 as Function0<*>
                val collection = field2 as FamilyCollection
                val state = field0 as MutableState<Any?>
                val state1 = field1 as MutableState<Boolean>
                // The callback runs before the collection id is stored and the flag is raised.
                function.invoke()
                state.value = collection.id
                state1.value = true
                return Unit
            }

            11 -> {
                val snapshot = field2 as MeSnapshot?
                val state = field0 as MutableState<Any?>
                val state1 = field1 as MutableState<Any?>
                val state2 = field3 as MutableState<Boolean>
                // A null snapshot, user or display name all result in an empty string.
                val displayName = snapshot?.user?.displayName
                state.value = displayName ?: ""
                state1.value = null
                state2.value = true
                return Unit
            }

            else -> {
                val snapshot = field1 as MeSnapshot?
                val context = field3 as Context
                val strings = field2 as AndroidAppStrings
                val state = field0 as MutableState<Any?>
                // Falls back to "unknown" when there is no snapshot or user.
                val id = snapshot?.user?.id ?: "unknown"
                // The body uses CRLF line breaks. Subject and body are each encoded with
                // encodeUriComponent before being placed in the mailto URI.
                val s = "What happened?\r\n\r\n\r\n---\r\nPlatform: Android\r\nAccount: $id"
                val opened = openMailDraft(
                    context = context,
                    str = "mailto:privacy@app.example?subject=${encodeUriComponent("Support: problem report")}&body=${encodeUriComponent(s)}",
                )
                // Only when openMailDraft returns false does state receive a message built from
                // the profile_no_mail string and the address.
                if (!opened) {
                    state.value = strings.get(R.string.profile_no_mail, "privacy@app.example")
                }
                return Unit
            }
        }
    }
}
