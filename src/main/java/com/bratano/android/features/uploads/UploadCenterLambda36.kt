/*
 * Draws one of two composable bodies, chosen by classId, which is fixed by the constructor that
 * built the instance. Each constructor stores its arguments in the same six generic slots but in
 * its own order, and invoke() casts them back to the types that constructor accepted, so a slot
 * means different things in each body. Body 0 renders a scrolling upload list from a State of job
 * snapshots and wires each job card to the queue. Body 1 renders a full-width share button whose
 * click updates MutableState flags owned by the caller.
 */
package com.bratano.android.features.uploads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.Unit
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils
import com.bratano.android.features.auth.AuthScreensLambda4

class UploadCenterLambda36 : @Composable (Any?) -> Unit {
    // Selects which of the merged lambda bodies invoke() runs.
    val classId: Byte
    /**
     * The slots first, second and state depend on the body: body 0 stores the strings, the close
     * callback and the State of the job list; body 1 stores the repository, a nullable state
     * cleared on click and the flag set when education was already seen.
     */
    val first: Any?
    val second: Any?
    val state: State<*>
    /**
     * Body 0 passes it unchanged to every job card, while body 1 enables its button only when it
     * is true.
     */
    val flag: Boolean
    /**
     * In body 0, third holds the queue and fourth holds the job awaiting discard confirmation; in
     * body 1, third holds the flag set after education is shown and fourth holds a flag that
     * disables the button while true.
     */
    val third: Any?
    val fourth: MutableState<*>

    /**
     * The arguments must match the casts in invoke(), because a wrong type fails there with a
     * ClassCastException rather than here.
     */
    constructor(strings: AndroidAppStrings, function: Function0<Unit>, state: State<*>, flag: Boolean, queue: MomentUploadQueue, state1: MutableState<*>) {
        this.classId = 0
        this.first = strings
        this.second = function
        this.state = state
        this.flag = flag
        this.third = queue
        this.fourth = state1
    }

    /**
     * The slots don't follow argument order here: state goes into fourth and state3 into third.
     */
    constructor(flag: Boolean, repository: AlbumsRepository, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        this.classId = 1
        this.flag = flag
        this.first = repository
        this.fourth = state
        this.second = state1
        this.state = state2
        this.third = state3
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(o: Any?) {
        val companion = Modifier
        val o3 = this.third
        val state = this.state
        val o4 = this.second
        var state1 = this.fourth
        val o5 = this.first
        when (this.classId.toInt()) {
            // The upload centre's sheet content: title with Done, the empty note, one card per job.
            0 -> {
                val strings = o5 as AndroidAppStrings
                val function = o4 as Function0<Unit>
                val queue = o3 as MomentUploadQueue
                // heightIn caps the sheet at 720dp and verticalScroll lets longer lists scroll
                // inside that cap, and because padding comes after verticalScroll it sits inside
                // the scrolled content.
                val modifier = companion.fillMaxWidth().heightIn(max = 720.dp).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 24.dp)
                Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val s = strings.get(R.string.uploads_title)
                        val titleLarge = MaterialTheme.typography.titleLarge
                        // weight(1f) takes all the width the button doesn't need, which pushes the
                        // button to the row's end, and heading() marks the title for accessibility
                        // navigation.
                        Text(s, Modifier.weight(1.0f).semantics { heading() }, style = titleLarge)
                        // Tapping calls the constructor's callback, so what happens next depends
                        // on what the caller passed.
                        TextButton(function) { UploadCenterKtExternalSyntheticLambda1(strings, 0)(this) }
                    }
                    // An empty list shows only the empty title and the loop below then draws
                    // nothing, so the empty note and the cards never appear together.
                    if ((state.value as List<*>).isEmpty()) {
                        val modifier3 = companion.fillMaxWidth().padding(vertical = 24.dp)
                        Column(modifier3, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            val titleMedium = MaterialTheme.typography.titleMedium
                            Text(strings.get(R.string.uploads_empty_title), style = titleMedium)
                        }
                    }
                    for (snapshot in (state.value as List<MomentUploadJobSnapshot>)) {
                        // Each callback is remembered with queue and snapshot as keys, so it is
                        // rebuilt only when the queue object or that job's snapshot changes and an
                        // unchanged snapshot keeps the same instance.
                        val function1 = remember(queue, snapshot) { UploadCenterKtExternalSyntheticLambda2(queue, snapshot, 0) }
                        val function2 = remember(queue, snapshot) { UploadCenterKtExternalSyntheticLambda3(queue, snapshot, 0) }
                        val function3 = remember(queue, snapshot) { UploadCenterKtExternalSyntheticLambda3(queue, snapshot, 1) }
                        val function4 = remember(queue, snapshot) { UploadCenterKtExternalSyntheticLambda2(queue, snapshot, 1) }
                        // The cast expects the holder to contain a snapshot or null, and the
                        // lambda below is keyed on snapshot alone, so it keeps the holder it
                        // captured while that snapshot stays equal.
                        val state2 = state1 as MutableState<MomentUploadJobSnapshot?>
                        // Asks before a job is discarded: the sheet's confirm dialog opens for it.
                        val function5 = remember(snapshot) { { state2.value = snapshot } }
                        val o12 = remember(queue, snapshot) { UploadCenterKtExternalSyntheticLambda2(queue, snapshot, 2) }
                        state1 = state2
                        // The card takes six callbacks by position, so swapping any two changes
                        // which queue action a card control triggers.
                        UploadJobCard(snapshot, flag, function1, function2, function3, function4, function5, o12)
                    }
                }
            }
            // An album's "share with someone" button (album detail).
            else -> {
                val repository = o5 as AlbumsRepository
                val state2 = o4 as MutableState<Any?>
                val state3 = state as MutableState<Boolean>
                val state4 = o3 as MutableState<Boolean>
                // The same string serves as both the visible label and the content description.
                val s = stringResource(R.string.album_share_with_someone_a11y)
                // For example, flag true with the holder true gives a disabled button, and only
                // flag true with the holder false enables it.
                val z = flag && !(state1.value as Boolean)
                val modifier = companion.fillMaxWidth()
                val modifier1 = modifier.semantics { contentDescription = s }
                // Because it is remembered by repository only, the click keeps the state holders
                // captured when it was first created for that repository.
                val o7 = remember(repository) {
                    {
                        state2.value = null
                        val sharePrivacyEducationStore = repository.sharePrivacyEducationStore
                        // On the first tap hasSeen() is false, so the event is tracked, the store
                        // is marked seen and state4 becomes true; a later tap finds it seen and
                        // sets state3 instead.
                        if (sharePrivacyEducationStore.hasSeen()) {
                            state3.value = true
                        } else {
                            repository.analytics.track(AnalyticsEvent.SharePrivacyEducationViewed)
                            sharePrivacyEducationStore.markSeen()
                            state4.value = true
                        }
                    }
                }
                FilledTonalButton(o7, modifier1, z) { Text(s) }
            }
        }
    }
}
