/*
 * Builds the composable bodies of the map home screen from one Function2 class. Each constructor
 * fixes classId and packs its arguments into the same set of generic fields, each in its own
 * order, and invoke casts those fields back to the types that variant stored before drawing its
 * UI. Variants 0 and 4 read a MapHomeContent state and host the add-memory and albums screens.
 * Variants 1, 2 and 5 draw a text button whose enabled flag is derived from busy and input states
 * and whose click handler is remembered. Variant 3 emits a column with an optional banner above a
 * top bar, so each constructor and its invoke branch must stay in step.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryScreen
import com.bratano.android.features.albums.AlbumsContent
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.albums.AlbumsScreen
import com.bratano.android.features.albums.AlbumsScreenLambda14
import com.bratano.android.features.albums.AlbumsScreenLambda27
import com.bratano.android.features.albums.albumsStatusMessage
import com.bratano.android.features.albums.isValidShareEmail
import com.bratano.android.features.auth.AuthScreensLambda16
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.profile.ProfileScreenLambda24
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda6
import com.bratano.android.ui.PageTopBar

import java.time.LocalDate

import kotlin.math.MathKt

import kotlinx.coroutines.CoroutineScope

/**
 * Shared holder for several composable content lambdas of the map home screen
 * (add memory, album role/invite confirm buttons, albums page, profile confirm button).
 * [classId] selects which body [invoke] runs.
 */
