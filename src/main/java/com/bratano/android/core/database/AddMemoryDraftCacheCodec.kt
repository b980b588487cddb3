/*
 * Converts an add-memory draft snapshot to and from a JSON string through the cached payload
 * classes. The snapshot is validated before encoding, so a draft that breaks the rules is never
 * serialized. Decoding parses the JSON, accepts only version 1, rebuilds the snapshot and
 * validates it again. Coordinates and place metadata are flattened into plain fields, and enums
 * and dates are stored as strings. Every parse, enum, date or rule failure surfaces as
 * InvalidAddMemoryDraftException, so callers handle a single failure type.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.ImportClusterSource
import com.bratano.android.core.model.PlaceLocationMetadata
import java.time.LocalDateTime
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.util.regex.Pattern

internal class AddMemoryDraftCacheCodec {
    /**
     * Shared configuration from the companion, so encode and decode read and write the same JSON
     * shape.
     */
    private val json: Json = defaultJson

    /**
     * A moment without a coordinate writes both latitude and longitude as null. Place metadata
     * fields are copied one by one even when they are all null.
     */
    fun encode(snapshot: AddMemoryDraftSnapshot): String {
        validate(snapshot)
        val payload = CachedAddMemoryDraftPayload(
            step = snapshot.step.name,
            moments = snapshot.moments.map { moment ->
                CachedAddMemoryMoment(
                    id = moment.id,
                    title = moment.title,
                    note = moment.note,
                    occurredAtInput = moment.occurredAtInput,
                    timezone = moment.timezone,
                    placeName = moment.placeName,
                    suggestedName = moment.suggestedName,
                    latitude = moment.coordinate?.latitude,
                    longitude = moment.coordinate?.longitude,
                    placeId = moment.placeId,
                    placeFamilyId = moment.placeFamilyId,
                    placeProvider = moment.placeMetadata.provider,
                    providerPlaceId = moment.placeMetadata.providerPlaceId,
                    address = moment.placeMetadata.address,
                    city = moment.placeMetadata.city,
                    region = moment.placeMetadata.region,
                    country = moment.placeMetadata.country,
                    mediaItemIds = moment.mediaItemIds,
                    selectedAlbumIds = moment.selectedAlbumIds,
                    appendMomentIdsByFamily = moment.appendMomentIdsByFamily,
                    coverMediaId = moment.coverMediaId,
                )
            },
            selectedMedia = snapshot.selectedMediaItems.map { it.toPayload() },
            hiddenUnlocatedMedia = snapshot.hiddenUnlocatedMediaItems.map {
                it.toPayload()
            },
            groupingSource = snapshot.groupingSource?.name,
            groupingMessage = snapshot.groupingMessage,
            historyBatchAssetIds = snapshot.historyBatchAssetIds,
        )
        return json.encodeToString(CachedAddMemoryDraftPayload.serializer(), payload)
    }

    /**
     * Throws InvalidAddMemoryDraftException for malformed JSON, a wrong version, unknown enum
     * names, unparsable dates or any rule broken in validate.
     */
    fun decode(payloadJson: String): AddMemoryDraftSnapshot {
        val payload = try {
            // Both JSON syntax errors and type or shape errors thrown while decoding are wrapped,
            // so no raw serialization exception escapes.
            json.decodeFromString(CachedAddMemoryDraftPayload.serializer(), payloadJson)
        } catch (exception: SerializationException) {
            throw InvalidAddMemoryDraftException(exception)
        } catch (exception: IllegalArgumentException) {
            throw InvalidAddMemoryDraftException(exception)
        }
        // Any version other than 1 is rejected, even when every other field parsed. A version 2
        // payload therefore fails here.
        if (payload.version != 1) {
            throw InvalidAddMemoryDraftException()
        }

        // Enum valueOf and LocalDateTime.parse in the mappers throw runtime exceptions on bad
        // strings, and those are wrapped. The validator's own exception is rethrown unchanged so
        // it is not wrapped twice.
        return try {
            val snapshot = payload.toSnapshot()
            validate(snapshot)
            snapshot
        } catch (exception: InvalidAddMemoryDraftException) {
            throw exception
        } catch (exception: RuntimeException) {
            throw InvalidAddMemoryDraftException(exception)
        }
    }

    private companion object {
        /**
         * Unknown keys are ignored, so a payload with extra fields still decodes. Null properties
         * are written as explicit JSON nulls.
         */
        private val defaultJson = Json {
            ignoreUnknownKeys = true
            explicitNulls = true
        }

        /**
         * Each rule throws InvalidAddMemoryDraftException on its first failure. The same rules
         * guard both encode and decode.
         */
        private fun validate(snapshot: AddMemoryDraftSnapshot) {
            // A draft needs at least one moment. Moment IDs and timezones must not be blank, and
            // whitespace-only counts as blank.
            if (snapshot.moments.isEmpty() || snapshot.moments.any { it.id.isBlank() || it.timezone.isBlank() }) {
                throw InvalidAddMemoryDraftException()
            }

            // Moment IDs must be unique. For example, two moments with ID "a" are rejected.
            if (snapshot.moments.map { it.id }.distinct().size != snapshot.moments.size) {
                throw InvalidAddMemoryDraftException()
            }

            // URIs must be unique across the selected and hidden lists together, so one URI cannot
            // appear in both.
            val allMediaItems = snapshot.selectedMediaItems + snapshot.hiddenUnlocatedMediaItems
            if (allMediaItems.map { it.uri }.distinct().size != allMediaItems.size) {
                throw InvalidAddMemoryDraftException()
            }

            allMediaItems.forEach { mediaItem ->
                if (mediaItem.uri.isBlank() || mediaItem.mimeType.isBlank()) {
                    throw InvalidAddMemoryDraftException()
                }
                // A history asset ID may be null but not blank.
                mediaItem.historyAssetId?.let { if (it.isBlank()) throw InvalidAddMemoryDraftException() }
                // matches() tests the whole string, so the hash must be exactly 64 hex characters
                // in either case.
                if (!SHA256_PATTERN.matcher(mediaItem.sha256).matches()) {
                    throw InvalidAddMemoryDraftException()
                }
                // A byte count of zero is allowed, but width, height and duration must be strictly
                // positive when present.
                mediaItem.byteCount?.let { if (it < 0) throw InvalidAddMemoryDraftException() }
                mediaItem.width?.let { if (it <= 0) throw InvalidAddMemoryDraftException() }
                mediaItem.height?.let { if (it <= 0) throw InvalidAddMemoryDraftException() }
                mediaItem.durationMillis?.let { if (it <= 0) throw InvalidAddMemoryDraftException() }
                // Latitude and longitude must both be present or both be absent.
                if ((mediaItem.latitude == null) != (mediaItem.longitude == null)) {
                    throw InvalidAddMemoryDraftException()
                }
                mediaItem.latitude?.let {
                    // isFinite rejects NaN and infinity. The range check is inclusive, so 90.0
                    // passes and 90.5 fails.
                    if (!it.isFinite() || it !in -90.0..90.0) {
                        throw InvalidAddMemoryDraftException()
                    }
                }
                mediaItem.longitude?.let {
                    if (!it.isFinite() || it !in -180.0..180.0) {
                        throw InvalidAddMemoryDraftException()
                    }
                }
            }

            // Moments refer to media by URI and may use only selected items, not hidden ones. Each
            // URI may be used once across all moments, so two moments listing the same URI are
            // rejected.
            val selectedUris = snapshot.selectedMediaItems.map { it.uri }.toSet()
            val referencedMediaIds = snapshot.moments.flatMap { it.mediaItemIds }
            if (referencedMediaIds.any { it !in selectedUris } ||
                referencedMediaIds.distinct().size != referencedMediaIds.size
            ) {
                throw InvalidAddMemoryDraftException()
            }

            // Album IDs and both sides of each family-to-moment entry must be non-blank. The cover
            // media ID is not checked here.
            snapshot.moments.forEach { moment ->
                if (moment.selectedAlbumIds.any { it.isBlank() }) {
                    throw InvalidAddMemoryDraftException()
                }

                if (moment.appendMomentIdsByFamily.any { (familyId, momentId) ->
                        familyId.isBlank() || momentId.isBlank()
                    }
                ) {
                    throw InvalidAddMemoryDraftException()
                }

            }
        }

        private val SHA256_PATTERN: Pattern =
            Pattern.compile("[0-9a-fA-F]{64}")
    }
}

