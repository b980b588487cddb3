/*
 * Pure transitions for the add-memory flow: each function takes an AddMemoryState or draft and
 * returns a new copy. advanceAddMemory walks MEDIA to DETAILS to ALBUMS. applyImportGrouping
 * splits the selected media into one draft per group, and applyImportGroupingFallback collapses it
 * into one draft. The remaining helpers edit media, albums and places on the drafts. Dates are
 * stored as text in ADD_MEMORY_DATE_TIME_FORMAT and read back by parseAddMemoryDateTime.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.R
import com.bratano.android.core.model.ImportClusterResult
import com.bratano.android.core.model.ImportMomentGroupCandidate
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Writing occurredAtInput and parsing it share this pattern, so text formatted here parses back
 * without loss of minutes.
 */
internal val ADD_MEMORY_DATE_TIME_FORMAT: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US)

internal fun suggestedMomentTitle(
    strings: AndroidAppStrings,
    date: LocalDate
): String = strings.get(R.string.add_memory_suggested_title, formatDate(strings, date))

/**
 * MEDIA keeps the drafts only when their media ids equal the selection in count and set. For a
 * selection [a, b], drafts holding [b, a] are kept, but drafts holding only [a] collapse into the
 * primary draft carrying [a, b], and every other draft is dropped. DETAILS advances only when
 * canAdvanceFromDetails holds. ALBUMS is terminal.
 */
internal fun advanceAddMemory(state: AddMemoryState): AddMemoryState = when (state.step) {
    AddMemoryStep.MEDIA -> {
        val selectedMediaUris = state.selectedMediaItems.map(AddMemorySelectedMedia::uri)
        val assignedMediaUris = state.moments.flatMap(AddMemoryMomentDraft::mediaItemIds)
        state.copy(
            step = AddMemoryStep.DETAILS,
            moments = if (
                assignedMediaUris.size == selectedMediaUris.size &&
                assignedMediaUris.toSet() == selectedMediaUris.toSet()
            ) {
                state.moments
            } else {
                listOf(state.primaryMoment.copy(mediaItemIds = selectedMediaUris))
            }
        )
    }
    AddMemoryStep.DETAILS -> if (state.canAdvanceFromDetails) {
        state.copy(step = AddMemoryStep.ALBUMS)
    } else {
        state
    }

    AddMemoryStep.ALBUMS -> state
}

/**
 * Throws IllegalArgumentException unless each selected index appears exactly once. With 3 items,
 * indexes [2, 0, 1] pass, while [0, 1, 1] fails on the set check and [0, 1] fails on the count.
 * Drafts follow group order.
 */
internal fun applyImportGrouping(
    state: AddMemoryState,
    result: ImportClusterResult
): AddMemoryState {
    val selectedMedia = state.selectedMediaItems
    @Suppress("UNCHECKED_CAST")
    val groups = result.groups as List<ImportMomentGroupCandidate>
    val usedIndexes = groups.flatMap(ImportMomentGroupCandidate::photoIndexes)
    require(
        groups.isNotEmpty() &&
            usedIndexes.size == selectedMedia.size &&
            usedIndexes.toSet() == selectedMedia.indices.toSet()
    ) { "Import groups must assign every selected media item exactly once." }

    val template = state.primaryMoment
    // Only a non-blank place name on the template counts, so a template coordinate without a name
    // is replaced by the group's place.
    val hasLocationEvidence = template.placeName.isNullOrBlank().not()
    // The first group keeps the template's text and, if it has one, its place.
    val moments = groups.mapIndexed { index, group ->
        val media = group.photoIndexes.map { selectedMedia[it] }
        // Earliest capture time within the group; if no item has one, midnight of the group's
        // date.
        val occurredAt = media.mapNotNull(AddMemorySelectedMedia::capturedAt).minOrNull()
            ?: group.date.atStartOfDay()
        AddMemoryMomentDraft(
            id = "group-${index + 1}-${group.photoIndexes.first()}",
            title = if (index == 0) template.title else "",
            note = if (index == 0) template.note else "",
            occurredAtInput = occurredAt.format(ADD_MEMORY_DATE_TIME_FORMAT),
            timezone = template.timezone,
            placeName = if (index == 0 && hasLocationEvidence) template.placeName else group.placeName ?: "",
            suggestedName = group.title.trim().takeIf(String::isNotEmpty),
            coordinate = if (index == 0 && hasLocationEvidence) template.coordinate else group.coordinate,
            placeId = if (index == 0 && hasLocationEvidence) template.placeId else group.placeId,
            placeFamilyId = if (index == 0 && hasLocationEvidence) {
                template.placeFamilyId
            } else {
                // A family id is carried only alongside a place id, otherwise null.
                group.placeId?.let { group.placeFamilyId }
            },
            placeMetadata = if (index == 0 && hasLocationEvidence) {
                template.placeMetadata
            } else {
                group.placeMetadata
            },
            mediaItemIds = media.map(AddMemorySelectedMedia::uri),
            selectedAlbumIds = template.selectedAlbumIds
        )
    }
    // Clears any message left by an earlier fallback.
    return state.copy(
        moments = moments,
        groupingSource = result.source,
        groupingMessage = null
    )
}