class MapHomeComposeLambda private constructor(
    private val classId: Int, // 0..5
    private val subject: Any?,
    private val flag: Boolean,
    private val dependency: Any?,
    private val auxiliary: Any?,
    private val textSource: Any?,
    private val environment: Any?,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>,
    private val tertiaryState: MutableState<*>,
    private val extra: Any?,
    private val additional: Any?,
    private val remainder: Any?,
) : Function2<Any?, Any?, Any?> {
    /** Profile add/edit person confirm button. */
    constructor(
        child: Child?,
        enabled: Boolean,
        scope: CoroutineScope,
        appStrings: AndroidAppStrings,
        repository: ProfileRepository,
        busyState: MutableState<*>,
        nameState: MutableState<*>,
        dateState: MutableState<*>,
        extraState: MutableState<*>,
        remainderState: MutableState<*>,
        auxiliaryState: MutableState<*>,
        additionalState: MutableState<*>,
    ) : this(5, child, enabled, repository, auxiliaryState, appStrings, scope, busyState, nameState, dateState, extraState, additionalState, remainderState)

    /** Add memory route. */
    constructor(
        repository: AddMemoryRepository,
        enabled: Boolean,
        analyticsService: AnalyticsService,
        uploadQueue: MomentUploadQueue,
        appStrings: AndroidAppStrings,
        scope: CoroutineScope,
        homeContent: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraState: MutableState<*>,
        addMemoryUpdate: ParcelableSnapshotMutableIntState,
        remainderState: MutableState<*>,
    ) : this(0, repository, enabled, analyticsService, uploadQueue, appStrings, scope, homeContent, secondaryState, tertiaryState, extraState, addMemoryUpdate, remainderState)

    /** Albums route. */
    constructor(
        repository: AlbumsRepository,
        text: String?,
        sharingRepository: SharingRepository,
        catchUpRepository: CatchUpRepository,
        momentDetailRepository: MomentDetailRepository,
        addMemoryRepository: AddMemoryRepository,
        analyticsService: AnalyticsService,
        extraText: String?,
        enabled: Boolean,
        homeContent: MutableState<*>,
        textState: MutableState<*>,
        tertiaryState: MutableState<*>,
    ) : this(4, addMemoryRepository, enabled, analyticsService, repository, text, sharingRepository, homeContent, textState, tertiaryState, catchUpRepository, extraText, momentDetailRepository)

    /** Albums page column with status banner and top bar. */
    constructor(
        message: String?,
        onBack: () -> Unit,
        contentState: MutableState<*>,
        appStrings: AndroidAppStrings,
        busyState: MutableState<*>,
        enabled: Boolean,
        tertiaryState: MutableState<*>,
        intState: ParcelableSnapshotMutableIntState,
        extraState: MutableState<*>,
        remainderState: MutableState<*>,
        auxiliaryState: MutableState<*>,
        environmentState: MutableState<*>,
    ) : this(3, message, enabled, onBack, auxiliaryState, appStrings, environmentState, contentState, busyState, tertiaryState, extraState, intState, remainderState)

    /** Album member role confirm button. */
    constructor(
        enabled: Boolean,
        member: CollectionMember,
        scope: CoroutineScope,
        onResult: Function1<*, *>,
        appStrings: AndroidAppStrings,
        repository: AlbumsRepository,
        collection: FamilyCollection,
        snapshot: CollectionsSnapshot,
        busyState: MutableState<*>,
        roleState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraState: MutableState<*>,
    ) : this(1, member, enabled, onResult, repository, appStrings, scope, busyState, roleState, tertiaryState, extraState, snapshot, collection)

    /** Album invite confirm button. */
    constructor(
        enabled: Boolean,
        scope: CoroutineScope,
        onResult: Function1<*, *>,
        appStrings: AndroidAppStrings,
        repository: AlbumsRepository,
        collection: FamilyCollection,
        snapshot: CollectionsSnapshot,
        busyState: MutableState<*>,
        emailState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraState: MutableState<*>,
        remainderState: MutableState<*>,
    ) : this(2, onResult, enabled, repository, collection, appStrings, scope, busyState, emailState, tertiaryState, extraState, snapshot, remainderState)

    /**
     * Compose calls this with the composer and the changed bit mask, and every branch returns
     * Unit. Each branch casts the shared fields to what its own constructor stored, so filling a
     * field in a different order than the branch reads it ends in a ClassCastException at
     * composition time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerObject: Any?, changedObject: Any?): Any {
        // The meaning of primaryState depends on the branch: it is the MapHomeContent holder in 0
        // and 4, the busy flag in 1, 2 and 5, and the albums content in 3.
        val state = this.primaryState
        val enabled = this.flag
        val companion: Modifier.Companion = Modifier
        // rememberedValue returns Composer.Empty for a slot that has never been written, which is
        // how each branch detects the first composition and builds its handlers.
        val empty = Composer.Empty
        val unit = Unit
        // classId 5, and any value outside 0..4, falls through to the else branch.
        when (this.classId) {
            0 -> {
                // In the add-memory variant, subject holds the repository, dependency the
                // analytics service, auxiliary the upload queue, textSource the strings and
                // environment the scope, matching the second constructor.
                val repository = this.subject as AddMemoryRepository
                val analyticsService = this.dependency as AnalyticsService
                val uploadQueue = this.auxiliary as MomentUploadQueue
                val appStrings = this.textSource as AndroidAppStrings
                val scope = this.environment as CoroutineScope
                val extraState = this.extra as MutableState<*>
                val addMemoryUpdate = this.additional as ParcelableSnapshotMutableIntState
                val remainderState = this.remainder as MutableState<*>
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                // The low bits of changed decide whether this pass must run the body. For example,
                // changed = 2 makes (changed and 3) != 2 false, which lets the composer skip when
                // nothing forces a run.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // With no collections snapshot loaded, the screen gets an empty list, a null
                    // familyId and canEdit false, because == true turns a null canEdit into false.
                    val collections = (state.value as MapHomeContent).collections
                    val collectionList = collections?.collections
                    val list = collectionList ?: emptyList()
                    val familyId = (state.value as MapHomeContent).collections?.familyId
                    val canEdit = (state.value as MapHomeContent).collections?.canEdit == true
                    // This uses or rather than ||, so every changedInstance call runs on each
                    // pass. Each call reads and updates its own slot, and short-circuiting would
                    // shift every slot read after it. Only these three values are keys, so the
                    // state objects handed to the save handler are captured once and kept until
                    // one of the keys changes.
                    val saveChanged = composer.changedInstance(analyticsService) or composer.changedInstance(appStrings) or composer.changedInstance(scope)
                    // rememberedValue reads the next slot in sequence, so the three remember
                    // blocks here must keep the same order and count on every pass.
                    var onSave = composer.rememberedValue()
                    if (saveChanged || onSave === empty) {
                        onSave = MapHomeScreenLambda85(analyticsService, appStrings, scope, this.secondaryState, this.tertiaryState, extraState, addMemoryUpdate)
                        composer.updateRememberedValue(onSave)
                    }
                    // The retry handler is keyed only on strings and scope. remainderState and
                    // extraState are captured when it is built.
                    val retryChanged = composer.changedInstance(appStrings) or composer.changedInstance(scope)
                    var onRetry = composer.rememberedValue()
                    if (retryChanged || onRetry === empty) {
                        onRetry = BrataNoAppLambda6(appStrings, scope, this.secondaryState, this.tertiaryState, remainderState, extraState, 4)
                        composer.updateRememberedValue(onRetry)
                    }
                    var onClose = composer.rememberedValue()
                    // This block has no keys, so the close handler is built once and keeps the two
                    // state objects from the first composition for as long as this group lives.
                    if (onClose === empty) {
                        onClose = FamilyMapLambda1(this.secondaryState, this.tertiaryState, 10)
                        composer.updateRememberedValue(onClose)
                    }
                    // The outer flag is passed through unchanged as the screen's enabled argument,
                    // alongside the handlers remembered above.
                    AddMemoryScreen(
                        repository,
                        list,
                        familyId,
                        this.flag,
                        canEdit,
                        analyticsService,
                        uploadQueue,
                        onSave as () -> Unit,
                        onRetry as (Any?) -> Unit,
                        onClose as () -> Unit,
                        composer,
                        807403528,
                    )
                } else {
                    // skipToGroupEnd moves the composer past this group's content, so the UI from
                    // the previous composition stays as it was.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                // In the role variant, dependency holds the result callback, auxiliary the
                // repository, additional the snapshot and remainder the collection.
                val member = this.subject as CollectionMember
                val scope = this.environment as CoroutineScope
                val onResult = this.dependency as Function1<*, *>
                val appStrings = this.textSource as AndroidAppStrings
                val repository = this.auxiliary as AlbumsRepository
                val collection = this.remainder as FamilyCollection
                val snapshot = this.additional as CollectionsSnapshot
                val extraState = this.extra as MutableState<*>
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                // The same skip test as in variant 0: the button is only redrawn when the changed
                // bits or the composer require it.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The localized accessibility description is read on each pass. It keys the
                    // semantics block below, so a new string rebuilds that block.
                    val description = DecodeUtils.stringResource(R.string.album_confirm_role_a11y, composer)
                    val busyState = this.primaryState
                    val roleState = this.secondaryState
                    // The button is enabled only when the outer flag is on, busyState is false and
                    // the selected role is not the same object as member.role. For example,
                    // selecting the member's current role leaves the button disabled. busyState
                    // must hold a non-null Boolean, or the cast fails.
                    val isRoleEnabled = enabled && !(busyState.value as Boolean) && (roleState.value as CollectionPermission?) !== member.role
                    val descriptionChanged = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    if (descriptionChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(description, 22)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The description is attached through a semantics modifier with
                    // mergeDescendants false, so it applies to this node only.
                    val modifier = SemanticsModifierKt.semantics(companion, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>)
                    // onResult is compared with changed, and the others with changedInstance.
                    // Because member, collection and snapshot are keys, a new member or snapshot
                    // rebuilds the click handler. roleState, tertiaryState, busyState and
                    // extraState are not keys and stay as first captured.
                    val clickChanged = composer.changedInstance(scope) or composer.changed(onResult) or composer.changedInstance(appStrings) or composer.changedInstance(repository) or composer.changedInstance(collection) or composer.changedInstance(member) or composer.changedInstance(snapshot)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        // The handler receives the repository, the collection, the member, the
                        // snapshot and the states it needs. It also receives the busy state, so it
                        // can see and change the same flag that gates the button.
                        onClick = AuthScreensLambda16(repository, collection, member, snapshot, roleState, this.tertiaryState, scope, busyState, extraState, onResult, appStrings)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button content comes from AlbumsScreenLambda14 over busyState.
                    // rememberComposableLambda stores it under a fixed key, so the same lambda
                    // object is reused across recompositions.
                    MenuKt.TextButton(
                        onClick as () -> Unit,
                        modifier,
                        isRoleEnabled,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(-1047854817, AlbumsScreenLambda14(busyState, 2), composer),
                        composer,
                        805306368,
                        504,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val scope = this.environment as CoroutineScope
                // In the invite variant, subject holds the result callback, dependency the
                // repository, auxiliary the collection and remainder one more state passed on to
                // the handler.
                val onResult = this.subject as Function1<*, *>
                val appStrings = this.textSource as AndroidAppStrings
                val repository = this.dependency as AlbumsRepository
                val collection = this.auxiliary as FamilyCollection
                val snapshot = this.additional as CollectionsSnapshot
                val extraState = this.extra as MutableState<*>
                val remainderState = this.remainder as MutableState<*>
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This is a separate accessibility string from the role button, and it keys
                    // this button's semantics block in the same way.
                    val description = DecodeUtils.stringResource(R.string.album_confirm_invite_a11y, composer)
                    val busyState = this.primaryState
                    val emailState = this.secondaryState
                    // Invite is enabled only when the outer flag is on, busyState is false and
                    // isValidShareEmail accepts the typed text. emailState must hold a non-null
                    // String for the cast to succeed.
                    val isInviteEnabled = enabled && !(busyState.value as Boolean) && isValidShareEmail(emailState.value as String)
                    val descriptionChanged = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    if (descriptionChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(description, 25)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(companion, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>)
                    // The keys match the role button except for member. The email, busy and other
                    // states are captured when the handler is built.
                    val clickChanged = composer.changedInstance(scope) or composer.changed(onResult) or composer.changedInstance(appStrings) or composer.changedInstance(repository) or composer.changedInstance(collection) or composer.changedInstance(snapshot)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        // The handler gets the collection, snapshot and email state, plus
                        // remainderState where the role variant passes the member.
                        val lambda = AuthScreensLambda16(repository, collection, snapshot, emailState, this.tertiaryState, extraState, scope, busyState, remainderState, onResult, appStrings)
                        composer.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    MenuKt.TextButton(
                        onClick as () -> Unit,
                        modifier,
                        isInviteEnabled,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(1681851036, AlbumsScreenLambda14(busyState, 3), composer),
                        composer,
                        805306368,
                        504,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                // A var, because a null message is replaced below with one derived from the albums
                // content.
                var message = this.subject as String?
                val onBack = this.dependency as () -> Unit
                val appStrings = this.textSource as AndroidAppStrings
                val intState = this.additional as ParcelableSnapshotMutableIntState
                val extraState = this.extra as MutableState<*>
                val remainderState = this.remainder as MutableState<*>
                val auxiliaryState = this.auxiliary as MutableState<*>
                val environmentState = this.environment as MutableState<*>
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This is a column measure policy: children are stacked from the top and
                    // aligned to the start edge. It is computed before the node is opened so it
                    // can be written into it.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    // The composite key hash is taken at this point in the composition and stored
                    // on the node below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // startReusableNode pairs with composer.end(true) at the end of this branch.
                    // Between them, the branch writes the column node's properties and emits its
                    // children in order.
                    composer.startReusableNode()
                    // On the first composition, inserting is true and a new LayoutNode is created.
                    // Later passes reuse the node already recorded for this position.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals and key hash are applied to the node
                    // through Updater. The modifier is applied after reconcile_impl.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    val contentState = this.primaryState
                    // Fall back to the status message derived from the loaded albums content.
                    if (message == null) {
                        // Only a loaded AlbumsContent yields a status message. For example, a null
                        // constructor message with a null contentState leaves message null, so no
                        // banner is shown.
                        val value = contentState.value as AlbumsContent?
                        message = if (value != null) albumsStatusMessage(appStrings, value) else null
                    }
                    // Two replace groups with different keys mark the banner and no-banner cases,
                    // so the composer swaps content cleanly when a message appears or clears. The
                    // shared end(false) closes whichever group was started.
                    if (message == null) {
                        composer.startReplaceGroup(-929675875)
                    } else {
                        composer.startReplaceGroup(-929675874)
                        // The column stacks children in emission order, so the banner sits above
                        // the top bar.
                        MathKt.OfflineBanner(message, null, composer, 0, 2)
                    }
                    composer.end(false)
                    // The title is resolved on every pass, so a locale change updates it on the
                    // next recomposition.
                    val title = DecodeUtils.stringResource(R.string.albums_title, composer)
                    // In this variant, secondaryState is the busy flag. The back action is enabled
                    // only while busyState is false, and busyState must hold a non-null Boolean.
                    val busyState = this.secondaryState
                    // The back label comes from profile_back_to_map. The bar's extra content is
                    // AlbumsScreenLambda27 over the outer flag and the remaining states, kept
                    // under a fixed key.
                    PageTopBar(
                        title,
                        onBack,
                        null,
                        null,
                        !(busyState.value as Boolean),
                        DecodeUtils.stringResource(R.string.profile_back_to_map, composer),
                        Expect_jvmKt.rememberComposableLambda(
                            243324259,
                            AlbumsScreenLambda27(this.flag, this.tertiaryState, intState, busyState, contentState, extraState, remainderState, auxiliaryState, environmentState),
                            composer,
                        ),
                        composer,
                        1572864,
                        12,
                    )
                    // end(true) closes the column node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                // In the albums variant, auxiliary holds the albums repository, textSource an
                // initial text, environment the sharing repository and subject the add-memory
                // repository, matching the third constructor.
                val repository = this.auxiliary as AlbumsRepository
                var text = this.textSource as String?
                val sharingRepository = this.environment as SharingRepository
                val catchUpRepository = this.extra as CatchUpRepository
                val momentDetailRepository = this.remainder as MomentDetailRepository
                val addMemoryRepository = this.subject as AddMemoryRepository
                val analyticsService = this.dependency as AnalyticsService
                val extraText = this.additional as String?
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val collections = (state.value as MapHomeContent).collections
                    val textState = this.secondaryState
                    // A non-null textState value overrides the constructor text. For example, a
                    // constructor text "a" with textState null passes "a", and textState "b"
                    // passes "b".
                    val value = textState.value as String?
                    if (value != null) {
                        text = value
                    }
                    var onContentChange = composer.rememberedValue()
                    // The content-change handler is built once over the MapHomeContent state and
                    // has no keys, so it keeps the first state object.
                    if (onContentChange === empty) {
                        onContentChange = `DateInputKt$$ExternalSyntheticLambda4`(state, 21)
                        composer.updateRememberedValue(onContentChange)
                    }
                    var onClose = composer.rememberedValue()
                    if (onClose === empty) {
                        // The close handler is also built once and captures tertiaryState and
                        // textState.
                        onClose = FamilyMapLambda1(this.tertiaryState, textState, 9)
                        composer.updateRememberedValue(onClose)
                    }
                    val grantablePermissions = AlbumsRepository.GRANTABLE_PERMISSIONS
                    // collections may be null here; AlbumsScreen receives it as is, along with the
                    // resolved text, extraText and the outer flag.
                    AlbumsScreen(
                        repository,
                        sharingRepository,
                        catchUpRepository,
                        momentDetailRepository,
                        addMemoryRepository,
                        analyticsService,
                        collections,
                        text,
                        extraText,
                        this.flag,
                        onContentChange as (Any?) -> Unit,
                        onClose as () -> Unit,
                        composer,
                        33344,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // In the profile variant, subject is the child being edited (or null for a new
                // one), dependency the repository, and the four extra fields hold states passed to
                // the handler.
                val child = this.subject as Child?
                val scope = this.environment as CoroutineScope
                val appStrings = this.textSource as AndroidAppStrings
                val repository = this.dependency as ProfileRepository
                val extraState = this.extra as MutableState<*>
                val remainderState = this.remainder as MutableState<*>
                val auxiliaryState = this.auxiliary as MutableState<*>
                val additionalState = this.additional as MutableState<*>
                val composer = composerObject as GapComposer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A null child selects the add-person string; any child selects the edit
                    // string.
                    val title = DecodeUtils.stringResource(
                        if (child == null) R.string.profile_confirm_add_person else R.string.profile_confirm_edit_person,
                        composer,
                    )
                    val busyState = this.primaryState
                    val nameState = this.secondaryState
                    val dateState = this.tertiaryState
                    // Save needs the outer flag on, busyState false, a trimmed name of 1 to 80
                    // characters and a date not after today. For example, "  ab  " trims to length
                    // 2 and passes, a name of only spaces trims to 0 and fails, and tomorrow's
                    // date fails while today's passes.
                    val isSaveEnabled = enabled && !(busyState.value as Boolean) && (nameState.value as String).trim().length in 1..80 && !(dateState.value as LocalDate).isAfter(LocalDate.now())
                    // The title doubles as the accessibility label, so it keys the semantics block
                    // built from ProfileScreenLambda24.
                    val titleChanged = composer.changed(title)
                    var semanticsBlock = composer.rememberedValue()
                    if (titleChanged || semanticsBlock === empty) {
                        semanticsBlock = ProfileScreenLambda24(title, 0)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(companion, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>)
                    // Only scope, strings, child and repository are keys. The name, date, busy and
                    // four other states are captured when the handler is first built or rebuilt.
                    val clickChanged = composer.changedInstance(scope) or composer.changedInstance(appStrings) or composer.changedInstance(child) or composer.changedInstance(repository)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        // The handler receives the child, so it can tell add from edit, together
                        // with the name and date states it reads when saving.
                        onClick = AuthScreensLambda16(extraState, child, repository, nameState, dateState, remainderState, auxiliaryState, scope, busyState, additionalState, appStrings)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button label comes from AlbumsScreenLambda14 over busyState, under its
                    // own fixed key. The enabled flag is the save test computed above.
                    MenuKt.TextButton(
                        onClick as () -> Unit,
                        modifier,
                        isSaveEnabled,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(219021500, AlbumsScreenLambda14(busyState, 8), composer),
                        composer,
                        805306368,
                        504,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
