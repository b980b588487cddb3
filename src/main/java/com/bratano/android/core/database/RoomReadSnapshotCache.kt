/*
 * Stores each read-side snapshot as one JSON row in read_snapshot, under a prefixed key: map:<key
 * or all>, collections, moment:<id>, moments:<collection>:<filters>, place:<id>:<scope or all>, or
 * saved_places. Every writer copies its domain model into a serializable payload, encodes it with
 * codec and upserts it together with its verified time. Every reader loads its key and decodes
 * through readDecoded. A row that fails decoding is deleted, and the reader returns null. Because
 * all six interfaces share the table, a single clear removes everything.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.PlaceMomentSummary

/**
 * For example, moment "m1" is stored under "moment:m1".
 */
fun momentDetailCacheKey(momentId: String): String = "moment:$momentId"

/**
 * The seven filter values are joined with "|" in a fixed order using toString, so a null filter
 * appears as the word null. For example, collection c1 with only placeId p9 set and
 * withoutPlaceOnly false gives "moments:c1:null|null|null|null|null|p9|false". Reordering the list
 * would leave rows already written unreachable.
 */
fun momentPageCacheKey(collectionId: String, filters: MomentExplorerFilters): String =
    "moments:$collectionId:" + listOf(
        filters.fromDate,
        filters.toDate,
        filters.country,
        filters.region,
        filters.city,
        filters.placeId,
        filters.withoutPlaceOnly,
    ).joinToString("|")

/**
 * A null scope becomes "all", so place p1 with no scope is stored under "place:p1:all".
 */
fun placeDetailCacheKey(placeId: String, cacheScope: String?): String = "place:$placeId:${cacheScope ?: "all"}"

