package com.bratano.android.features.map

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.SavedPlacePin
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.tracing.Trace
/* Imports of the commented-out saved places page and top-bar actions
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import com.bratano.android.features.auth.AuthScreensLambda3
import com.bratano.android.features.places.PlaceDetailScreenLambda23
import com.bratano.android.features.places.SavedPlacesScreen
*/
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatMonthDayTime
import com.bratano.android.ui.PageTopBar

import java.time.Instant
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope

/**
 * Composable content used by the map home screen. Kind 0 renders the saved places screen,
 * kind 1 renders the place detail column with its offline banner and top bar.
 */
@Suppress("UNCHECKED_CAST")
class MapHomeScreenLambda57 {
    /**
     * Picks the branch in invoke. The first constructor sets 0 and the second sets 1. Any value
     * other than 0 renders the place detail column.
     */
    val kind: Byte
    /**
     * Holds a MapHomeRepository for kind 0 and a possibly null SavedPlacePin for kind 1. The cast
     * in invoke must match the constructor that set it.
     */
    val owner: Any?
    val text: String?
    val flag: Boolean
    val strings: AndroidAppStrings
    val placeDetailRepository: PlaceDetailRepository?
    val firstState: MutableState<Any?>
    val secondState: MutableState<Any?>
    val thirdState: MutableState<Any?>
    val fourthState: MutableState<Any?>
    /**
     * The fifth to ninth slots change meaning with kind. For kind 0 they are five MutableStates.
     * For kind 1 they are, in order, the back callback, SharingRepository, CoroutineScope, Context
     * and action callback. The casts in invoke depend on this order.
     */
    val fifthCapture: Any?
    val sixthCapture: Any?
    val seventhCapture: Any?
    val eighthCapture: Any?
    val ninthCapture: Any?

    constructor(
        repository: MapHomeRepository,
        text: String?,
        flag: Boolean,
        strings: AndroidAppStrings,
        placeDetailRepository: PlaceDetailRepository?,
        homeContentState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
        sixthState: MutableState<Any?>,
        seventhState: MutableState<Any?>,
        eighthState: MutableState<Any?>,
        ninthState: MutableState<Any?>
    ) {
        kind = 0
        owner = repository
        this.text = text
        this.flag = flag
        this.strings = strings
        this.placeDetailRepository = placeDetailRepository
        firstState = homeContentState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        fifthCapture = fifthState
        sixthCapture = sixthState
        seventhCapture = seventhState
        eighthCapture = eighthState
        ninthCapture = ninthState
    }

    /**
     * Builds the place detail variant. The status state goes into firstState and is read as a
     * nullable String. The detail state goes into secondState and is read as a PlaceDetailContent.
     */
    constructor(
        text: String?,
        strings: AndroidAppStrings,
        pin: SavedPlacePin?,
        onBack: Function0<Unit>,
        statusState: MutableState<Any?>,
        detailState: MutableState<Any?>,
        sharingRepository: SharingRepository,
        thirdState: MutableState<Any?>,
        scope: CoroutineScope,
        placeDetailRepository: PlaceDetailRepository?,
        context: Context,
        flag: Boolean,
        onAction: Function0<Unit>,
        fourthState: MutableState<Any?>
    ) {
        kind = 1
        this.text = text
        this.strings = strings
        owner = pin
        fifthCapture = onBack
        firstState = statusState
        secondState = detailState
        sixthCapture = sharingRepository
        this.thirdState = thirdState
        seventhCapture = scope
        this.placeDetailRepository = placeDetailRepository
        eighthCapture = context
        this.flag = flag
        ninthCapture = onAction
        this.fourthState = fourthState
    }

