/*
 * Turns an encoded cached payload string back into one of six cached read snapshot types, chosen
 * by the classId byte given at construction. Each branch follows the same steps. It decodes the
 * string with the cache's codec into a payload class and checks the payload's version through
 * ReadSnapshotCacheCodec.requireVersion. It then maps the payload fields into domain models and
 * wraps them together with the entity's verifiedAtEpochSeconds. Because the object is a Function1,
 * the cache, entity and selector are captured once, and decoding runs only when invoke is called
 * with the stored string. Runtime failures while building the domain models, such as unparsable
 * timestamps or unknown enum names, are rethrown as InvalidCachedReadSnapshotException.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.LocationPrecision
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MomentChildAge
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilterOptions
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaAudience
import com.bratano.android.core.model.MomentMediaAudienceScope
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.MomentPlaceFilterOption
import com.bratano.android.core.model.MomentPreviewMedia
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.SavedPlacePin

import java.time.Instant

/**
 * Holds the three inputs a decode needs: cache supplies the codec, entity supplies the
 * verification timestamp copied into every result, and classId picks the branch taken in invoke.
 */
class RoomReadSnapshotCacheLambda0(
    private val cache: RoomReadSnapshotCache,
    private val entity: ReadSnapshotEntity,
    // Selects which kind of cached snapshot the payload is decoded into.
    private val classId: Byte,
) : Function1<String, Any> {
    /**
     * Returns Any because the concrete type depends on classId: 0 gives CachedMapSnapshot, 1
     * CachedCollectionsSnapshot, 2 CachedMomentDetail, 3 CachedPlaceDetail, 4
     * CachedMomentExplorerPage, and every other value CachedSavedPlaces.
     */
    override fun invoke(encoded: String): Any {
        // The byte is widened to Int before matching, so a negative byte such as -1 stays -1 and,
        // like 5 or 127, falls through to the saved places branch.
        when (classId.toInt()) {
            0 -> {
                // Decoding and the version check sit outside every try block, so any exception
                // they throw reaches the caller without being wrapped in
                // InvalidCachedReadSnapshotException.
                val payload = cache.codec.decode<CachedMapPayload>(encoded)
                // The version is checked before any field is read, so mapping into domain models
                // only begins once requireVersion has returned normally.
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                // verifiedAtEpochSeconds is taken from the stored entity, not from the decoded
                // payload, so it reflects the row the string was read from.
                return CachedMapSnapshot(
                    snapshot = MapSnapshot(
                        familyName = payload.familyName,
                        momentPins = payload.momentPins.map { pin ->
                            try {
                                // Instant.parse accepts only ISO-8601 instant text, and
                                // LocationPrecision.valueOf accepts only an exact constant name,
                                // case included; either mismatch throws while building this pin.
                                MomentPin(
                                    id = pin.id,
                                    title = pin.title,
                                    coordinate = Coordinate(pin.latitude, pin.longitude),
                                    momentCount = pin.momentCount,
                                    placeId = pin.placeId,
                                    placeName = pin.placeName,
                                    occurredAt = Instant.parse(pin.occurredAt),
                                    coverUrl = pin.coverUrl,
                                    locationPrecision = LocationPrecision.valueOf(pin.locationPrecision),
                                    hasNew = pin.hasNew,
                                )
                            } catch (exception: RuntimeException) {
                                // Wrapping here turns a single bad pin into a failure of the whole
                                // map snapshot, so no partial list of pins is ever returned.
                                throw InvalidCachedReadSnapshotException(exception)
                            }
                        },
                        savedPlaces = payload.savedPlaces.map { place ->
                            SavedPlacePin(
                                id = place.id,
                                name = place.name,
                                coordinate = Coordinate(place.latitude, place.longitude),
                            )
                        },
                    ),
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
            1 -> {
                val payload = cache.codec.decode<CachedCollectionsPayload>(encoded)
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                return CachedCollectionsSnapshot(
                    snapshot = CollectionsSnapshot(
                        collections = payload.collections.map { collection ->
                            try {
                                // CollectionType and CollectionPermission are parsed by exact
                                // constant name, and the collection's own permission and each
                                // member's role share the CollectionPermission enum.
                                FamilyCollection(
                                    id = collection.id,
                                    familyId = collection.familyId,
                                    name = collection.name,
                                    displayName = collection.displayName,
                                    ownerDisplayName = collection.ownerDisplayName,
                                    isOwnedByCurrentUser = collection.isOwnedByCurrentUser,
                                    isDefault = collection.isDefault,
                                    type = CollectionType.valueOf(collection.type),
                                    children = collection.children.map { it.toDomain() },
                                    availableChildren = collection.availableChildren.map { it.toDomain() },
                                    permission = CollectionPermission.valueOf(collection.permission),
                                    canManage = collection.canManage,
                                    canDelete = collection.canDelete,
                                    members = collection.members.map { member ->
                                        try {
                                            // Each member's role string is parsed separately, so
                                            // one unknown role fails that member and, through the
                                            // outer catch, the collection that contains it.
                                            CollectionMember(
                                                id = member.id,
                                                email = member.email,
                                                role = CollectionPermission.valueOf(member.role),
                                                status = member.status,
                                            )
                                        } catch (exception: RuntimeException) {
                                            throw InvalidCachedReadSnapshotException(exception)
                                        }
                                    },
                                    unseenCount = collection.unseenCount,
                                )
                            } catch (exception: RuntimeException) {
                                // Any runtime failure inside this collection surfaces through this
                                // catch, including one from the children or availableChildren
                                // mappings.
                                throw InvalidCachedReadSnapshotException(exception)
                            }
                        },
                        children = payload.children.map { it.toDomain() },
                        canEdit = payload.canEdit,
                        hasFamilyAccess = payload.hasFamilyAccess,
                        familyId = payload.familyId,
                    ),
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
            2 -> {
                // For a moment detail the whole domain object is built inside one try, so a bad
                // timestamp, child or photo is reported once for the entire detail.
                val payload = cache.codec.decode<CachedMomentDetailPayload>(encoded)
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                return CachedMomentDetail(
                    detail = try {
                        // Each photo carries its audience as a scope enum plus the payload's
                        // collection ids, and both MomentMediaType and MomentMediaAudienceScope
                        // are parsed by constant name.
                        MomentDetail(
                            id = payload.id,
                            title = payload.title,
                            body = payload.body,
                            occurredAt = Instant.parse(payload.occurredAt),
                            timezone = payload.timezone,
                            placeId = payload.placeId,
                            placeName = payload.placeName,
                            children = payload.children.map { child ->
                                MomentChildAge(
                                    id = child.id,
                                    name = child.name,
                                    ageLabel = child.ageLabel,
                                )
                            },
                            collectionIds = payload.collectionIds,
                            photos = payload.photos.map { media ->
                                MomentMedia(
                                    id = media.id,
                                    originalUrl = media.originalUrl,
                                    displayUrl = media.displayUrl,
                                    playbackUrl = media.playbackUrl,
                                    mediaType = MomentMediaType.valueOf(media.mediaType),
                                    width = media.width,
                                    height = media.height,
                                    audience = MomentMediaAudience(
                                        scope = MomentMediaAudienceScope.valueOf(media.audienceScope),
                                        collectionIds = media.audienceCollectionIds,
                                    ),
                                    canRemove = media.canRemove,
                                    canShowEverywhere = media.canShowEverywhere,
                                )
                            },
                            createdBy = payload.createdBy,
                            createdByName = payload.createdByName,
                        )
                    } catch (exception: RuntimeException) {
                        throw InvalidCachedReadSnapshotException(exception)
                    },
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
            3 -> {
                val payload = cache.codec.decode<CachedPlaceDetailPayload>(encoded)
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                return CachedPlaceDetail(
                    detail = try {
                        PlaceDetail(
                            id = payload.id,
                            name = payload.name,
                            coordinate = payload.latitude?.let { latitude ->
                                val longitude = payload.longitude ?: return@let null
                                // A coordinate exists only when both values are present: latitude
                                // 48.1 with longitude null gives null, and a null latitude gives
                                // null without longitude ever being read.
                                Coordinate(latitude, longitude)
                            },
                            moments = payload.moments.map { summary -> summary.toDomain() },
                            hasStory = payload.hasStory,
                            nextCursor = payload.nextCursor,
                            momentCount = payload.momentCount,
                        )
                    } catch (exception: RuntimeException) {
                        throw InvalidCachedReadSnapshotException(exception)
                    },
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
            4 -> {
                // An explorer page keeps the payload's nextCursor as is, and filterOptions stays
                // null when the payload has none; when options are present, each place is copied
                // field by field.
                val payload = cache.codec.decode<CachedMomentExplorerPagePayload>(encoded)
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                return CachedMomentExplorerPage(
                    page = MomentExplorerPage(
                        moments = payload.moments.map { summary ->
                            try {
                                // Summary media is rebuilt with only the id, URLs, type and size,
                                // so any MomentMedia parameter not passed here takes the default
                                // that MomentMedia declares.
                                MomentSummary(
                                    id = summary.id,
                                    title = summary.title,
                                    body = summary.body,
                                    occurredAt = Instant.parse(summary.occurredAt),
                                    timezone = summary.timezone,
                                    placeId = summary.placeId,
                                    placeName = summary.placeName,
                                    city = summary.city,
                                    region = summary.region,
                                    country = summary.country,
                                    childName = summary.childName,
                                    childAgeLabel = summary.childAgeLabel,
                                    coverUrl = summary.coverUrl,
                                    createdBy = summary.createdBy,
                                    createdByName = summary.createdByName,
                                    media = summary.media.map { media ->
                                        MomentMedia(
                                            id = media.id,
                                            originalUrl = media.displayUrl,
                                            displayUrl = media.displayUrl,
                                            mediaType = MomentMediaType.valueOf(media.mediaType),
                                            width = media.width,
                                            height = media.height,
                                        )
                                    },
                                    mediaCount = summary.mediaCount,
                                    isNew = summary.isNew,
                                )
                            } catch (exception: RuntimeException) {
                                // One unparsable summary, whether from its timestamp or a media
                                // type name, fails the whole page rather than being skipped.
                                throw InvalidCachedReadSnapshotException(exception)
                            }
                        },
                        nextCursor = payload.nextCursor,
                        filterOptions = payload.filterOptions?.let { options ->
                            MomentExplorerFilterOptions(
                                countries = options.countries,
                                regions = options.regions,
                                cities = options.cities,
                                places = options.places.map { place ->
                                    MomentPlaceFilterOption(
                                        id = place.id,
                                        name = place.name,
                                        city = place.city,
                                        region = place.region,
                                        country = place.country,
                                    )
                                },
                                withoutPlaceCount = options.withoutPlaceCount,
                            )
                        },
                    ),
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
            else -> {
                // Saved places carry no dates or enum names to parse, so this branch has no try
                // block; the SavedPlacePin arguments are positional, in id, name, coordinate
                // order.
                val payload = cache.codec.decode<CachedSavedPlacesPayload>(encoded)
                ReadSnapshotCacheCodec.requireVersion(payload.version)
                return CachedSavedPlaces(
                    places = payload.places.map { place ->
                        SavedPlacePin(place.id, place.name, Coordinate(place.latitude, place.longitude))
                    },
                    verifiedAtEpochSeconds = entity.verifiedAtEpochSeconds,
                )
            }
        }
    }

}