// Keeps every read snapshot (map, albums, moment detail, explorer pages, place detail, saved places) in read_snapshot.
class RoomReadSnapshotCache(database: BrataNoDatabase) :
    MapSnapshotCache,
    CollectionsSnapshotCache,
    MomentDetailCache,
    MomentExplorerPageCache,
    PlaceDetailCache,
    SavedPlacesCache {
    /**
     * All reads and writes go through this one DAO and table.
     */
    private val dao = database.readSnapshotDao()
    /**
     * Internal so other code in the module can encode and decode with the same codec.
     */
    internal val codec = ReadSnapshotCacheCodec()

    /**
     * This is both MapSnapshotCache.clear and PlaceDetailCache.clear; either one wipes
     * collections, moments and saved places as well.
     */
    override suspend fun clear() {
        dao.clear()
    }

    /**
     * Uses the same "map:" key rule as write, so a null key reads the "all" row.
     */
    override suspend fun read(key: String?): CachedMapSnapshot? = readDecoded("map:${key ?: "all"}", 0)

    override suspend fun write(key: String?, snapshot: CachedMapSnapshot) {
        // Instants and enums are stored as text: occurredAt through toString and locationPrecision
        // by constant name, so the decoder has to parse them back.
        val payload = CachedMapPayload(
            familyName = snapshot.snapshot.familyName,
            momentPins = snapshot.snapshot.momentPins.map { pin ->
                CachedMomentPin(
                    id = pin.id,
                    title = pin.title,
                    latitude = pin.coordinate.latitude,
                    longitude = pin.coordinate.longitude,
                    momentCount = pin.momentCount,
                    placeId = pin.placeId,
                    placeName = pin.placeName,
                    occurredAt = pin.occurredAt.toString(),
                    coverUrl = pin.coverUrl,
                    locationPrecision = pin.locationPrecision.name,
                    hasNew = pin.hasNew,
                )
            },
            savedPlaces = snapshot.snapshot.savedPlaces.map { CachedSavedPlace(it.id, it.name, it.coordinate.latitude, it.coordinate.longitude) },
        )
        // Overwrites any earlier map snapshot stored under the same key.
        store("map:${key ?: "all"}", codec.encode(payload), snapshot.verifiedAtEpochSeconds)
    }

    /**
     * There is only one collections row, always under "collections".
     */
    override suspend fun read(): CachedCollectionsSnapshot? = readDecoded(COLLECTIONS_KEY, 1)

    override suspend fun write(snapshot: CachedCollectionsSnapshot) {
        // Enums are stored by constant name, so renaming a constant affects rows that were already
        // written.
        val payload = CachedCollectionsPayload(
            collections = snapshot.snapshot.collections.map { collection ->
                CachedCollection(
                    id = collection.id,
                    familyId = collection.familyId,
                    name = collection.name,
                    displayName = collection.displayName,
                    ownerDisplayName = collection.ownerDisplayName,
                    isOwnedByCurrentUser = collection.isOwnedByCurrentUser,
                    isDefault = collection.isDefault,
                    type = collection.type.name,
                    children = collection.children.map { it.toPayload() },
                    availableChildren = collection.availableChildren.map { it.toPayload() },
                    permission = collection.permission.name,
                    canManage = collection.canManage,
                    canDelete = collection.canDelete,
                    members = collection.members.map { CachedCollectionMember(it.id, it.email, it.role.name, it.status) },
                    unseenCount = collection.unseenCount,
                )
            },
            children = snapshot.snapshot.children.map { it.toPayload() },
            canEdit = snapshot.snapshot.canEdit,
            hasFamilyAccess = snapshot.snapshot.hasFamilyAccess,
            familyId = snapshot.snapshot.familyId,
        )
        // Replaces the previous collections snapshot.
        store(COLLECTIONS_KEY, codec.encode(payload), snapshot.verifiedAtEpochSeconds)
    }

    /**
     * Returns null when the moment was never cached or when its row failed to decode.
     */
    override suspend fun readMomentDetail(momentId: String): CachedMomentDetail? =
        readDecoded(momentDetailCacheKey(momentId), 2)

    override suspend fun writeMomentDetail(momentId: String, detail: CachedMomentDetail) {
        val moment = detail.detail
        // Media audience is flattened to its scope name plus collection ids; each child keeps only
        // its id, name and age label.
        val payload = CachedMomentDetailPayload(
            id = moment.id,
            title = moment.title,
            body = moment.body,
            occurredAt = moment.occurredAt.toString(),
            timezone = moment.timezone,
            placeId = moment.placeId,
            placeName = moment.placeName,
            children = moment.children.map { CachedMomentChildPayload(it.id, it.name, it.ageLabel) },
            collectionIds = moment.collectionIds,
            createdBy = moment.createdBy,
            createdByName = moment.createdByName,
            photos = moment.photos.map { media ->
                CachedMomentMedia(
                    id = media.id,
                    originalUrl = media.originalUrl,
                    displayUrl = media.displayUrl,
                    playbackUrl = media.playbackUrl,
                    mediaType = media.mediaType.name,
                    width = media.width,
                    height = media.height,
                    audienceScope = media.audience.scope.name,
                    audienceCollectionIds = media.audience.collectionIds,
                    canRemove = media.canRemove,
                    canShowEverywhere = media.canShowEverywhere,
                )
            },
        )
        // Keyed by momentDetailCacheKey, the same key that readMomentDetail uses.
        store(momentDetailCacheKey(momentId), codec.encode(payload), detail.verifiedAtEpochSeconds)
    }

    /**
     * The scope is part of the key, so different scopes of one place are cached separately.
     */
    override suspend fun readPlaceDetail(placeId: String, cacheScope: String?): CachedPlaceDetail? =
        readDecoded(placeDetailCacheKey(placeId, cacheScope), 3)

    override suspend fun writePlaceDetail(placeId: String, detail: CachedPlaceDetail, cacheScope: String?) {
        val place = detail.detail
        // A place without a coordinate stores null latitude and longitude.
        val payload = CachedPlaceDetailPayload(
            id = place.id,
            name = place.name,
            latitude = place.coordinate?.latitude,
            longitude = place.coordinate?.longitude,
            moments = place.moments.map { it.toPayload() },
            hasStory = place.hasStory,
            nextCursor = place.nextCursor,
            momentCount = place.momentCount,
        )
        // Replaces any snapshot of the same place and scope.
        store(placeDetailCacheKey(placeId, cacheScope), codec.encode(payload), detail.verifiedAtEpochSeconds)
    }

    /**
     * A cache hit needs the same collection and exactly equal filter values, because all of them
     * are part of the key.
     */
    override suspend fun read(collectionId: String, filters: MomentExplorerFilters): CachedMomentExplorerPage? =
        readDecoded(momentPageCacheKey(collectionId, filters), 4)

    override suspend fun write(collectionId: String, filters: MomentExplorerFilters, page: CachedMomentExplorerPage) {
        // version is not set, so the payload takes its default of 2.
        val payload = CachedMomentExplorerPagePayload(
            moments = page.page.moments.map { it.toPayload() },
            nextCursor = page.page.nextCursor,
            filterOptions = page.page.filterOptions?.let { options ->
                CachedMomentExplorerFilterOptions(
                    countries = options.countries,
                    regions = options.regions,
                    cities = options.cities,
                    places = options.places.map { CachedMomentPlaceFilterOption(it.id, it.name, it.city, it.region, it.country) },
                    withoutPlaceCount = options.withoutPlaceCount,
                )
            },
        )
        // Each distinct filter combination gets its own row.
        store(momentPageCacheKey(collectionId, filters), codec.encode(payload), page.verifiedAtEpochSeconds)
    }

    /**
     * A single saved-places row, under "saved_places".
     */
    override suspend fun readSavedPlaces(): CachedSavedPlaces? = readDecoded(SAVED_PLACES_KEY, 5)

    override suspend fun writeSavedPlaces(savedPlaces: CachedSavedPlaces) {
        // Each saved place keeps only its id, name, latitude and longitude.
        val payload = CachedSavedPlacesPayload(
            places = savedPlaces.places.map { CachedSavedPlace(it.id, it.name, it.coordinate.latitude, it.coordinate.longitude) },
        )
        // Replaces the previous saved-places snapshot.
        store(SAVED_PLACES_KEY, codec.encode(payload), savedPlaces.verifiedAtEpochSeconds)
    }

    /**
     * The upsert replaces any row with the same key, keeping the JSON and its verified time
     * together.
     */
    private suspend fun store(cacheKey: String, payloadJson: String, verifiedAtEpochSeconds: Long) {
        dao.upsert(ReadSnapshotEntity(cacheKey, payloadJson, verifiedAtEpochSeconds))
    }

    /**
     * Each reader passes a different classId to RoomReadSnapshotCacheLambda0, along with the
     * result type T it expects. A missing row gives null. InvalidCachedReadSnapshotException
     * deletes the row and gives null; any other exception reaches the caller.
     */
    private suspend fun <T> readDecoded(cacheKey: String, classId: Int): T? {
        val entity = dao.read(cacheKey) ?: return null
        return try {
            // The cast is unchecked, so a classId that does not match T fails later, where the
            // result is used, with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            RoomReadSnapshotCacheLambda0(this, entity, classId.toByte()).invoke(entity.payloadJson) as T
        } catch (_: InvalidCachedReadSnapshotException) {
            // An unreadable snapshot is discarded rather than kept around.
            dao.delete(cacheKey)
            // The next write for this key starts from an empty row.
            null
        }
    }

    /**
     * Fixed keys for the two singleton snapshots.
     */
    private companion object {
        const val COLLECTIONS_KEY = "collections"
        const val SAVED_PLACES_KEY = "saved_places"
    }
}