/**
 * Puts all selected media into the primary draft. Its date becomes the earliest capture time, or
 * keeps the template's input when no item has one. Clears groupingSource and stores the message.
 */
internal fun applyImportGroupingFallback(
    state: AddMemoryState,
    message: String
): AddMemoryState {
    val template = state.primaryMoment
    val earliestCapturedAt = state.selectedMediaItems
        .mapNotNull(AddMemorySelectedMedia::capturedAt)
        .minOrNull()
    return state.copy(
        moments = listOf(
            template.copy(
                occurredAtInput = earliestCapturedAt?.format(ADD_MEMORY_DATE_TIME_FORMAT)
                    ?: template.occurredAtInput,
                mediaItemIds = state.selectedMediaItems.map(AddMemorySelectedMedia::uri)
            )
        ),
        groupingSource = null,
        groupingMessage = message
    )
}

/**
 * Strips the uri from every draft and from the selection. Drafts left without content are dropped.
 * If all are dropped, the first stripped draft is kept, so primaryMoment never throws afterwards.
 */
internal fun removeSelectedMedia(state: AddMemoryState, uri: String): AddMemoryState {
    val strippedMoments = state.moments.map { moment ->
        moment.copy(mediaItemIds = moment.mediaItemIds.filterNot { mediaUri -> mediaUri == uri })
    }
    val updatedMoments = strippedMoments.filter { moment -> moment.hasContent }
        .ifEmpty { listOf(strippedMoments.first()) }
    return state.copy(
        moments = updatedMoments,
        selectedMediaItems = state.selectedMediaItems.filterNot { media -> media.uri == uri }
    )
}

/**
 * Keeps selection order, drops duplicates, and skips items whose historyAssetId is null.
 */
internal fun savedPhotoHistoryAssetIds(state: AddMemoryState): LinkedHashSet<String> =
    state.selectedMediaItems.mapNotNullTo(linkedSetOf(), AddMemorySelectedMedia::historyAssetId)

/**
 * A momentId that matches no draft leaves the moments unchanged.
 */
internal fun selectAddMemoryAlbum(
    state: AddMemoryState,
    momentId: String,
    albumId: String
): AddMemoryState = updateMoment(state, momentId) { moment ->
    moment.copy(selectedAlbumIds = moment.selectedAlbumIds + albumId)
}

internal fun selectAddMemoryAlbumForAllMoments(
    state: AddMemoryState,
    albumId: String
): AddMemoryState = state.copy(
    moments = state.moments.map { moment ->
        moment.copy(selectedAlbumIds = moment.selectedAlbumIds + albumId)
    }
)

/**
 * With 3 drafts and the album in 2, the result is SOME. An empty list counts 0 and yields NONE,
 * never ALL.
 */
internal fun albumSelectionAcrossMoments(
    albumId: String,
    moments: List<AddMemoryMomentDraft>
): AlbumSelectionAcrossMoments {
    val selectedCount = moments.count { moment -> albumId in moment.selectedAlbumIds }
    return when {
        selectedCount == 0 -> AlbumSelectionAcrossMoments.NONE
        selectedCount == moments.size -> AlbumSelectionAcrossMoments.ALL
        else -> AlbumSelectionAcrossMoments.SOME
    }
}

/**
 * Transforms every draft whose id matches, so repeated ids all change. Drafts with other ids pass
 * through untouched.
 */
internal fun updateMoment(
    state: AddMemoryState,
    momentId: String,
    transform: (AddMemoryMomentDraft) -> AddMemoryMomentDraft
): AddMemoryState = state.copy(
    moments = state.moments.map { moment ->
        if (moment.id == momentId) transform(moment) else moment
    }
)

/**
 * Trims surrounding whitespace first. Malformed text yields null instead of an exception, which
 * canAdvanceFromDetails relies on.
 */
internal fun parseAddMemoryDateTime(input: String): LocalDateTime? = try {
    LocalDateTime.parse(input.trim(), ADD_MEMORY_DATE_TIME_FORMAT)
} catch (e: DateTimeParseException) {
    null
}

/**
 * Replaces all five place fields together, so no field from a previous place survives. Title, date
 * and media stay as they were.
 */
internal fun withSelectedPlace(
    moment: AddMemoryMomentDraft,
    place: PlaceSearchResult
): AddMemoryMomentDraft = moment.copy(
    placeName = place.name,
    coordinate = place.coordinate,
    placeId = place.placeId,
    placeFamilyId = place.placeFamilyId,
    placeMetadata = place.metadata
)
