/*
 * Runs one of several screen submit actions: auth sign-in or verification, album creation, album
 * mutations, moment editing, a moment detail job and a profile mutation. Each public constructor
 * fixes classId and packs its arguments into the shared generic fields, and invoke casts those
 * fields back to the types that classId implies. A branch either checks input held in Compose
 * states, writes an error message or starts a coroutine job on the given scope, or hands a job and
 * a follow-up state action to a screen's mutate helper. The slot each constructor fills must match
 * the cast in its branch, or invoke throws a ClassCastException when it runs.
 */
package com.bratano.android.features.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.room3.coroutines.`PassthroughConnection$withTransaction$2`

import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AlbumCreationTarget
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.albums.AlbumsScreenCreateAlbumJob
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.map.MapHomeScreenStateAction
import com.bratano.android.features.moments.LocationEdit
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreenJob
import com.bratano.android.features.moments.MomentEditSubmission
import com.bratano.android.features.profile.ProfileContent
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.profile.ProfileScreenJob
import com.bratano.android.features.profile.ProfileScreenKt
import com.bratano.android.features.profile.ProfileScreenStateAction
import com.bratano.android.i18n.AndroidAppStrings

import java.time.LocalDate
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Submit actions of several screens sharing one class; [classId] selects the action that runs.
 */