/**
 * birthDate is stored as its toString text.
 */
private fun Child.toPayload() = ReadCachedChild(id, displayName, birthDate.toString(), familyId, color)

/**
 * A preview keeps only the id, display URL, media type name and dimensions of the media.
 */
private fun MomentMedia.toPreview() = CachedPreviewMedia(id, displayUrl, mediaType.name, width, height)

/**
 * occurredAt becomes text, and each media item is reduced to its preview.
 */
private fun PlaceMomentSummary.toPayload() = CachedPlaceMomentSummary(
    id = id,
    title = title,
    occurredAt = occurredAt.toString(),
    timezone = timezone,
    childName = childName,
    childAgeLabel = childAgeLabel,
    coverUrl = coverUrl,
    photoCount = photoCount,
    imageCount = imageCount,
    media = media.map { it.toPreview() },
    mediaCount = mediaCount,
)

/**
 * Keeps the location and creator fields needed for explorer rows, with each media item reduced to
 * its preview.
 */
private fun MomentSummary.toPayload() = CachedMomentSummary(
    id = id,
    title = title,
    body = body,
    occurredAt = occurredAt.toString(),
    timezone = timezone,
    placeId = placeId,
    placeName = placeName,
    city = city,
    region = region,
    country = country,
    childName = childName,
    childAgeLabel = childAgeLabel,
    coverUrl = coverUrl,
    createdBy = createdBy,
    createdByName = createdByName,
    media = media.map { it.toPreview() },
    mediaCount = mediaCount,
    isNew = isNew,
)