/**
 * Media type is stored by enum name and capture time as the ISO text from LocalDateTime.toString,
 * which decoding parses back.
 */
private fun AddMemoryDraftMediaSnapshot.toPayload() = CachedAddMemoryDraftAssetPayload(
    uri = uri,
    displayName = displayName,
    mimeType = mimeType,
    mediaType = mediaType.name,
    byteCount = byteCount,
    width = width,
    height = height,
    durationMillis = durationMillis,
    capturedAt = capturedAt?.toString(),
    latitude = latitude,
    longitude = longitude,
    sha256 = sha256,
    historyAssetId = historyAssetId,
)

/**
 * valueOf throws on an unknown media type name, and parse throws on malformed capture time. Decode
 * wraps both.
 */
private fun CachedAddMemoryDraftAssetPayload.toSnapshot() = AddMemoryDraftMediaSnapshot(
    uri = uri,
    displayName = displayName,
    mimeType = mimeType,
    mediaType = AddMemoryDraftMediaType.valueOf(mediaType),
    byteCount = byteCount,
    width = width,
    height = height,
    durationMillis = durationMillis,
    capturedAt = capturedAt?.let(LocalDateTime::parse),
    latitude = latitude,
    longitude = longitude,
    sha256 = sha256,
    historyAssetId = historyAssetId,
)