class AuthScreensSubmitAction private constructor(
    @JvmField val classId: Byte,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val firstDependency: Any,
    @JvmField val secondDependency: Any,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val scopeOrDetail: Any,
    @JvmField val thirdDependency: Any,
    @JvmField val fourthDependency: Any,
    @JvmField val strings: AndroidAppStrings,
    @JvmField val fifthDependency: Any,
) : () -> Unit {

    /**
     * Id 0: function goes to firstDependency and function1 to secondDependency. state3 becomes
     * fourthState, state4 and state5 fill thirdDependency and fourthDependency, and function2 goes
     * to fifthDependency.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        function: Function1<*, *>,
        function1: Function3<*, *, *, *>,
        state3: MutableState<*>,
        scope: CoroutineScope,
        state4: MutableState<*>,
        state5: MutableState<*>,
        strings: AndroidAppStrings,
        function2: Function2<*, *, *>,
    ) : this(0, state, state1, state2, function, function1, state3, scope, state4, state5, strings, function2)

    /**
     * Id 6 is handled by the else branch of invoke. child and repository take the first two
     * dependency slots, state4 and state5 take the next two, and state6 goes to fifthDependency.
     */
    constructor(
        state: MutableState<*>,
        child: Child,
        repository: ProfileRepository,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        scope: CoroutineScope,
        state5: MutableState<*>,
        state6: MutableState<*>,
        strings: AndroidAppStrings,
    ) : this(6, state, state1, state2, child, repository, state3, scope, state4, state5, strings, state6)

    /**
     * Id 2: function goes to firstDependency and member to secondDependency. repository and
     * collection fill the third and fourth dependency slots, and snapshot fills the fifth.
     */
    constructor(
        repository: AlbumsRepository,
        collection: FamilyCollection,
        member: CollectionMember,
        snapshot: CollectionsSnapshot,
        state: MutableState<*>,
        state1: MutableState<*>,
        scope: CoroutineScope,
        state2: MutableState<*>,
        state3: MutableState<*>,
        function: Function1<*, *>,
        strings: AndroidAppStrings,
    ) : this(2, state, state1, state2, function, member, state3, scope, repository, collection, strings, snapshot)

    /**
     * Id 3 uses the slots differently from id 2: collection is in secondDependency, state4 in
     * thirdDependency and repository in fourthDependency.
     */
    constructor(
        repository: AlbumsRepository,
        collection: FamilyCollection,
        snapshot: CollectionsSnapshot,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        scope: CoroutineScope,
        state3: MutableState<*>,
        state4: MutableState<*>,
        function: Function1<*, *>,
        strings: AndroidAppStrings,
    ) : this(3, state, state1, state2, function, collection, state3, scope, state4, repository, strings, snapshot)

    /**
     * Id 4 is the only constructor that stores a MomentDetail in scopeOrDetail instead of a scope.
     * state6, state4, state5 and state7 fill the second to fifth dependency slots.
     */
    constructor(
        strings: AndroidAppStrings,
        function: Function1<*, *>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        detail: MomentDetail,
        state7: MutableState<*>,
    ) : this(4, state, state1, state2, function, state6, state3, detail, state4, state5, strings, state7)

    /**
     * Id 1: repository and sourceId take the first two dependency slots, state4 and state5 the
     * next two, and target the fifth.
     */
    constructor(
        strings: AndroidAppStrings,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        repository: AddMemoryRepository,
        sourceId: String,
        target: AlbumCreationTarget,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
    ) : this(1, state, state1, state2, repository, sourceId, state3, scope, state4, state5, strings, target)

    /**
     * Id 5: repository goes to firstDependency and the Function0 to secondDependency. state4,
     * state5 and state6 fill the third to fifth slots.
     */
    constructor(
        scope: CoroutineScope,
        repository: MomentDetailRepository,
        strings: AndroidAppStrings,
        function: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
    ) : this(5, state, state1, state2, repository, function, state3, scope, state4, state5, strings, state6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each branch first casts the generic fields back to the types its constructor stored. A
        // field of another type throws here, before the branch changes any state.
        when (classId.toInt()) {
            0 -> {
                val callback = firstDependency as Function1<Any?, Unit>
                val completion = secondDependency as Function3<Any?, Any?, Any?, Unit>
                val scope = scopeOrDetail as CoroutineScope
                val fifthState = thirdDependency as MutableState<*>
                val sixthState = fourthDependency as MutableState<*>
                val request = fifthDependency as Function2<Any?, Any?, Unit>
                // firstState must hold a non-null Boolean. True runs code verification with the
                // states and callbacks. False starts authentication, passing request, fourthState
                // and firstState wrapped in one PassthroughConnection$withTransaction$2 instance.
                if (firstState.value as Boolean) {
                    AuthScreensKt.`AuthScreen$verifyCode`(
                        secondState, thirdState, fourthState, callback, completion, fifthState, scope,
                        sixthState, strings
                    )
                } else {
                    AuthScreensKt.`AuthScreen$launchAuth`(
                        scope, fifthState, sixthState, strings,
                        `PassthroughConnection$withTransaction$2`(request, fourthState, firstState, null)
                    )
                }
            }
            1 -> {
                val scope = scopeOrDetail as CoroutineScope
                val repository = firstDependency as AddMemoryRepository
                val sourceId = secondDependency as String
                val target = fifthDependency as AlbumCreationTarget
                val fifthState = thirdDependency as MutableState<*>
                val sixthState = fourthDependency as MutableState<*>
                // Leading and trailing whitespace is removed first. A name made only of spaces,
                // such as "   ", counts as empty, shows the name-required error and launches
                // nothing.
                val name = (firstState.value as String).trim()
                val errorState = secondState as MutableState<Any?>
                if (name.length == 0) {
                    errorState.value = strings.get(R.string.add_memory_album_name_required)
                } else {
                    val savingState = thirdState as MutableState<Any?>
                    // The saving flag is set and the old error cleared before launch, so both are
                    // already in place when the job starts. The job receives the trimmed name, not
                    // the raw input.
                    savingState.value = true
                    errorState.value = null
                    scope.launch(
                        block = AlbumsScreenCreateAlbumJob(
                            repository, name, sourceId, target, strings, fourthState, fifthState,
                            sixthState, errorState, savingState, null
                        )
                    )
                }
            }
            2 -> {
                val repository = thirdDependency as AlbumsRepository
                val collection = fourthDependency as FamilyCollection
                val member = secondDependency as CollectionMember
                val snapshot = fifthDependency as CollectionsSnapshot
                val scope = scopeOrDetail as CoroutineScope
                val callback = firstDependency as Function1<Any?, Unit>
                // The job gets the repository, collection, member, snapshot and firstState. The
                // mutate helper gets the scope, thirdState, fourthState, callback and strings.
                val job = AuthScreenVerifyCodeJob(repository, collection, member, snapshot, firstState, null)
                // When this action is invoked, it sets secondState to null through id 5 of
                // AuthScreensStateAction.
                val onDone = AuthScreensStateAction(secondState, 5)
                AlbumsScreenKt.`AlbumDetailScreen$mutate`(scope, thirdState, fourthState, callback, strings, job, onDone)
            }
            3 -> {
                val repository = fourthDependency as AlbumsRepository
                val collection = secondDependency as FamilyCollection
                val snapshot = fifthDependency as CollectionsSnapshot
                val scope = scopeOrDetail as CoroutineScope
                val fifthState = thirdDependency as MutableState<*>
                val callback = firstDependency as Function1<Any?, Unit>
                // Unlike id 2, this job takes no member and receives both firstState and
                // secondState.
                val job = AuthScreenVerifyCodeJob(repository, collection, snapshot, firstState, secondState, null)
                val onDone = MapHomeScreenStateAction(thirdState, firstState, secondState, 1)
                AlbumsScreenKt.`AlbumDetailScreen$mutate`(scope, fourthState, fifthState, callback, strings, job, onDone)
            }
            4 -> {
                // This branch reads every edited value from its state. It calls onSubmit only when
                // a date is present and the trimmed zone text parses.
                val onSubmit = firstDependency as Function1<MomentEditSubmission, Unit>
                val locationState = thirdDependency as State<*>
                val selectedState = fourthDependency as State<*>
                val coverState = secondDependency as State<*>
                val detail = scopeOrDetail as MomentDetail
                val errorState = fifthDependency as MutableState<Any?>
                val title = firstState.value as String
                val note = secondState.value as String
                val date = thirdState.value as LocalDate?
                val zone = fourthState.value as String
                val locationEdit = locationState.value as LocationEdit
                // The selection set becomes a list in the set's own iteration order.
                val selected = (selectedState.value as Set<*>).toList()
                // When the moment has no photos, firstOrNull gives null. A null cover then stays
                // null, and any chosen cover id is kept.
                var coverId = coverState.value as String?
                // The first photo is already the cover, so it is not sent again.
                if (coverId == detail.photos.firstOrNull()?.id) {
                    coverId = null
                }
                var submission: MomentEditSubmission? = null
                if (date != null) {
                    val zoneId = zone.trim()
                    // ZoneId.of throws for unknown or malformed ids, and runCatching turns that
                    // into a failure. For example, "UTC" passes, while "Nowhere/Zone" leaves
                    // submission null.
                    if (runCatching { ZoneId.of(zoneId) }.isSuccess) {
                        // Unchanged sends no location. Removed sends a draft with null id, name
                        // and coordinate and a default PlaceLocationMetadata. Selected copies the
                        // chosen place's id, name, coordinate and metadata.
                        val location = when (locationEdit) {
                            LocationEdit.Unchanged -> null
                            LocationEdit.Removed -> MomentLocationDraft(null, null, null, PlaceLocationMetadata())
                            is LocationEdit.Selected -> {
                                val place = locationEdit.place
                                MomentLocationDraft(place.placeId, place.name, place.coordinate, place.metadata)
                            }
                        }
                        // A blank title or note such as "  " trims to "" and is sent as null. The
                        // zone is sent in its trimmed form.
                        val trimmedTitle = title.trim()
                        val trimmedNote = note.trim()
                        val draft = MomentUpdateDraft(
                            trimmedTitle.ifEmpty { null },
                            trimmedNote.ifEmpty { null },
                            date,
                            zoneId
                        )
                        submission = MomentEditSubmission(draft, location, selected, coverId)
                    }
                }
                // A null submission covers both a missing date and an unparsable zone, and both
                // cases show the moment_date_required message.
                if (submission == null) {
                    errorState.value = strings.get(R.string.moment_date_required, *emptyArray<Any>())
                } else {
                    // The error is cleared before onSubmit runs, so an earlier validation message
                    // does not stay visible after a valid submit.
                    errorState.value = null
                    onSubmit(submission)
                }
            }
            5 -> {
                val scope = scopeOrDetail as CoroutineScope
                val repository = firstDependency as MomentDetailRepository
                val callback = secondDependency as Function0<Unit>
                val fifthState = thirdDependency as MutableState<*>
                val sixthState = fourthDependency as MutableState<*>
                val seventhState = fifthDependency as MutableState<*>
                // This branch does no checks of its own. It launches MomentDetailScreenJob with
                // the repository, strings, the Function0 callback and all seven states.
                scope.launch(
                    block = MomentDetailScreenJob(
                        repository, strings, callback, firstState, secondState, thirdState, fourthState,
                        fifthState, sixthState, seventhState, null
                    )
                )
            }
            else -> {
                // This profile branch is reached for id 6 and for any id without its own branch.
                // firstState must hold a ProfileContent or null, and it is read once here, so the
                // job gets the value as of this call.
                val child = firstDependency as Child
                val repository = secondDependency as ProfileRepository
                val fifthState = thirdDependency as MutableState<*>
                val scope = scopeOrDetail as CoroutineScope
                val sixthState = fourthDependency as MutableState<*>
                val seventhState = fifthDependency as MutableState<*>
                val content = firstState.value as ProfileContent?
                val job = ProfileScreenJob(child, repository, content, secondState, thirdState, null)
                // The follow-up action uses id 8 of ProfileScreenStateAction on fourthState and
                // fifthState. The mutate helper gets the scope, sixthState, seventhState, strings
                // and firstState along with the job.
                val onDone = ProfileScreenStateAction(fourthState, fifthState, 8)
                ProfileScreenKt.`ProfileScreen$mutate`(scope, sixthState, seventhState, strings, firstState, job, onDone)
            }
        }
    }
}
