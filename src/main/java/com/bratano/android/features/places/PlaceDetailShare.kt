/*
 * Runs one share of a place's moments. The detail repository picks the moment ids, the sharing API
 * creates a place-kind link named after the place, and the system share sheet gets its URL.
 */
package com.bratano.android.features.places

import android.content.Context

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.sharing.shareText
import com.bratano.android.i18n.AndroidAppStrings

import java.util.concurrent.CancellationException

/** Shares the place's moments (the first 200) as one link named after the place; a failure leaves [error] set. */
suspend fun mutatePlaceDetail(
    repository: PlaceDetailRepository,
    content: PlaceDetailContent,
    sharingRepository: SharingRepository,
    strings: AndroidAppStrings,
    detail: PlaceDetail,
    context: Context,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        val momentIds = repository.shareCandidateIds(content)
        val link = sharingRepository.api.createMomentGroupShareLink(momentIds, detail.name, ShareLinkKind.PLACE)
        shareText(context, detail.name, link.url)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (_: Exception) {
        error.value = strings.get(R.string.place_share_error)
    } finally {
        // Runs on success, failure and cancellation alike, so busy never stays set after this
        // returns.
        busy.value = false
    }
}