/**
 * A coordinate is rebuilt only when both latitude and longitude are non-null. Latitude 10.0 with a
 * null longitude yields a null coordinate, because moment coordinates are not checked in validate.
 * A null grouping source stays null.
 */
private fun CachedAddMemoryDraftPayload.toSnapshot() = AddMemoryDraftSnapshot(
    step = AddMemoryDraftStep.valueOf(step),
    moments = moments.map { moment ->
        AddMemoryMomentDraftSnapshot(
            id = moment.id,
            title = moment.title,
            note = moment.note,
            occurredAtInput = moment.occurredAtInput,
            timezone = moment.timezone,
            placeName = moment.placeName,
            suggestedName = moment.suggestedName,
            coordinate = moment.latitude?.let { latitude -> moment.longitude?.let { Coordinate(latitude, it) } },
            placeId = moment.placeId,
            placeFamilyId = moment.placeFamilyId,
            placeMetadata = PlaceLocationMetadata(
                provider = moment.placeProvider,
                providerPlaceId = moment.providerPlaceId,
                address = moment.address,
                city = moment.city,
                region = moment.region,
                country = moment.country,
            ),
            mediaItemIds = moment.mediaItemIds,
            selectedAlbumIds = moment.selectedAlbumIds,
            appendMomentIdsByFamily = moment.appendMomentIdsByFamily,
            coverMediaId = moment.coverMediaId,
        )
    },
    selectedMediaItems = selectedMedia.map { it.toSnapshot() },
    hiddenUnlocatedMediaItems = hiddenUnlocatedMedia.map { it.toSnapshot() },
    groupingSource = groupingSource?.let(ImportClusterSource::valueOf),
    groupingMessage = groupingMessage,
    historyBatchAssetIds = historyBatchAssetIds,
)
