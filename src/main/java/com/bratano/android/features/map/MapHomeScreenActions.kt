/*
 * Builds the Compose content behind one screen body and five confirm buttons from a single class,
 * chosen by the byte in kind. Each secondary constructor stores its arguments in a fixed order
 * across slot0 to slot10 and sets flag and kind, so the same slot holds a different thing in each
 * kind. When Compose calls invoke with a composer and a changed mask, the matching branch casts
 * the slots back to their types. Each button branch reads its MutableState holders to decide
 * whether the button is enabled. It then builds an accessibility label and remembers a confirm
 * callback, which it hands to a TextButton.
 */
package com.bratano.android.features.map

import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.albums.`AlbumsScreenKt$$ExternalSyntheticLambda13`
import com.bratano.android.features.albums.`AlbumsScreenKt$$ExternalSyntheticLambda14`
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda3`
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda4`
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.MomentGridKt
import com.bratano.android.features.places.`SavedPlacesScreenKt$$ExternalSyntheticLambda18`
import com.bratano.android.features.profile.`ProfileScreenKt$$ExternalSyntheticLambda24`
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`
import kotlinx.coroutines.CoroutineScope

/**
 * Compose content shared by several screens; [kind] selects the moment explorer body or one of the
 * confirm buttons (remove member, delete collection, rename collection, create album, rename place).
 */
class MapHomeScreenActions private constructor(
    val kind: Byte,
    val slot0: Any?,
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val slot5: Any?,
    val slot7: Any?,
    val slot8: MutableState<*>,
    val slot9: MutableState<*>,
    val slot10: MutableState<*>,
    val flag: Boolean
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 holds the moment explorer inputs: the five repositories and services in slot0 to
     * slot4, the refresh key string in slot5 and the sharing repository in slot7. The content
     * state goes in slot8, the integer refresh state in slot9 and the selected-collection state in
     * slot10. canManage goes in flag and is passed straight through to the explorer screen rather
     * than gating a button.
     */
    constructor(
        collectionRepository: MomentExplorerRepository,
        momentDetailRepository: MomentDetailRepository,
        addMemoryRepository: AddMemoryRepository,
        catchUpRepository: CatchUpRepository,
        analyticsService: AnalyticsService,
        collectionRefreshKey: String,
        canManage: Boolean,
        sharingRepository: SharingRepository,
        content: MutableState<*>,
        dataRefreshKey: ParcelableSnapshotMutableIntState,
        selectedCollectionId: MutableState<*>
    ) : this(
        kind = 0,
        slot0 = collectionRepository,
        slot1 = momentDetailRepository,
        slot2 = addMemoryRepository,
        slot3 = catchUpRepository,
        slot4 = analyticsService,
        slot5 = collectionRefreshKey,
        slot7 = sharingRepository,
        slot8 = content,
        slot9 = dataRefreshKey,
        slot10 = selectedCollectionId,
        flag = canManage
    )

    /**
     * Kind 1 is the remove-member confirm. The scope, callback, strings, repository, collection,
     * member and snapshot fill slot0 to slot7 in that order. isRemoving goes in slot8, errorState
     * in slot9 and dialogState in slot10, which differs from the order of the parameters.
     * canRemove goes in flag.
     */
    constructor(
        canRemove: Boolean,
        scope: CoroutineScope,
        onResult: Function1<*, *>,
        strings: AndroidAppStrings,
        albumsRepository: AlbumsRepository,
        collection: FamilyCollection,
        member: CollectionMember,
        snapshot: CollectionsSnapshot,
        isRemoving: MutableState<*>,
        dialogState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(
        kind = 1,
        slot0 = scope,
        slot1 = onResult,
        slot2 = strings,
        slot3 = albumsRepository,
        slot4 = collection,
        slot5 = member,
        slot7 = snapshot,
        slot8 = isRemoving,
        slot9 = errorState,
        slot10 = dialogState,
        flag = canRemove
    )

    /**
     * Kind 2 is the delete-collection confirm. The collection is in slot0 and onDeleted in slot7.
     * isDeleting, errorState and dialogState fill slot8, slot9 and slot10, so errorState and
     * dialogState sit where kind 1 puts them.
     */
    constructor(
        collection: FamilyCollection,
        canDelete: Boolean,
        scope: CoroutineScope,
        onResult: Function1<*, *>,
        strings: AndroidAppStrings,
        albumsRepository: AlbumsRepository,
        snapshot: CollectionsSnapshot,
        onDeleted: Function0<*>,
        isDeleting: MutableState<*>,
        dialogState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(
        kind = 2,
        slot0 = collection,
        slot1 = scope,
        slot2 = onResult,
        slot3 = strings,
        slot4 = albumsRepository,
        slot5 = snapshot,
        slot7 = onDeleted,
        slot8 = isDeleting,
        slot9 = errorState,
        slot10 = dialogState,
        flag = canDelete
    )

    /**
     * Kind 3 is the rename-collection confirm. Unlike kinds 1 and 2, dialogState goes in slot7,
     * the rename draft in slot8 and isRenaming in slot10, while errorState stays in slot9. Code
     * that reads these slots must follow this per-kind mapping.
     */
    constructor(
        collection: FamilyCollection,
        canRename: Boolean,
        scope: CoroutineScope,
        onResult: Function1<*, *>,
        strings: AndroidAppStrings,
        albumsRepository: AlbumsRepository,
        renameDraft: MutableState<*>,
        snapshot: CollectionsSnapshot,
        isRenaming: MutableState<*>,
        dialogState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(
        kind = 3,
        slot0 = collection,
        slot1 = scope,
        slot2 = onResult,
        slot3 = strings,
        slot4 = albumsRepository,
        slot5 = snapshot,
        slot7 = dialogState,
        slot8 = renameDraft,
        slot9 = errorState,
        slot10 = isRenaming,
        flag = canRename
    )

    /**
     * Kind 4 is the create confirm. The in-progress flag and the name draft sit in slot4 and
     * slot5, and the result state in slot7. dialogState, errorState and the chosen collection type
     * fill slot8, slot9 and slot10.
     */
    constructor(
        strings: AndroidAppStrings,
        canCreate: Boolean,
        dialogState: MutableState<*>,
        scope: CoroutineScope,
        albumsRepository: AlbumsRepository,
        onResult: Function1<*, *>,
        createType: MutableState<*>,
        isCreating: MutableState<*>,
        createName: MutableState<*>,
        resultState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(
        kind = 4,
        slot0 = strings,
        slot1 = scope,
        slot2 = albumsRepository,
        slot3 = onResult,
        slot4 = isCreating,
        slot5 = createName,
        slot7 = resultState,
        slot8 = dialogState,
        slot9 = errorState,
        slot10 = createType,
        flag = canCreate
    )

    /**
     * Kind 5 is the saved-place rename confirm. The pin is in slot0, the map repository in slot2,
     * dialogState in slot5 and resultState in slot7. pendingRename is in slot8, errorState in
     * slot9 and the rename draft in slot10.
     */
    constructor(
        pin: SavedPlacePin,
        canRename: Boolean,
        scope: CoroutineScope,
        mapHomeRepository: MapHomeRepository,
        onResult: Function1<*, *>,
        strings: AndroidAppStrings,
        pendingRename: MutableState<*>,
        renameDraft: MutableState<*>,
        dialogState: MutableState<*>,
        resultState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(
        kind = 5,
        slot0 = pin,
        slot1 = scope,
        slot2 = mapHomeRepository,
        slot3 = onResult,
        slot4 = strings,
        slot5 = dialogState,
        slot7 = resultState,
        slot8 = pendingRename,
        slot9 = errorState,
        slot10 = renameDraft,
        flag = canRename
    )

    /**
     * Compose calls this with the composer and the changed bit mask as untyped arguments. Each
     * branch casts them to GapComposer and Int, does its work, and always returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val companion: Modifier = Modifier
        // flag holds the per-kind permission: canManage, canRemove, canDelete, canRename or
        // canCreate. Every button branch requires it to be true before enabling the button.
        val snapshotForEditMode = this.flag
        val unit = Unit
        // Composer.Empty is the sentinel rememberedValue returns for a slot that has never been
        // written. Every remember check below compares against it by identity.
        val empty = Composer.Empty
        // The branches are listed in the order 0, 3, 1, 2, 4. Any other value, including the 5 set
        // by the last constructor, falls into the else branch.
        when (this.kind) {
            0.toByte() -> {
                val collectionId = (this.slot0 as MomentExplorerRepository)
                val addMemoryRefreshKey = (this.slot1 as MomentDetailRepository)
                val folder = (this.slot2 as AddMemoryRepository)
                val accountRepository = (this.slot3 as CatchUpRepository)
                val android = (this.slot4 as AnalyticsService)
                val snapshot = (this.slot5 as String)
                val repository = (this.slot7 as SharingRepository)
                val shareService = (this.slot9 as ParcelableSnapshotMutableIntState)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The composer decides from the low bits of changed whether this call must run.
                // When it need not, the else branch skips the whole group, so nothing inside is
                // recomputed.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content = this.slot8
                    // The id and name are read straight from the MapHomeContent held in slot8.
                    // Reading .value here means this content recomposes when that state changes.
                    val selectedCollectionId = (content.value as MapHomeContent).selectedCollectionId
                    var selectedCollectionName = (content.value as MapHomeContent).selectedCollectionName
                    var unreadCount: Int
                    if (selectedCollectionName == null) {
                        unreadCount = 0
                        // A null selected name is replaced by the string resource
                        // collection_default_name, so the explorer always receives a non-null name
                        // in this position.
                        selectedCollectionName = `Breadcrumb$$ExternalSyntheticOutline0`.m(
                            composer, -1018069001, R.string.collection_default_name, composer, false
                        )
                    } else {
                        // When a name is present, this branch opens and then closes an empty
                        // replace group under its own key, so the other branch does not change
                        // what follows.
                        unreadCount = 0
                        composer.startReplaceGroup(-1018070055)
                        composer.end(false)
                    }
                    // unreadCount stays 0 unless FamilyMapKt.selectedCollection finds a collection
                    // in the content. In that case it takes that collection's unseenCount, so a
                    // selected collection with 7 unseen items passes 7.
                    val collection = FamilyMapKt.selectedCollection(content.value as MapHomeContent)
                    if (collection != null) {
                        unreadCount = collection.unseenCount
                    }
                    // The selected collection is looked up a second time here. collectionName is
                    // null when none is found, unlike selectedCollectionName, which has a fallback
                    // above.
                    val namedCollection = FamilyMapKt.selectedCollection(content.value as MapHomeContent)
                    val collectionName = namedCollection?.name
                    var onRefresh = composer.rememberedValue()
                    // This callback is built only when the slot is still empty and is never
                    // rebuilt. It keeps the integer refresh state from slot9 that was present on
                    // the first composition.
                    if (onRefresh === empty) {
                        onRefresh = `MapHomeScreenKt$$ExternalSyntheticLambda109`(shareService, 3.toByte())
                        composer.updateRememberedValue(onRefresh)
                    }
                    var onSelectionAction = composer.rememberedValue()
                    if (onSelectionAction === empty) {
                        // Like onRefresh, this callback is remembered once with no key, capturing
                        // the slot10 selected-collection state from the first composition.
                        onSelectionAction = `AuthScreensKt$$ExternalSyntheticLambda3`(this.slot10, 22.toByte())
                        composer.updateRememberedValue(onSelectionAction)
                    }
                    // The arguments are the explorer and detail repositories, the add-memory
                    // repository, the selected id and name, unreadCount and collectionName. They
                    // are followed by the catch-up repository, analytics, the slot5 string, flag,
                    // the sharing repository and the two remembered callbacks.
                    MomentGridKt.MomentExplorerScreen(
                        collectionId, addMemoryRefreshKey, folder, selectedCollectionId, selectedCollectionName,
                        unreadCount, collectionName, accountRepository, android, snapshot, this.flag, repository,
                        onRefresh as Function0<*>, null, onSelectionAction as Function0<*>, composer, 16777728
                    )
                } else {
                    // If the composer reports that this call can be skipped, the explorer from the
                    // previous composition is kept as it is.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // This branch is the rename-collection confirm, using the kind 3 slot layout.
            3.toByte() -> {
                val collection = (this.slot0 as FamilyCollection)
                val name = collection.name
                val scope = (this.slot1 as CoroutineScope)
                val onResult = (this.slot2 as Function1<*, *>)
                val strings = (this.slot3 as AndroidAppStrings)
                val repository = (this.slot4 as AlbumsRepository)
                val snapshot = (this.slot5 as CollectionsSnapshot)
                val dialogState = (this.slot7 as MutableState<*>)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The accessibility label is the places_confirm_rename string formatted with
                    // the collection's current name.
                    val label = DecodeUtils.stringResource(R.string.places_confirm_rename, arrayOf<Any?>(name), composer)
                    val renameDraft = this.slot8
                    val isRenaming = this.slot10
                    // The button is enabled only when flag is set and no rename is running. The
                    // trimmed draft must also be between 1 and 80 characters and differ from the
                    // current name. For example, a draft of "  Trip " trims to "Trip": it is
                    // enabled when the name is "Beach" and disabled when the name is "Trip".
                    val isConfirmEnabled = snapshotForEditMode && !(isRenaming.value as Boolean)
                        && (renameDraft.value as String).trim().length > 0
                        && ((renameDraft.value as String).trim().length <= 80
                        && (renameDraft.value as String).trim() != name)
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    // The semantics lambda is rebuilt only when the label changes by equality, or
                    // on first composition. A stable label therefore keeps the same modifier
                    // lambda.
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(label, 26.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The label is attached through the semantics modifier with mergeDescendants
                    // set to false, so the button's own children are not merged into this node.
                    val modifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    // The confirm callback is keyed on all these inputs. changedInstance compares
                    // by identity, while changed is used for the callback and the draft holder.
                    val inputsChanged = composer.changedInstance(scope) or composer.changed(onResult) or
                        composer.changedInstance(strings) or composer.changedInstance(repository) or
                        composer.changedInstance(collection) or composer.changed(renameDraft) or
                        composer.changedInstance(snapshot)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === empty) {
                        // The confirm callback captures the repository, collection, snapshot,
                        // draft, dialogState, scope and isRenaming. It also captures the slot9
                        // error state, the result callback and strings.
                        onConfirm = `AlbumsScreenKt$$ExternalSyntheticLambda13`(
                            repository, collection, snapshot, renameDraft, dialogState, scope, isRenaming,
                            this.slot9, onResult, strings
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    // The remembered callback becomes the onClick, and isConfirmEnabled becomes
                    // the enabled flag. The button content is a remembered composable lambda that
                    // receives isRenaming, so it can react to an ongoing rename.
                    MenuKt.TextButton(
                        onConfirm as Function0<Unit>, modifier, isConfirmEnabled, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1767645825, `AlbumsScreenKt$$ExternalSyntheticLambda14`(isRenaming, 4.toByte()), composer
                        ),
                        composer, 805306368, 504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // This branch is the remove-member confirm, using the kind 1 slot layout.
            1.toByte() -> {
                val scope = (this.slot0 as CoroutineScope)
                val onResult = (this.slot1 as Function1<*, *>)
                val strings = (this.slot2 as AndroidAppStrings)
                val albumsRepository = (this.slot3 as AlbumsRepository)
                val collection = (this.slot4 as FamilyCollection)
                val member = (this.slot5 as CollectionMember)
                val snapshot = (this.slot7 as CollectionsSnapshot)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val label = DecodeUtils.stringResource(R.string.album_confirm_remove_member_a11y, composer)
                    val isRemoving = this.slot8
                    // No text input is involved here, so the only conditions are flag and the
                    // isRemoving state being false.
                    val isConfirmEnabled = snapshotForEditMode && !(isRemoving.value as Boolean)
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(label, 27.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    // The callback is rebuilt whenever the scope, callback, strings, repository,
                    // collection, member or snapshot changes. Otherwise the instance from an
                    // earlier composition is reused.
                    val inputsChanged = composer.changedInstance(scope) or composer.changed(onResult) or
                        composer.changedInstance(strings) or composer.changedInstance(albumsRepository) or
                        composer.changedInstance(collection) or composer.changedInstance(member) or
                        composer.changedInstance(snapshot)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === empty) {
                        // The callback receives dialogState from slot10 and errorState from slot9,
                        // plus a trailing byte 3 that the delete branch passes as 1.
                        onConfirm = `AlbumsScreenKt$$ExternalSyntheticLambda13`(
                            albumsRepository, collection, member, snapshot, this.slot10, scope, isRemoving,
                            this.slot9, onResult, strings, 3.toByte()
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    MenuKt.TextButton(
                        onConfirm as Function0<Unit>, modifier, isConfirmEnabled, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1650531784, `AlbumsScreenKt$$ExternalSyntheticLambda14`(isRemoving, 5.toByte()), composer
                        ),
                        composer, 805306368, 504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // This branch is the delete-collection confirm, using the kind 2 slot layout.
            2.toByte() -> {
                val collection = (this.slot0 as FamilyCollection)
                val scope = (this.slot1 as CoroutineScope)
                val onResult = (this.slot2 as Function1<*, *>)
                val strings = (this.slot3 as AndroidAppStrings)
                val albumsRepository = (this.slot4 as AlbumsRepository)
                val snapshot = (this.slot5 as CollectionsSnapshot)
                val onDeleted = (this.slot7 as Function0<*>)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The label is the places_confirm_delete string formatted with the name of the
                    // collection being deleted.
                    val label = DecodeUtils.stringResource(
                        R.string.places_confirm_delete, arrayOf<Any?>(collection.name), composer
                    )
                    val isDeleting = this.slot8
                    // As with member removal, the button is enabled only when flag is set and
                    // isDeleting is false.
                    val isConfirmEnabled = snapshotForEditMode && !(isDeleting.value as Boolean)
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(label, 21.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    // onDeleted is part of the key, so passing a new deletion callback rebuilds
                    // the remembered confirm action.
                    val inputsChanged = composer.changedInstance(scope) or composer.changed(onResult) or
                        composer.changedInstance(strings) or composer.changedInstance(albumsRepository) or
                        composer.changedInstance(collection) or composer.changedInstance(snapshot) or
                        composer.changed(onDeleted)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === empty) {
                        // This is the same callback type as the remove branch, constructed with
                        // onDeleted in place of a member and a trailing byte of 1.
                        onConfirm = `AlbumsScreenKt$$ExternalSyntheticLambda13`(
                            albumsRepository, collection, snapshot, onDeleted, this.slot10, scope, isDeleting,
                            this.slot9, onResult, strings, 1.toByte()
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    MenuKt.TextButton(
                        onConfirm as Function0<Unit>, modifier, isConfirmEnabled, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -617813538, `AlbumsScreenKt$$ExternalSyntheticLambda14`(isDeleting, 1.toByte()), composer
                        ),
                        composer, 805306368, 504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // This branch is the create confirm, using the kind 4 slot layout.
            4.toByte() -> {
                val strings = (this.slot0 as AndroidAppStrings)
                val scope = (this.slot1 as CoroutineScope)
                val albumsRepository = (this.slot2 as AlbumsRepository)
                val onResult = (this.slot3 as Function1<*, *>)
                val isCreating = (this.slot4 as MutableState<*>)
                val createName = (this.slot5 as MutableState<*>)
                val resultState = (this.slot7 as MutableState<*>)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val createType = this.slot10
                    // The label's single format argument is the label AlbumsScreenKt gives for the
                    // collection type held in slot10, read on each composition.
                    formatArgs[0] = AlbumsScreenKt.collectionTypeLabel(strings, createType.value as CollectionType)
                    val label = DecodeUtils.stringResource(R.string.albums_confirm_create, formatArgs, composer)
                    // The button is enabled when flag is set, no creation is running and the
                    // trimmed name has 1 to 80 characters. A name of "   " trims to length 0 and
                    // disables it. There is no check against an existing name here.
                    val isConfirmEnabled = snapshotForEditMode && !(isCreating.value as Boolean)
                        && (createName.value as String).trim().length > 0
                        && (createName.value as String).trim().length <= 80
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `AuthScreensKt$$ExternalSyntheticLambda4`(label, 4.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    val dialogState = this.slot8
                    // The key covers the dialog state holder, scope, repository, callback and
                    // strings. The draft, type and in-progress holders are captured in the
                    // callback but are not part of its key.
                    val inputsChanged = composer.changed(dialogState) or composer.changedInstance(scope) or
                        composer.changedInstance(albumsRepository) or composer.changed(onResult) or
                        composer.changedInstance(strings)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === empty) {
                        onConfirm = `AlbumsScreenKt$$ExternalSyntheticLambda13`(
                            scope, dialogState, isCreating, resultState, albumsRepository, onResult, strings,
                            createName, createType, this.slot9
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    MenuKt.TextButton(
                        onConfirm as Function0<Unit>, modifier, isConfirmEnabled, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1193631032, `AlbumsScreenKt$$ExternalSyntheticLambda14`(isCreating, 0.toByte()), composer
                        ),
                        composer, 805306368, 504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // This is the saved-place rename confirm. It is reached by kind 5 and by any kind
                // value not handled above.
                val pin = (this.slot0 as SavedPlacePin)
                val name = pin.name
                val scope = (this.slot1 as CoroutineScope)
                val mapHomeRepository = (this.slot2 as MapHomeRepository)
                val onResult = (this.slot3 as Function1<*, *>)
                val strings = (this.slot4 as AndroidAppStrings)
                val dialogState = (this.slot5 as MutableState<*>)
                val resultState = (this.slot7 as MutableState<*>)
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The label uses the same places_confirm_rename string as the collection
                    // rename, formatted with the pin's name.
                    val label = DecodeUtils.stringResource(R.string.places_confirm_rename, arrayOf<Any?>(name), composer)
                    val pendingRename = this.slot8
                    val renameDraft = this.slot10
                    // The button starts enabled and is turned off by any failing check. It is
                    // disabled when flag is false, a pendingRename value is present, or the
                    // trimmed draft is empty, longer than 120 characters or equal to the pin's
                    // name. A 121-character draft or any non-null pending rename disables it.
                    var isConfirmEnabled = true
                    if (!snapshotForEditMode || (pendingRename.value as String?) != null
                        || (renameDraft.value as String).trim().length <= 0
                        || (renameDraft.value as String).trim().length > 120
                        || (renameDraft.value as String).trim() == name
                    ) {
                        isConfirmEnabled = false
                    }
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        // The semantics lambda is rebuilt only when the label changes, as in the
                        // other branches.
                        semanticsBlock = `ProfileScreenKt$$ExternalSyntheticLambda24`(label, 14.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    // The confirm callback is keyed on the pin, scope, repository, callback and
                    // strings. A different pin instance therefore produces a fresh callback.
                    val inputsChanged = composer.changedInstance(pin) or composer.changedInstance(scope) or
                        composer.changedInstance(mapHomeRepository) or composer.changed(onResult) or
                        composer.changedInstance(strings)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === empty) {
                        // The callback captures the pin, scope, dialogState, pendingRename,
                        // resultState, repository, onResult, strings, the draft and the slot9
                        // error state.
                        onConfirm = `AlbumsScreenKt$$ExternalSyntheticLambda13`(
                            pin, scope, dialogState, pendingRename, resultState, mapHomeRepository, onResult,
                            strings, renameDraft, this.slot9
                        )
                        composer.updateRememberedValue(onConfirm)
                    }
                    // The button content lambda is built from the pin and pendingRename rather
                    // than an in-progress boolean, so it can reflect the pending value.
                    MenuKt.TextButton(
                        onConfirm as Function0<Unit>, modifier, isConfirmEnabled, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1372293259,
                            `SavedPlacesScreenKt$$ExternalSyntheticLambda18`(pin, pendingRename, 0.toByte()),
                            composer
                        ),
                        composer, 805306368, 504
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
