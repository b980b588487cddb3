package com.bratano.android.ui

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatToVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$3$1$1`
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$5$1`
import androidx.compose.material3.SheetState
import androidx.compose.material3.`SheetState$$ExternalSyntheticLambda0`
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper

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

class BrataNoAppLambda7 private constructor(
    private val classId: Byte,
    private val field0: Any?,
    private val field1: Any?,
    private val field2: Any?,
    private val field3: Any?,
) : Function0<Any?> {
    constructor(
        function: Function0<*>,
        collection: FamilyCollection,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) : this(10, state, state1, collection, function)

    constructor(
        any: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        classId: Byte,
    ) : this(classId, state, state1, any, state2)

    constructor(
        any: Any?,
        any1: Any?,
        any2: Any?,
        state: MutableState<*>,
        classId: Byte,
    ) : this(classId, state, any, any2, any1)

    constructor(
        any: Any?,
        any1: Any?,
        any2: Any?,
        any3: Any?,
        classId: Byte,
    ) : this(classId, any, any1, any3, any2)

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
                state.value = true
                state1.value = SessionVerificationStatus.VERIFIED
                machine.state = RootUiState.NEEDS_ONBOARDING
                state2.value = machine.state
                return Unit
            }

            1 -> {
                val f = field0 as Float
                val transitionAnimationState = field1 as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val f1 = field3 as Float
                val infiniteRepeatableSpec = field2 as InfiniteRepeatableSpec<Float>
                if (!f.equals(transitionAnimationState.initialValue) || !f1.equals(transitionAnimationState.targetValue)) {
                    transitionAnimationState.initialValue = f
                    transitionAnimationState.targetValue = f1
                    transitionAnimationState.animation = TargetBasedAnimation(
                        infiniteRepeatableSpec,
                        FloatToVector,
                        f,
                        f1,
                        null,
                    )
                    transitionAnimationState.infiniteTransition.refreshChildNeeded = true
                    transitionAnimationState.isFinished = false
                    transitionAnimationState.startOnTheNextFrame = true
                }
                return Unit
            }

            2 -> {
                val state = field0 as SheetState
                val spec = field1 as SpringSpec<Float>
                val spec1 = field3 as SpringSpec<Float>
                val spec2 = field2 as SpringSpec<Float>
                state.showMotionSpec = spec
                state.hideMotionSpec = spec1
                state.anchoredDraggableMotionSpec = spec2
                return Unit
            }

            3 -> {
                val state = field0 as SheetState
                val scope = field1 as CoroutineScope
                val animatable = field3 as Animatable<Float, AnimationVector1D>
                val function = field2 as Function0<Unit>
                if (state.anchoredDraggableState.currentValue == SheetValue.Expanded && state.anchoredDraggableState.anchors.anchors.containsKey(SheetValue.PartiallyExpanded)) {
                    scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$3$1$1`(animatable, null, 0))
                    scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(state, null, 1))
                } else {
                    scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(state, null, 2))
                        .invokeOnCompletion(`SheetState$$ExternalSyntheticLambda0`(function, 3))
                }
                return Unit
            }

            4 -> {
                (field0 as DialogWrapper).updateParameters(
                    onDismissRequest = field1 as Function0<Unit>,
                    properties = field3 as DialogProperties,
                    layoutDirection = field2 as LayoutDirection,
                )
                return Unit
            }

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
                function.invoke(draft.id, suggestion.familyId, candidate.id)
                return Unit
            }

            7 -> {
                val repository = field2 as AlbumsRepository
                val state = field0 as MutableState<Any?>
                val state1 = field1 as MutableState<Boolean>
                val state2 = field3 as MutableState<Boolean>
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
                state.value?.cancel()
                val s = "nearby:" + result.id
                val name = result.name
                val s1 = result.type
                val s2 = s1?.replace('_', ' ')?.split(' ')?.joinToString(" ") {
                    MapHomeScreenLambda7(7).invoke(it)
                }
                state1.value = MapPlaceSelectionState.Selected(
                    MapPlaceSelection(
                        id = s,
                        name = name,
                        type = s2,
                        coordinate = result.coordinate,
                        confirmed = false,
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
                val id = snapshot?.user?.id ?: "unknown"
                val s = "What happened?\r\n\r\n\r\n---\r\nPlatform: Android\r\nAccount: $id"
                val opened = openMailDraft(
                    context = context,
                    uriString = "mailto:privacy@app.example?subject=${encodeUriComponent("Support: problem report")}&body=${encodeUriComponent(s)}",
                )
                if (!opened) {
                    state.value = strings.get(R.string.profile_no_mail, "privacy@app.example")
                }
                return Unit
            }
        }
    }
}
