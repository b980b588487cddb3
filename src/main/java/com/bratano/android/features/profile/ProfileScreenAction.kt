/*
 * Packages one profile, album, sharing, media, moment or place action as a no-argument function
 * that a screen can hold as a callback. Each public constructor writes its arguments into three
 * MutableState slots and four untyped value slots in a fixed order, and stamps a branch number.
 * invoke reads that number, casts the slots back to the types that branch expects and runs it, in
 * most branches by launching a suspend helper in the captured scope. A slot filled in one order
 * but cast in another throws ClassCastException on invoke, so a constructor and its branch must
 * change together.
 */
package com.bratano.android.features.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.albums.loadAlbums
import com.bratano.android.features.map.searchMapPlaces
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerContent
import com.bratano.android.features.moments.runMomentDetailAction
import com.bratano.android.features.moments.runMomentRepositoryAction
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.places.mutatePlaceDetail
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.sharing.setAlbumInviteLinkSheetOpen
import com.bratano.android.features.sharing.shareSelectedMoments
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.addSelectedMedia
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

// classId selects which of the captured actions invoke() runs.
class ProfileScreenAction private constructor(
    private val classId: Byte,
    private val scope: CoroutineScope,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val firstValue: Any?,
    private val secondValue: Any?,
    private val thirdValue: Any?,
    private val fourthValue: Any?,
) : () -> Any? {

    /**
     * Branch 6: contentState, activePersonId and personError become the state slots, and
     * repository, strings, personMutation and child fill the value slots in that order.
     */
    constructor(
        contentState: MutableState<Any?>,
        repository: ProfileRepository,
        child: Child,
        activePersonId: MutableState<Any?>,
        scope: CoroutineScope,
        personError: MutableState<Any?>,
        personMutation: MutableState<Any?>,
        strings: AndroidAppStrings,
    ) : this(6, scope, contentState, activePersonId, personError, repository, strings, personMutation, child)

    /**
     * Branch 4: selection, busy and error are the state slots; a null repository makes invoke do
     * nothing.
     */
    constructor(
        repository: SharingRepository?,
        scope: CoroutineScope,
        selectionState: MutableState<Any?>,
        busyState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        contentState: MutableState<Any?>,
        strings: AndroidAppStrings,
        resultState: MutableState<Any?>,
    ) : this(4, scope, selectionState, busyState, errorState, repository, strings, contentState, resultState)

    /**
     * Branch 5: busy, error and the place content are the state slots; context, strings, the place
     * repository and the sharing repository fill the value slots.
     */
    constructor(
        scope: CoroutineScope,
        busyState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        contentState: MutableState<Any?>,
        repository: PlaceDetailRepository,
        sharingRepository: SharingRepository,
        strings: AndroidAppStrings,
        context: Context,
    ) : this(5, scope, busyState, errorState, contentState, context, strings, repository, sharingRepository)

    /**
     * Branch 0: the first target state goes to thirdState and the other two to the third and
     * fourth value slots, which is how invoke hands all three to loadAlbums in their original
     * order.
     */
    constructor(
        scope: CoroutineScope,
        busyState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        repository: ProfileRepository,
        strings: AndroidAppStrings,
        firstTargetState: MutableState<Any?>,
        secondTargetState: MutableState<Any?>,
        thirdTargetState: MutableState<Any?>,
    ) : this(0, scope, busyState, errorState, firstTargetState, repository, strings, secondTargetState, thirdTargetState)

    /**
     * Branch 7 lands in invoke's else branch; the search text takes the first value slot and the
     * repository the last.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        repository: SharingRepository,
        text: String,
        strings: AndroidAppStrings,
        firstTargetState: MutableState<Any?>,
        secondTargetState: MutableState<Any?>,
    ) : this(7, scope, sheetState, errorState, firstTargetState, text, strings, secondTargetState, repository)

    /**
     * Branch 1: the two flags and the target state fill the state slots; onDone, repository, text
     * and access fill the value slots.
     */
    constructor(
        scope: CoroutineScope,
        firstFlagState: MutableState<Any?>,
        secondFlagState: MutableState<Any?>,
        text: String,
        access: AndroidSelectedMediaAccess,
        onDone: Function0<*>,
        repository: AddMemoryRepository,
        targetState: MutableState<Any?>,
    ) : this(1, scope, firstFlagState, secondFlagState, targetState, onDone, repository, text, access)

    /**
     * The caller picks the branch, matching branches 2 and 3: for 2, source must be a Function2
     * and payload a MomentDetail; for 3, source must be a MomentDetailRepository and payload a
     * Function0. Payload is stored first and source last.
     */
    constructor(
        scope: CoroutineScope,
        source: Any?,
        payload: Any?,
        strings: AndroidAppStrings,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        extraState: MutableState<Any?>,
        classId: Byte,
    ) : this(classId, scope, firstState, secondState, thirdState, payload, strings, extraState, source)

    /**
     * Returns Unit on every path except branch 5 with no place detail, which returns null.
     */
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val repository = firstValue as ProfileRepository
                val strings = secondValue as AndroidAppStrings
                val firstTarget = thirdValue as MutableState<Any?>
                val secondTarget = fourthValue as MutableState<Any?>
                val busy = firstState
                // Busy guard: the slot must hold a Boolean. While it is true the call is dropped;
                // otherwise busy is set and the old error cleared before the coroutine starts, so
                // a second call made before the launch runs already sees busy as true.
                if (!(busy.value as Boolean)) {
                    busy.value = true
                    val error = secondState
                    error.value = null
                    scope.launch {
                        loadAlbums(repository, strings, thirdState, firstTarget, secondTarget, error, busy)
                    }
                }
            }

            1 -> {
                val text = thirdValue as String
                val access = fourthValue as AndroidSelectedMediaAccess
                val onDone = firstValue as Function0<*>
                val repository = secondValue as AddMemoryRepository
                // No busy guard here: both flags become true on every call, and each call launches
                // its own addSelectedMedia.
                firstState.value = true
                secondState.value = true
                scope.launch {
                    addSelectedMedia(text, access, onDone, repository, thirdState)
                }
            }

            2 -> {
                val action = fourthValue as Function2<*, *, *>
                val detail = firstValue as MomentDetail
                val strings = secondValue as AndroidAppStrings
                val extraState = thirdValue as MutableState<Any?>
                // Branches 2 and 3 have no guard and pass all three state slots plus the extra
                // state straight to the moment helper.
                scope.launch {
                    runMomentDetailAction(action, detail, strings, firstState, secondState, thirdState, extraState)
                }
            }

            3 -> {
                val repository = fourthValue as MomentDetailRepository
                val onDone = firstValue as Function0<*>
                val strings = secondValue as AndroidAppStrings
                val extraState = thirdValue as MutableState<Any?>
                scope.launch {
                    runMomentRepositoryAction(repository, onDone, strings, firstState, secondState, thirdState, extraState)
                }
            }

            4 -> {
                val repository = firstValue as SharingRepository?
                val contentState = thirdValue as MutableState<*>
                val strings = secondValue as AndroidAppStrings
                val resultState = fourthValue as MutableState<Any?>
                // Nothing happens without a repository or with an empty selection; the selection
                // slot must hold a Set.
                if (repository != null && (firstState.value as Set<*>).isNotEmpty()) {
                    val busy = secondState
                    if (!(busy.value as Boolean)) {
                        busy.value = true
                        val error = thirdState
                        error.value = null
                        // Only moments on the currently loaded page are shared: selection {a, c}
                        // against page [a, b] yields [a], and a missing page yields an empty list.
                        val moments = (contentState.value as MomentExplorerContent).page?.moments ?: emptyList()
                        val selected = moments.filter { (firstState.value as Set<*>).contains(it.id) }
                        scope.launch {
                            shareSelectedMoments(repository, selected, strings, error, resultState, busy)
                        }
                    }
                }
            }

            5 -> {
                val repository = thirdValue as PlaceDetailRepository
                val sharingRepository = fourthValue as SharingRepository
                val strings = secondValue as AndroidAppStrings
                val context = firstValue as Context
                val busy = firstState
                if (!(busy.value as Boolean)) {
                    busy.value = true
                    val error = secondState
                    error.value = null
                    // The content is read at call time, and that snapshot is what
                    // mutatePlaceDetail receives.
                    val content = thirdState.value as PlaceDetailContent
                    val detail = content.detail
                    if (detail != null) {
                        scope.launch {
                            mutatePlaceDetail(repository, content, sharingRepository, strings, detail, context, error, busy)
                        }
                    } else {
                        // Without a detail no mutation is launched; the message is passed to the
                        // helper and this branch returns null instead of Unit.
                        `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$2`("Required value was null.")
                        return null
                    }
                }
            }

            6 -> {
                val repository = firstValue as ProfileRepository
                val child = fourthValue as Child
                val personMutation = thirdValue as MutableState<Any?>
                val strings = secondValue as AndroidAppStrings
                val contentState = firstState
                // No coroutine is launched here. Instead, scope goes to profileScreenMutate
                // together with an update built from the current content and a writer made from
                // activePersonId by clearStateWriter.
                val content = contentState.value as ProfileContent
                profileScreenMutate(
                    scope,
                    thirdState,
                    personMutation,
                    strings,
                    contentState,
                    profileUpdateAction(repository, child, content),
                    clearStateWriter(secondState),
                );
            }

            else -> {
                val repository = fourthValue as SharingRepository
                val text = firstValue as String
                val strings = secondValue as AndroidAppStrings
                val extraState = thirdValue as MutableState<Any?>
                val sheetOpen = firstState
                // This branch handles 7 and every other unmatched number, including any from the
                // generic constructor. The sheet state is set and the error cleared before
                // searchMapPlaces is launched, with no busy check.
                setAlbumInviteLinkSheetOpen(sheetOpen, true)
                val error = secondState
                error.value = null
                scope.launch {
                    searchMapPlaces(repository, text, strings, thirdState, extraState, error, sheetOpen)
                }
            }
        }
        return Unit
    }
}
