/*
 * Runs one of two composable bodies, chosen by classId, which each constructor fixes: 0 shows the
 * moment detail screen and 1 shows a profile delete text button. Both constructors pack their
 * differently typed arguments into the same generic fields, so each branch of invoke must cast the
 * fields back to the types its own constructor stored. Reading a field in the other branch's way
 * would throw ClassCastException. invoke takes a GapComposer and an Int change mask as untyped
 * arguments and skips its whole body via skipToGroupEnd when shouldExecute says no. Callbacks are
 * cached in the composition with rememberedValue and updateRememberedValue, so they keep their
 * identity across recompositions.
 */
package com.bratano.android.features.map

import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.`RememberSaveableKt$$ExternalSyntheticLambda2`
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.`AlbumsScreenKt$$ExternalSyntheticLambda14`
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda3`
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreenKt
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.profile.`ProfileScreenKt$$ExternalSyntheticLambda24`
import com.bratano.android.features.sharing.SharingRepository

import kotlinx.coroutines.CoroutineScope

// Shared body of two composable lambdas; classId selects which one runs and how the captured values are read.
class MapHomeScreenLambda100 : Function2<Any?, Any?, Unit> {
    /**
     * The first constructor sets this to 0 and the second to 1; any value other than 0 takes the
     * profile branch.
     */
    @JvmField
    val classId: Byte

    /**
     * Holds the moment repository when classId is 0, or the delete callback when it is 1.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val subject: Any?

    @JvmField
    val flag: Boolean

    /**
     * Holds the sharing repository when classId is 0, or the deleting state when it is 1.
     */
    @JvmField
    val extra: Any?

    @JvmField
    val state: MutableState<Boolean>

    /**
     * Star-projected because it holds an int state when classId is 0 but a Boolean state when it
     * is 1.
     */
    @JvmField
    val otherState: MutableState<*>

    constructor(
        repository: MomentDetailRepository,
        addMemoryRepository: AddMemoryRepository,
        momentId: String,
        canSubmit: Boolean,
        sharingRepository: SharingRepository,
        editMode: MutableState<Boolean>,
        editRefresh: ParcelableSnapshotMutableIntState
    ) {
        this.classId = 0
        this.primary = repository
        this.secondary = addMemoryRepository
        this.subject = momentId
        this.flag = canSubmit
        this.extra = sharingRepository
        this.state = editMode
        this.otherState = editRefresh
    }

    constructor(
        isEditable: Boolean,
        onDelete: Function0<Unit>,
        scope: CoroutineScope,
        repository: ProfileRepository,
        editMode: MutableState<Boolean>,
        deleting: MutableState<Boolean>,
        error: MutableState<Boolean>
    ) {
        this.classId = 1
        this.flag = isEditable
        this.primary = onDelete
        this.secondary = scope
        this.subject = repository
        this.state = editMode
        this.extra = deleting
        this.otherState = error
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        // Sentinel returned by rememberedValue() when nothing has been remembered yet.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val repository = primary as MomentDetailRepository
                val addMemoryRepository = secondary as AddMemoryRepository
                val momentId = subject as String
                val sharingRepository = extra as SharingRepository
                val editRefresh = otherState as ParcelableSnapshotMutableIntState
                val c = composer as GapComposer
                val ch = changed as Int
                // The body runs only when shouldExecute allows it. For ch = 2 the second argument
                // is false because (2 and 3) == 2, and for ch = 3 it is true.
                if (c.shouldExecute(1 and ch, (ch and 3) != 2)) {
                    val surface = AnalyticsMomentSurface.DIRECT
                    // The three rememberedValue reads take consecutive slots, so their order must
                    // stay the same on every composition, or each value would come back from the
                    // wrong slot.
                    var onEdited: Any? = c.rememberedValue()
                    if (onEdited == empty) {
                        // This is remembered without keys, so the lambda keeps the state it
                        // captured first, even if a later instance brings a different state
                        // object.
                        onEdited = `AuthScreensKt$$ExternalSyntheticLambda3`(state, 16.toByte())
                        c.updateRememberedValue(onEdited)
                    }
                    var onDeleted: Any? = c.rememberedValue()
                    if (onDeleted == empty) {
                        onDeleted = MapHomeScreenLambda109(editRefresh, 0.toByte())
                        c.updateRememberedValue(onDeleted)
                    }
                    var onRequestEditChange: Any? = c.rememberedValue()
                    if (onRequestEditChange == empty) {
                        onRequestEditChange = MapHomeScreenLambda110(state, editRefresh, 0.toByte())
                        c.updateRememberedValue(onRequestEditChange)
                    }
                    // The third argument is null and the surface is always DIRECT. The two
                    // trailing integers are forwarded unchanged.
                    MomentDetailScreenKt.MomentDetailScreen(
                        repository,
                        addMemoryRepository,
                        null,
                        momentId,
                        surface,
                        onEdited as Function0<Unit>,
                        flag,
                        sharingRepository,
                        onDeleted as Function0<Unit>,
                        onRequestEditChange as Function0<Unit>,
                        c,
                        922968128,
                        4
                    )
                } else {
                    // When execution is not needed, the group's previous output is reused and no
                    // slots are read.
                    c.skipToGroupEnd()
                }
            }
            else -> {
                val onDelete = primary as Function0<Unit>
                val scope = secondary as CoroutineScope
                val repository = subject as ProfileRepository
                val deleting = extra as MutableState<Boolean>
                val c = composer as GapComposer
                val ch = changed as Int
                if (c.shouldExecute(ch and 1, (ch and 3) != 2)) {
                    val a11y = DecodeUtils.stringResource(R.string.profile_confirm_delete_a11y, c)
                    var enabled = true
                    // The button is enabled only when flag is true and state holds false. For
                    // example, flag = true with state.value = false stays enabled.
                    if (!flag || state.value) {
                        enabled = false
                    }
                    // changed is called before rememberedValue so that its comparison slot is
                    // consumed on every pass. The semantics block is rebuilt only when the
                    // localized string differs.
                    val a11yChanged = c.changed(a11y)
                    var semanticsBlock: Any? = c.rememberedValue()
                    if (a11yChanged || semanticsBlock == empty) {
                        semanticsBlock = `ProfileScreenKt$$ExternalSyntheticLambda24`(a11y, 28.toByte())
                        c.updateRememberedValue(semanticsBlock)
                    }
                    // false is mergeDescendants, so the button's children keep their own semantics
                    // nodes.
                    val m = Modifier.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    // The non-short-circuit or makes all three checks run every time. With ||, a
                    // true result would skip the later checks and shift the slot order.
                    val inputsChanged = c.changedInstance(scope) or c.changedInstance(repository) or
                        c.changed(onDelete)
                    var onClick: Any? = c.rememberedValue()
                    if (inputsChanged || onClick == empty) {
                        // The click handler captures three state objects, but only scope,
                        // repository and onDelete act as keys. A new state instance alone does not
                        // rebuild it.
                        val lambda = `RememberSaveableKt$$ExternalSyntheticLambda2`(
                            scope,
                            state,
                            deleting,
                            repository,
                            onDelete,
                            otherState,
                            3.toByte()
                        )
                        c.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    // The three nulls take the next three parameters, and the content lambda is
                    // remembered under its key and reads state.
                    MenuKt.TextButton(
                        onClick as Function0<Unit>,
                        m,
                        enabled,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1470597828,
                            `AlbumsScreenKt$$ExternalSyntheticLambda14`(state, 11.toByte()),
                            c
                        ),
                        c,
                        805306368,
                        504
                    )
                } else {
                    // This skips the whole button group, leaving the earlier semantics and click
                    // lambdas in their slots.
                    c.skipToGroupEnd()
                }
            }
        }
    }
}