    /**
     * Must be called from composition. Kind 0 emits nothing here.
     */
    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            // Left out: needs CheckboxKt$$ExternalSyntheticLambda4/DateInputKt$$ExternalSyntheticLambda4/AuthScreensLambda3, which nothing defines; MapHomeScreen's SavedPlacesScreen call does this job
            0 -> Unit
            /*
            0 -> {
                val repository = owner as MapHomeRepository
                val fifthState = fifthCapture as MutableState<Any?>
                val sixthState = sixthCapture as MutableState<Any?>
                val seventhState = seventhCapture as MutableState<Any?>
                val eighthState = eighthCapture as MutableState<Any?>
                val ninthState = ninthCapture as MutableState<Any?>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val collections: CollectionsSnapshot? = (firstState.value as MapHomeContent).collections
                    val canEdit = collections != null && collections.canEdit
                    val instancesChanged = composer.changedInstance(repository) or composer.changedInstance(strings)
                    var rememberedPrimary = composer.rememberedValue()
                    if (instancesChanged || rememberedPrimary === Composer.Empty) {
                        rememberedPrimary = FamilyMapLambda10(repository, strings, firstState, secondState, 8)
                        composer.updateRememberedValue(rememberedPrimary)
                    }
                    val primaryAction = rememberedPrimary as Function1<Any?, Unit>
                    // Only offered when a place detail repository is available.
                    var optionalAction: Function1<Any?, Unit>? = null
                    if (placeDetailRepository == null) {
                        composer.startReplaceGroup(-1922265975)
                    } else {
                        composer.startReplaceGroup(-1922215259)
                        var rememberedOptional = composer.rememberedValue()
                        if (rememberedOptional === Composer.Empty) {
                            rememberedOptional = `DateInputKt$$ExternalSyntheticLambda4`(thirdState, 22)
                            composer.updateRememberedValue(rememberedOptional)
                        }
                        optionalAction = rememberedOptional as Function1<Any?, Unit>
                    }
                    composer.end(false)
                    val stringsChanged = composer.changedInstance(strings)
                    var rememberedSelection = composer.rememberedValue()
                    if (stringsChanged || rememberedSelection === Composer.Empty) {
                        rememberedSelection = `CheckboxKt$$ExternalSyntheticLambda4`(
                            strings, fourthState, secondState, fifthState, sixthState, seventhState,
                            eighthState, ninthState, 4
                        )
                        composer.updateRememberedValue(rememberedSelection)
                    }
                    val selectionAction = rememberedSelection as Function1<Any?, Unit>
                    var rememberedDismiss = composer.rememberedValue()
                    if (rememberedDismiss === Composer.Empty) {
                        rememberedDismiss = AuthScreensLambda3(ninthState, 23)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val dismissAction = rememberedDismiss as Function0<Unit>
                    SavedPlacesScreen(
                        repository, text, canEdit, flag, primaryAction, optionalAction, selectionAction,
                        dismissAction, composer, 12582912
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            */
            else -> {
                // Only the pin may be null. The other casts are non-null and throw if a slot holds
                // another type.
                val pin = owner as SavedPlacePin?
                val onBack = fifthCapture as Function0<Unit>
                val sharingRepository = sixthCapture as SharingRepository
                val scope = seventhCapture as CoroutineScope
                val context = eighthCapture as Context
                val onAction = ninthCapture as Function0<Unit>
                Column {
                    val statusState = firstState
                    val detailState = secondState
                    // An explicit message wins, then the stored status, then one derived from the load state.
                    var status: String? = text
                    if (status == null) {
                        status = statusState.value as String?
                        if (status == null) {
                            // The detail state must hold a PlaceDetailContent, so null or another
                            // type throws here.
                            val content = detailState.value as PlaceDetailContent
                            // Saved-at times are shown in the device's current zone.
                            val zone = ZoneId.systemDefault()
                            val isStale = content.isStale
                            val cachedAtEpochSeconds = content.cachedAtEpochSeconds
                            // With no cached time, savedAt stays null and the messages that
                            // include a time are skipped.
                            val savedAt: String? = if (cachedAtEpochSeconds != null) {
                                // The cached time counts seconds since the epoch, not
                                // milliseconds.
                                val time = Instant.ofEpochSecond(cachedAtEpochSeconds.toLong()).atZone(zone)
                                formatMonthDayTime(strings, time)
                            } else {
                                null
                            }
                            status = content.loadError
                            // An error gets the saved-at time added only when the content is stale
                            // and that time is known. Otherwise the bare error is shown.
                            if (status != null && isStale && savedAt != null) {
                                status = strings.get(R.string.status_error_saved_at, status, savedAt)
                            } else if (status == null) {
                                status = if (isStale && savedAt != null) {
                                    strings.get(R.string.place_refreshing_from, savedAt)
                                } else if (isStale) {
                                    strings.get(R.string.place_refreshing)
                                } else {
                                    null
                                }
                            }
                        }
                    }
                    // No banner is shown when the explicit message, the stored status and the
                    // derived status are all null.
                    if (status != null) {
                        OfflineBanner(status)
                    }
                    // Read again here because the status path above only casts it when no earlier
                    // status was found.
                    val detail: PlaceDetail? = (detailState.value as PlaceDetailContent).detail
                    // A loaded detail name wins over the pin's name. A null detail name also falls
                    // back to the pin.
                    val name: String? = detail?.name ?: pin?.name
                    // The generic label is used only when neither name exists.
                    val title: String = name ?: stringResource(R.string.place_label)
                    // Left out: nothing defines PlaceDetailScreenLambda23; PlaceDetailScreen's own PageTopBar actions (refresh, share) do this job:
                    // actions = PlaceDetailScreenLambda23(sharingRepository, thirdState, statusState, detailState, scope,
                    //     placeDetailRepository, strings, context, flag, onAction, fourthState)
                    PageTopBar(title, onBack)
                }
            }
        }
    }
}
