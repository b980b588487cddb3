/*
 * Serves BrataNoApi calls from in-process state, seeded from the companion's map snapshot, two
 * collections and three Moments, without any network I/O. Moment summaries live in `moments`.
 * Every edit to a Moment stores a full MomentDetail in momentDetailOverrides, and
 * fetchMomentDetail, mediaOf and the explorer read that map before deriving a detail from the
 * summary, so reads must go through those helpers to see earlier writes. Collections follow the
 * same layering: the seed list plus createdCollections, minus deletedCollectionIds, replaced by
 * any entry in collectionOverrides. The id "mock-journey" always scopes to the last Moment in the
 * list. Rejected input surfaces as IllegalArgumentException from require, or IllegalStateException
 * from error.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.AcceptedAlbumInvite
import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.AndroidRelease
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.CatchUpPage
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.FamilyPlan
import com.bratano.android.core.model.FamilySummary
import com.bratano.android.core.model.ImportClusterResult
import com.bratano.android.core.model.ImportMomentGroupCandidate
import com.bratano.android.core.model.ImportPhotoMetadata
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentChildAge
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilterOptions
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaAudience
import com.bratano.android.core.model.MomentMediaAudienceScope
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.MomentPlaceFilterOption
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.Plan
import com.bratano.android.core.model.PlanSnapshot
import com.bratano.android.core.model.ReversePlaceResult
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.model.SavedPlaceRenameResult
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.model.SharedLinkSnapshot
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.core.model.TurnOffAllShareLinksResult
import com.bratano.android.core.model.UploadedMediaDraft
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import com.bratano.android.core.model.MomentPreviewMedia

/**
 * detailMediaByMomentId gives the starting media for each Moment id. It is read only while no
 * override exists for that Moment, so after the first write the Moment's media comes from the
 * override copy.
 */
class MockBrataNoApi(
    private val detailMediaByMomentId: Map<String, List<MomentMedia>>,
) : BrataNoApi {
    /**
     * Only momentPins, savedPlaces, center and familyName are read from this value;
     * fetchMapSnapshot returns copies and never changes it.
     */
    private val snapshot = defaultSnapshot
    /**
     * Mutable copy of the seeded saved places; savePlace inserts at index 0, so the newest pin
     * comes first.
     */
    private val savedPlaces = snapshot.savedPlaces.toMutableList()
    /**
     * Kept newest first because createMoment inserts at 0. The last element therefore stays the
     * earliest seeded Moment, which is the one "mock-journey" scopes to and the one
     * fetchMomentDetail tags with both collections.
     */
    private val moments = defaultMoments.toMutableList()
    /**
     * Maps a draft's clientRequestId to the Moment id it produced. A repeated createMoment with
     * the same request id returns that id without adding a second Moment.
     */
    private val momentIdsByClientRequest = linkedMapOf<String, String>()
    /**
     * Full details written by every Moment edit. fetchMomentDetail returns an entry here before
     * deriving one from the summary, and this map is the only store for copied Moments.
     */
    private val momentDetailOverrides = linkedMapOf<String, MomentDetail>()
    /**
     * Appended by createCollection and never shrunk; deletion is recorded in deletedCollectionIds
     * instead.
     */
    private val createdCollections = mutableListOf<FamilyCollection>()
    /**
     * Latest edited state of a collection, layered over its seed or created entry by
     * findCollection and fetchCollections.
     */
    private val collectionOverrides = linkedMapOf<String, FamilyCollection>()
    private val deletedCollectionIds = linkedSetOf<String>()
    /**
     * Id counters are post-incremented on use, so ids never repeat within one instance.
     */
    private var nextMemberId = 1
    /**
     * Starts at 2 because the seeded child "mock-child" already exists, so the first added child
     * gets "mock-child-2".
     */
    private var nextChildId = 2
    private var nextInviteLinkId = 1
    /**
     * Invite links per collection, newest first because creation inserts at index 0.
     */
    private val inviteLinksByCollection = linkedMapOf<String, MutableList<AlbumInviteLink>>()
    /**
     * Read by fetchMe and used as createdByName on share links; only updateDisplayName changes it.
     */
    private var displayName = "Alex"
    /**
     * Drives isNew in the explorer, unseenCount in collections and which Moments catch-up serves.
     * Created Moments are added here at creation, so only seeded Moments start out unseen.
     */
    private val seenMomentIds = linkedSetOf<String>()
    /**
     * Hashes recorded from created and added media, as given by the uploads;
     * findDuplicatePhotoHashes checks against this set.
     */
    private val knownMediaHashes = mutableSetOf<String>()
    private val createdPins = mutableListOf<MomentPin>() // moments created here with a place, on the map with the rest
    /**
     * Newest first; a revoked link stays in the list with status TURNED_OFF.
     */
    private val shareLinks = mutableListOf<ManagedShareLink>()
    private var nextShareLinkId = 1
    /**
     * Two places are seeded, so the first saved pin gets "mock-saved-3".
     */
    private var nextSavedPlaceId = defaultSnapshot.savedPlaces.size + 1
    /**
     * Three Moments are seeded, so the first created Moment is numbered 4.
     */
    private var nextMomentId = defaultMoments.size + 1
    /**
     * Source of truth for children; fetchCollections rebuilds each collection's child lists from
     * this list on every call.
     */
    private val profileChildren = mutableListOf(
        Child(
            id = "mock-child",
            displayName = "Mia",
            birthDate = java.time.LocalDate.of(2022, 4, 5),
            familyId = "mock-family",
        ),
    )

    /**
     * Built fresh on each call; children is a copy, so later changes to profileChildren do not
     * alter a returned snapshot.
     */
    override suspend fun fetchMe(): MeSnapshot = MeSnapshot(
        user = CurrentUser(id = "mock-user", email = "alex@example.test", displayName = displayName),
        activeFamily = FamilySummary(id = "mock-family", name = snapshot.familyName, defaultTimezone = "America/Los_Angeles"),
        children = profileChildren.toList(),
    )

    /**
     * Applies only the trimmed draft name to the returned snapshot. The stored displayName is not
     * written, so a later fetchMe reports whatever updateDisplayName last set.
     */
    override suspend fun completeOnboarding(draft: OnboardingDraft): MeSnapshot {
        val current = fetchMe()
        return current.copy(user = current.user.copy(displayName = draft.displayName.trim()))
    }

    override suspend fun addChild(draft: NewChildDraft): String {
        val name = draft.displayName.trim()
        // Rejects a name that is blank or longer than 80 characters after trimming, and any future
        // birth date; a birth date of today passes.
        require(name.isNotEmpty() && name.length <= 80 && !draft.birthDate.isAfter(java.time.LocalDate.now()))
        val child = Child("mock-child-${nextChildId++}", name, draft.birthDate, "mock-family")
        // The child is added to `children` only for default collections, but to availableChildren
        // for every seeded and created collection. The loop does not skip deleted ones.
        profileChildren += child
        (defaultCollections.collections + createdCollections).forEach { collection ->
            val current = collectionOverrides[collection.id] ?: collection
            collectionOverrides[collection.id] = current.copy(
                children = if (current.isDefault) {
                    (current.children + child).distinctBy(Child::id)
                } else current.children,
                availableChildren = current.availableChildren + child,
            )
        }
        return child.id
    }

    /**
     * Rewrites the child in place, then mirrors the new copy into every collection override so no
     * stale name or date remains there.
     */
    override suspend fun updateChild(childId: String, draft: NewChildDraft) {
        val birthDate = draft.birthDate
        val index = profileChildren.indexOfFirst { it.id == childId }
        // The lookup and date checks run first. The 1..80 name check runs on the trimmed copy
        // before anything is stored, so a failed check leaves all state unchanged.
        require(index >= 0 && !birthDate.isAfter(java.time.LocalDate.now()))
        val updated = profileChildren[index].copy(displayName = draft.displayName.trim(), birthDate = birthDate)
        require(updated.displayName.length in 1..80)
        profileChildren[index] = updated
        (defaultCollections.collections + createdCollections).forEach { collection ->
            val current = collectionOverrides[collection.id] ?: collection
            // Only entries with a matching id are replaced. Collections without the child still
            // receive an override entry, copied unchanged.
            collectionOverrides[collection.id] = current.copy(
                children = current.children.map { if (it.id == childId) updated else it },
                availableChildren = current.availableChildren.map { if (it.id == childId) updated else it },
            )
        }
    }

    override suspend fun updateDisplayName(name: String): String {
        val trimmed = name.trim()
        // For example, "  Sam " is stored and returned as "Sam"; a name that is blank after
        // trimming fails.
        require(trimmed.length in 1..80)
        displayName = trimmed
        return trimmed
    }

    /**
     * The radius is ignored. Two fixed results are offset from the query point: the park 0.004
     * degrees north and 0.003 west, the cafe 0.003 south and 0.004 east.
     */
    override suspend fun fetchNearbyPlaces(coordinate: Coordinate, radiusMeters: Double): List<NearbyPlaceResult> = listOf(
        NearbyPlaceResult(
            "mock-nearby-park",
            "Neighborhood Park",
            Coordinate(coordinate.latitude + 0.004, coordinate.longitude - 0.003),
            "park",
        ),
        NearbyPlaceResult(
            "mock-nearby-cafe",
            "Corner Cafe",
            Coordinate(coordinate.latitude - 0.003, coordinate.longitude + 0.004),
            "cafe",
        ),
    )

    override suspend fun reverseGeocode(
        coordinate: Coordinate,
        nearbyResults: List<String>,
    ): ReversePlaceResult {
        // Uses exact coordinate equality, so a point that differs from a saved pin in any digit is
        // reported as unsaved, with provider "mock" and no placeId or family.
        val saved = savedPlaces.firstOrNull { it.coordinate == coordinate }
        return ReversePlaceResult(
            name = saved?.name ?: "Mock map place",
            coordinate = saved?.coordinate ?: coordinate,
            isSaved = saved != null,
            metadata = PlaceLocationMetadata(provider = if (saved == null) "mock" else null),
            placeId = saved?.id,
            placeFamilyId = saved?.let { "mock-family" },
        )
    }

    /**
     * Drops PROVIDER results. When no saved name matches, the only result from searchPlaces is the
     * provider one, so this returns an empty list.
     */
    override suspend fun searchOwnPlaces(
        query: String,
        currentMapCenter: Coordinate?,
        expectedAlbumIds: List<String>,
    ): List<PlaceSearchResult> =
        searchPlaces(query, currentMapCenter, expectedAlbumIds)
            .filter { it.source != com.bratano.android.core.model.PlaceSuggestionSource.PROVIDER }

    override suspend fun searchPlaces(
        query: String,
        currentMapCenter: Coordinate?,
        expectedAlbumIds: List<String>,
    ): List<PlaceSearchResult> {
        // Case-insensitive substring match on the trimmed query; a blank query matches every saved
        // place.
        val saved = savedPlaces.filter { it.name.contains(query.trim(), ignoreCase = true) }
        // Provider result when nothing matches. For example, the query "Blue Lake" gives id
        // "provider:blue-lake" and name "Blue Lake Place", placed at the given map center, or at
        // the snapshot center when there is none.
        if (saved.isEmpty()) return listOf(
            PlaceSearchResult(
                "provider:${query.trim().lowercase().replace(' ', '-')}",
                "${query.trim()} Place",
                "Nearby result",
                currentMapCenter ?: snapshot.center,
                isSaved = false,
                metadata = PlaceLocationMetadata(provider = "mock"),
            ),
        )
        // Only the first match is labelled as an album result, and only when album ids were
        // passed; the rest are SAVED. Order follows savedPlaces, newest first.
        return saved.mapIndexed { index, place ->
            val album = index == 0 && expectedAlbumIds.isNotEmpty()
            PlaceSearchResult(
                id = if (album) "album:${place.id}" else "saved:${place.id}",
                name = place.name,
                address = if (album) "In this album" else "Saved place",
                coordinate = place.coordinate,
                isSaved = true,
                placeId = place.id,
                placeFamilyId = "mock-family",
                source = if (album) com.bratano.android.core.model.PlaceSuggestionSource.ALBUM
                else com.bratano.android.core.model.PlaceSuggestionSource.SAVED,
            )
        }
    }

    override suspend fun fetchSavedPlaces(): List<SavedPlacePin> = savedPlaces.toList()

    override suspend fun savePlace(draft: SavedPlaceDraft): SavedPlacePin {
        val pin = SavedPlacePin(
            id = "mock-saved-${nextSavedPlaceId++}",
            name = draft.name.trim(),
            coordinate = draft.coordinate,
        )
        // Saving at a coordinate that is already saved replaces that pin, so each exact coordinate
        // has at most one pin. The new pin still gets a fresh id.
        savedPlaces.removeAll { it.coordinate == pin.coordinate }
        savedPlaces.add(0, pin)
        return pin
    }

    /**
     * The id must exist. The name is trimmed but not checked for length or emptiness.
     */
    override suspend fun renameSavedPlace(placeId: String, name: String): SavedPlaceRenameResult {
        val index = savedPlaces.indexOfFirst { it.id == placeId }
        require(index >= 0) { "Saved place does not exist." }
        val normalized = name.trim()
        savedPlaces[index] = savedPlaces[index].copy(name = normalized)
        return SavedPlaceRenameResult(placeId, normalized)
    }

    override suspend fun removeSavedPlace(placeId: String) {
        // removeAll returns false when no pin matched, and the require turns that into
        // IllegalArgumentException.
        require(savedPlaces.removeAll { it.id == placeId }) { "Saved place does not exist." }
    }

    override suspend fun fetchPlaceDetail(
        placeId: String,
        collectionId: String?,
        cursor: String?,
        limit: Int?,
        includeEstimatedAndExperiences: Boolean,
    ): PlaceDetail {
        val saved = savedPlaces.firstOrNull { it.id == placeId }
        // "mock-journey" sees only the last Moment in the list; any other id, or null, sees all
        // Moments.
        val scoped = if (collectionId == "mock-journey") moments.takeLast(1) else moments
        // A Moment belongs to the place by placeId, or by name when the place is saved. For
        // example, saved "place-home-park", named "Golden Gate Park", picks up seeded
        // "moment-park", whose placeId is "place-park".
        val placeMoments = scoped.filter { it.placeId == placeId || saved?.name == it.placeName }
        // When neither a saved place nor a matching Moment supplies a name, the call fails with
        // IllegalStateException.
        val resolvedName = saved?.name ?: placeMoments.firstOrNull()?.placeName
            ?: error("Mock Place not found.")
        // A null limit means everything from the offset to the end.
        val resolvedLimit = limit ?: placeMoments.size
        // The cursor is a decimal offset into placeMoments; a cursor that does not parse restarts
        // at 0.
        val offset = cursor?.toIntOrNull() ?: 0
        // With 5 Moments and limit 2: cursor null yields items 0 and 1 with next cursor "2";
        // cursor "4" yields item 4 with next cursor null.
        val end = minOf(offset + resolvedLimit, placeMoments.size)
        val nextCursor = if (end >= placeMoments.size) null else end.toString()
        // The coordinate comes from the saved pin, or else the first seeded map pin matching by id
        // or name. Created pins are not searched, so a place known only from created Moments can
        // get a null coordinate. Starting the subList at minOf(offset, end) makes an offset past
        // the end give an empty page.
        return PlaceDetail(
            id = placeId,
            name = resolvedName,
            coordinate = saved?.coordinate
                ?: snapshot.momentPins.firstOrNull {
                    it.placeId == placeId || it.placeName == resolvedName
                }?.coordinate,
            moments = placeMoments.subList(minOf(offset, end), end).map { moment ->
                PlaceMomentSummary(
                    id = moment.id,
                    title = moment.title,
                    occurredAt = moment.occurredAt,
                    timezone = moment.timezone,
                    childName = moment.childName.takeIf { it.isNotBlank() },
                    childAgeLabel = moment.childAgeLabel.takeIf { it.isNotBlank() },
                    coverUrl = moment.coverUrl,
                    photoCount = mediaOf(moment.id).size,
                    imageCount = mediaOf(moment.id).count {
                        // photoCount counts all media and imageCount excludes videos, so 3 photos
                        // and 1 video report 4 and 3.
                        it.mediaType != MomentMediaType.VIDEO
                    },
                    media = if (includeEstimatedAndExperiences) previewMedia(moment.id) else emptyList(),
                    mediaCount = if (includeEstimatedAndExperiences) {
                        // Preview media and mediaCount are filled only when the flag is set;
                        // otherwise they are an empty list and null.
                        mediaOf(moment.id).size
                    } else null,
                )
            },
            hasStory = placeMoments.isNotEmpty(),
            nextCursor = nextCursor,
            momentCount = placeMoments.size,
        )
    }

    override suspend fun createMoment(draft: NewMomentDraft): CreatedMoment {
        draft.clientRequestId?.let { requestId ->
            momentIdsByClientRequest[requestId]?.let { return CreatedMoment(it) }
        }
        // The counter is padded to 12 digits: counter 4 yields an id ending "-000000000004".
        val id = "33333333-3333-3333-3333-${(nextMomentId++).toString().padStart(12, '0')}"
        // A blank or missing title becomes "Moment from " followed by the ISO date.
        val title = draft.title?.takeIf(String::isNotBlank) ?: "Moment from ${draft.occurredOn}"
        // No time of day is kept: occurredAt is the start of occurredOn in the draft's timezone.
        val occurredAt = draft.occurredOn.atStartOfDay(ZoneId.of(draft.timezone)).toInstant()
        // Inserted at the front, so the new Moment leads explorer and catch-up order and never
        // becomes the journey's last element.
        moments.add(
            0,
            MomentSummary(
                id = id,
                title = title,
                body = draft.body,
                occurredAt = occurredAt,
                timezone = draft.timezone,
                placeId = draft.placeId,
                placeName = draft.placeName?.takeIf(String::isNotBlank) ?: "No place",
            ),
        )
        // Recorded only after the insert, so a retry with the same request id returns this Moment.
        draft.clientRequestId?.let { momentIdsByClientRequest[it] = id }
        // A pin is added only when the draft has a coordinate. Its placeId falls back to the
        // Moment id and its placeName to the title.
        draft.coordinate?.let { createdPins.add(0, MomentPin(id, title, it, 1, draft.placeId ?: id, draft.placeName ?: title, occurredAt)) }
        // The creator's own Moment starts as seen, so it is never flagged new or served by
        // catch-up.
        seenMomentIds += id
        draft.media.mapNotNullTo(knownMediaHashes) { it.sha256 }
        // fetchMomentDetail derives from the summary just inserted, since no override exists yet.
        // The copy then gets deduplicated collection ids, defaulting to "mock-default" when empty,
        // and the converted uploads as photos.
        momentDetailOverrides[id] = fetchMomentDetail(id).copy(
            collectionIds = draft.collectionIds.distinct().ifEmpty { listOf("mock-default") },
            photos = draft.media.map(::uploadedMedia),
        )
        return CreatedMoment(id)
    }

    override suspend fun fetchMomentDetail(momentId: String): MomentDetail {
        // An override wins, so edits and copied Moments are visible. Otherwise a detail is derived
        // from the summary, and an unknown id raises IllegalStateException.
        momentDetailOverrides[momentId]?.let { return it }
        val summary = moments.firstOrNull { it.id == momentId } ?: error("Mock Moment not found.")
        // placeName is exposed only when the summary has a placeId, so the seeded Moment without a
        // place yields a null name.
        return MomentDetail(
            id = summary.id,
            title = summary.title,
            body = summary.body,
            occurredAt = summary.occurredAt,
            timezone = summary.timezone,
            placeId = summary.placeId,
            placeName = summary.placeName.takeIf { summary.placeId != null },
            children = listOfNotNull(summary.childName.takeIf(String::isNotEmpty)?.let {
                // Listed only when the summary has a non-empty child name, and always with id
                // "mock-child", whichever child the name belongs to.
                MomentChildAge(id = "mock-child", name = it, ageLabel = summary.childAgeLabel)
            }),
            collectionIds = if (summary.id == moments.last().id) {
                // Only the last Moment in the list belongs to the journey as well as the default
                // album.
                listOf("mock-default", "mock-journey")
            } else listOf("mock-default"),
            photos = detailMediaByMomentId[momentId].orEmpty(),
        )
    }

    override suspend fun fetchMomentExplorerPage(
        collectionId: String?,
        filters: MomentExplorerFilters,
        cursor: String?,
        limit: Int,
        finalize: Boolean,
    ): MomentExplorerPage {
        // Any non-null cursor fails. There is a single page, and nextCursor is always null.
        require(cursor == null) { "The deterministic mock has one Moment page." }
        val scoped = if (collectionId == "mock-journey") moments.takeLast(1) else moments
        // Every set filter must hold. The lazy date is computed only when a date filter is
        // reached, because && stops at the first false term. From and to dates are inclusive.
        val filtered = scoped.filter { moment ->
            val occurredOn by lazy { moment.occurredAt.atZone(ZoneId.of(moment.timezone)).toLocalDate() }
            (!filters.withoutPlaceOnly || moment.placeId == null) &&
                (filters.country == null || moment.country == filters.country) &&
                (filters.region == null || moment.region == filters.region) &&
                (filters.city == null || moment.city == filters.city) &&
                (filters.placeId == null || moment.placeId == filters.placeId) &&
                (filters.fromDate == null || !occurredOn.isBefore(filters.fromDate)) &&
                (filters.toDate == null || !occurredOn.isAfter(filters.toDate))
        }
        // limit is applied after filtering. Titles come from the override when one exists, so
        // renames show up here; isNew is true until the id is marked seen.
        val page = filtered.take(limit).map { moment ->
            moment.copy(
                title = momentDetailOverrides[moment.id]?.title ?: moment.title,
                media = previewMedia(moment.id),
                mediaCount = mediaOf(moment.id).size,
                isNew = moment.id !in seenMomentIds,
            )
        }
        // Filter options are built from the scoped list, not the filtered one, so choosing a
        // filter does not narrow the other options.
        return MomentExplorerPage(
            moments = page,
            nextCursor = null,
            filterOptions = MomentExplorerFilterOptions(
                countries = scoped.mapNotNull(MomentSummary::country).distinct().sorted(),
                regions = scoped.mapNotNull(MomentSummary::region).distinct().sorted(),
                cities = scoped.mapNotNull(MomentSummary::city).distinct().sorted(),
                places = scoped.mapNotNull { moment ->
                    moment.placeId?.let {
                        // distinctBy keeps the labels of the first Moment seen for each place id.
                        MomentPlaceFilterOption(it, moment.placeName, moment.city, moment.region, moment.country)
                    }
                }.distinctBy(MomentPlaceFilterOption::id),
                withoutPlaceCount = scoped.count { it.placeId == null },
            ),
        )
    }

    override suspend fun markMomentSeen(momentId: String) {
        // Marking twice has no further effect, and ids that match no Moment are stored too.
        seenMomentIds += momentId
    }

    override suspend fun markCollectionSeen(collectionId: String): Int {
        val scoped = if (collectionId == "mock-journey") moments.takeLast(1) else moments
        // Set.add returns true only for ids not already present, so the count is how many were
        // newly marked. With 3 Moments and 1 already seen this returns 2; a second call returns 0.
        return scoped.count { seenMomentIds.add(it.id) }
    }

    override suspend fun fetchMomentMergeCandidates(
        momentId: String,
        query: String?,
    ): List<MomentMergeCandidate> {
        // Fails like fetchMomentDetail when the current id is unknown.
        val current = fetchMomentDetail(momentId)
        // A null query and a blank query both mean no text filter.
        val normalizedQuery = query?.trim().orEmpty()
        // Candidates are drawn only from `moments`, so copied Moments that exist only as overrides
        // are never offered. A candidate must share at least one collection with the current
        // Moment.
        return moments
            .filter { it.id != momentId }
            .map { fetchMomentDetail(it.id) }
            .filter { detail -> detail.collectionIds.orEmpty().any(current.collectionIds.orEmpty()::contains) }
            .filter { detail ->
                normalizedQuery.isEmpty() ||
                    detail.title.contains(normalizedQuery, ignoreCase = true) ||
                    detail.placeName.orEmpty().contains(normalizedQuery, ignoreCase = true)
            }
            .map { detail ->
                val samePlace = detail.placeId == current.placeId
                // Local dates are compared, each in its Moment's own zone. Two Moments that both
                // have a null placeId count as samePlace.
                val sameDay = localDate(detail) == localDate(current)
                MomentMergeCandidate(
                    id = detail.id,
                    title = detail.title,
                    occurredAt = detail.occurredAt,
                    timezone = detail.timezone,
                    placeName = detail.placeName,
                    photoCount = detail.photos.size,
                    coverUrl = detail.photos.firstOrNull()?.displayUrl,
                    suggested = samePlace && sameDay,
                    samePlace = samePlace,
                    sameDay = sameDay,
                )
            }
            .sortedWith(HttpMobileApiClientFindImportMatchesInlinedSortedByDescendingClosure())
    }

    override suspend fun mergeMoment(
        momentId: String,
        sourceMomentId: String,
    ): MomentDetail {
        // Merging a Moment into itself is rejected.
        require(momentId != sourceMomentId)
        val target = fetchMomentDetail(momentId)
        val source = fetchMomentDetail(sourceMomentId)
        // The two Moments must share at least one collection.
        require(source.collectionIds.orEmpty().any(target.collectionIds.orEmpty()::contains))
        // Keeps sourceMomentId's fields. Photos list the source's first, then the target's; for
        // duplicate ids the source copy is kept.
        val merged = source.copy(photos = (source.photos + target.photos).distinctBy(MomentMedia::id))
        // The result is stored under sourceMomentId, while momentId loses its summary and
        // override, so fetching momentId afterwards fails.
        momentDetailOverrides[sourceMomentId] = merged
        require(moments.removeAll { it.id == momentId })
        momentDetailOverrides.remove(momentId)
        return merged
    }

    override suspend fun copyMoment(
        momentId: String,
        destinationCollectionIds: List<String>,
    ): MomentDetail {
        val me = fetchMe().user
        val source = fetchMomentDetail(momentId)
        // Each call mints a new random UUID and stores the copy only in overrides. It can be
        // fetched and shared but never appears in explorer pages, place detail or catch-up, which
        // read `moments`. The source Moment is unchanged.
        return source.copy(
            id = UUID.randomUUID().toString(),
            collectionIds = destinationCollectionIds.distinct().ifEmpty { listOf("mock-default") },
            createdBy = me.id,
            createdByName = me.displayName,
        ).also { momentDetailOverrides[it.id] = it }
    }

    override suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // A blank title becomes "Moment" and a blank body becomes null. occurredAt resets to the
        // start of the new date in the new timezone, dropping any earlier time of day.
        return current.copy(
            title = draft.title?.trim()?.takeIf(String::isNotEmpty) ?: "Moment",
            body = draft.body?.trim()?.takeIf(String::isNotEmpty),
            occurredAt = draft.occurredOn.atStartOfDay(ZoneId.of(draft.timezone)).toInstant(),
            timezone = draft.timezone,
        ).also { momentDetailOverrides[momentId] = it }
    }

    override suspend fun updateMomentLocation(
        momentId: String,
        draft: MomentLocationDraft,
    ): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // placeId is stored as given and placeName is trimmed, with blank stored as null. The
        // override keeps both, even a name with no placeId.
        return current.copy(
            placeId = draft.placeId,
            placeName = draft.placeName?.trim()?.takeIf(String::isNotEmpty),
        ).also { momentDetailOverrides[momentId] = it }
    }

    override suspend fun addMomentMedia(
        momentId: String,
        uploads: List<UploadedMediaDraft>,
    ): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // Hashes are recorded so later duplicate checks find these uploads. New media is appended
        // after the existing items, so the cover stays first.
        uploads.mapNotNullTo(knownMediaHashes) { it.sha256 }
        val media = uploads.map(::uploadedMedia)
        return current.copy(photos = current.photos + media).also { momentDetailOverrides[momentId] = it }
    }

    /**
     * The display URL falls back to the original key when there is no thumbnail. The type is
     * matched by enum name, so any upload type whose name is not "VIDEO" becomes IMAGE.
     */
    private fun uploadedMedia(upload: UploadedMediaDraft): MomentMedia =
            MomentMedia(
                id = upload.id,
                originalUrl = upload.storageKeyOriginal,
                displayUrl = upload.storageKeyThumb ?: upload.storageKeyOriginal,
                playbackUrl = upload.storageKeyPlayback,
                mediaType = if (upload.mediaType.name == "VIDEO") MomentMediaType.VIDEO else MomentMediaType.IMAGE,
                width = upload.width,
                height = upload.height,
            )

    override suspend fun showMomentMediaEverywhere(momentId: String, mediaId: String): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // The media id must already be on the Moment.
        require(current.photos.any { it.id == mediaId })
        return current.copy(
            photos = current.photos.map {
                if (it.id == mediaId) {
                    // Sets the audience to EVERYWHERE and clears canShowEverywhere on the matching
                    // item only.
                    it.copy(audience = MomentMediaAudience(MomentMediaAudienceScope.EVERYWHERE), canShowEverywhere = false)
                } else it
            },
        ).also { momentDetailOverrides[momentId] = it }
    }

    override suspend fun removeMomentMedia(momentId: String, mediaId: String): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // The media id must exist, so removing the same item twice fails the second time.
        require(current.photos.any { it.id == mediaId })
        return current.copy(photos = current.photos.filterNot { it.id == mediaId })
            .also { momentDetailOverrides[momentId] = it }
    }

    override suspend fun setMomentCover(momentId: String, mediaId: String): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // first throws NoSuchElementException when the id is absent.
        val selected = current.photos.first { it.id == mediaId }
        // The chosen item moves to index 0, which is the cover read by mediaOf-based share links
        // and by merge candidates.
        return current.copy(photos = listOf(selected) + current.photos.filterNot { it.id == mediaId })
            .also { momentDetailOverrides[momentId] = it }
    }

    /**
     * Returns the stored item unchanged; an absent id throws NoSuchElementException.
     */
    override suspend fun refreshMomentMediaSignedUrls(momentId: String, mediaId: String): MomentMedia =
        fetchMomentDetail(momentId).photos.first { it.id == mediaId }

    override suspend fun setMomentCollections(
        momentId: String,
        collectionIds: List<String>,
    ): MomentDetail {
        val current = fetchMomentDetail(momentId)
        // Replaces the whole set: duplicates are dropped, and an empty list becomes
        // "mock-default".
        return current.copy(collectionIds = collectionIds.distinct().ifEmpty { listOf("mock-default") })
            .also { momentDetailOverrides[momentId] = it }
    }

    override suspend fun deleteMoment(momentId: String) {
        // Only ids in the summary list can be deleted, so a Moment held only as an override fails
        // the require. The override is cleared as well.
        require(moments.removeAll { it.id == momentId })
        momentDetailOverrides.remove(momentId)
    }

    override suspend fun fetchCollections(): CollectionsSnapshot {
        // Deleted collections are excluded before overrides are applied.
        val all = (defaultCollections.collections + createdCollections)
            .filter { it.id !in deletedCollectionIds }
            .map { collection ->
                val current = collectionOverrides[collection.id] ?: collection
                // Default collections always list every profile child. Others keep only children
                // still in the profile, so deleted children vanish even from stale overrides.
                // unseenCount uses the same journey scoping as the other Moment queries.
                current.copy(
                    children = if (current.isDefault) profileChildren.toList()
                    else current.children.filter { child -> profileChildren.any { it.id == child.id } },
                    availableChildren = profileChildren.toList(),
                    unseenCount = (if (current.id == "mock-journey") moments.takeLast(1) else moments).count { it.id !in seenMomentIds },
                )
            }
        // Other fields, such as canEdit and familyId, come from the seed snapshot.
        return defaultCollections.copy(collections = all, children = profileChildren.toList())
    }

    override suspend fun createCollection(name: String, type: CollectionType): String {
        // SMART collections cannot be created. The trimmed name must be non-empty but has no
        // length limit here.
        require(type != CollectionType.SMART)
        val trimmed = name.trim()
        require(trimmed.isNotEmpty())
        // Deleted collections stay in createdCollections, so the size keeps growing and ids never
        // repeat: the third created collection is "mock-collection-3".
        val id = "mock-collection-${createdCollections.size + 1}"
        createdCollections += mockCollection(id, trimmed, trimmed, isDefault = false, type = type)
        return id
    }

    override suspend fun renameCollection(collectionId: String, name: String) {
        val trimmed = name.trim()
        require(trimmed.length in 1..80)
        // The collection must exist, must not be deleted, and its current overridden state must
        // allow management.
        val current = requireNotNull(findCollection(collectionId))
        require(current.canManage)
        collectionOverrides[collectionId] = current.copy(name = trimmed, displayName = trimmed)
    }

    override suspend fun setCollectionType(collectionId: String, type: CollectionType) {
        // Only ALBUM or JOURNEY is accepted, and default collections cannot change type.
        require(type == CollectionType.ALBUM || type == CollectionType.JOURNEY)
        val current = requireNotNull(findCollection(collectionId))
        require(current.canManage && !current.isDefault)
        collectionOverrides[collectionId] = current.copy(type = type)
    }

    override suspend fun setChildCollectionMembership(
        collectionId: String,
        childId: String,
        isMember: Boolean,
    ) {
        val current = requireNotNull(findCollection(collectionId))
        require(current.canManage)
        // The child must exist in the profile. Adding twice keeps one entry, and removing an
        // absent child changes nothing.
        val child = requireNotNull(profileChildren.firstOrNull { it.id == childId })
        collectionOverrides[collectionId] = current.copy(
            children = if (isMember) (current.children + child).distinctBy(Child::id)
            else current.children.filterNot { it.id == childId },
        )
    }

    override suspend fun grantCollectionAccess(
        collectionId: String,
        email: String,
        permission: CollectionPermission,
    ): String? {
        // OWNER cannot be granted through this call.
        require(permission != CollectionPermission.OWNER)
        // The email is trimmed and lowercased, and must contain an '@'.
        val normalizedEmail = email.trim().lowercase()
        require(normalizedEmail.contains('@'))
        val collection = requireNotNull(findCollection(collectionId))
        require(collection.canManage)
        // Matched against stored emails, which are stored lowercased by this method.
        val existing = collection.members.firstOrNull { it.email == normalizedEmail }
        // An existing member keeps its id and status and only changes role. A new member gets the
        // next member id and status "pending_user".
        val member = existing?.copy(role = permission) ?: CollectionMember(
            id = "mock-member-${nextMemberId++}",
            email = normalizedEmail,
            role = permission,
            status = "pending_user",
        )
        // Filtering by id and then appending moves an updated member to the end of the list.
        collectionOverrides[collectionId] = collection.copy(
            members = collection.members.filterNot { it.id == member.id } + member,
        )
        // Always returns null.
        return null
    }

    override suspend fun removeCollectionMember(collectionId: String, memberId: String) {
        val collection = requireNotNull(findCollection(collectionId))
        require(collection.canManage)
        // Removing an id that is not a member fails.
        require(collection.members.any { it.id == memberId })
        collectionOverrides[collectionId] = collection.copy(
            members = collection.members.filterNot { it.id == memberId },
        )
    }

    override suspend fun createAlbumInviteLink(collectionId: String): CreatedAlbumInviteLink {
        val collection = requireNotNull(findCollection(collectionId))
        // Default collections cannot get invite links.
        require(collection.canManage && !collection.isDefault)
        val createdAt = Instant.now()
        // Links expire 30 days after creation.
        val expiresAt = createdAt.plus(java.time.Duration.ofDays(30))
        val link = AlbumInviteLink(
            id = "mock-invite-${nextInviteLinkId++}",
            createdAt = createdAt,
            expiresAt = expiresAt,
            openCount = 0,
            joinCount = 0,
            createdByMe = true,
        )
        // New links go to the front of the collection's list.
        inviteLinksByCollection.getOrPut(collectionId) { mutableListOf() }.add(0, link)
        // The URL is the same fixed string for every link; only the id and expiry vary.
        return CreatedAlbumInviteLink(
            id = link.id,
            url = "https://albums.example/a/MockInviteToken1234567890123456",
            expiresAt = expiresAt,
        )
    }

    override suspend fun fetchAlbumInviteLinks(collectionId: String): List<AlbumInviteLink> =
        inviteLinksByCollection[collectionId].orEmpty().toList()

    override suspend fun revokeAlbumInviteLink(collectionId: String, inviteId: String) {
        // Passes only when the collection has a list and an entry was removed; otherwise
        // IllegalArgumentException.
        require(inviteLinksByCollection[collectionId]?.removeAll { it.id == inviteId } == true)
    }

    /**
     * The token is ignored: every call joins "mock-journey" as VIEWER.
     */
    override suspend fun acceptAlbumInvite(token: String): AcceptedAlbumInvite =
        AcceptedAlbumInvite(
            "mock-journey",
            "mock-family",
            CollectionPermission.VIEWER,
            true,
        )

    override suspend fun fetchCatchUpPage(
        collectionId: String?,
        cursor: String?,
        limit: Int,
    ): CatchUpPage {
        // New = not yet seen; the cursor is the id of the last Moment served, so Moments marked
        // seen while a page plays do not shift the next page.
        val scoped = if (collectionId == "mock-journey") moments.takeLast(1) else moments
        // When the cursor id is no longer in scope, indexOfFirst gives -1 and the page restarts at
        // index 0.
        val start = cursor?.let { last -> scoped.indexOfFirst { it.id == last } + 1 } ?: 0
        val unseen = scoped.drop(start).filter { it.id !in seenMomentIds }
        val page = unseen.take(limit)
        // With 3 unseen Moments and limit 2, the page holds the first two and the cursor is the
        // second's id. The next call starts after it and returns the third with a null cursor. The
        // last value counts all unseen Moments in scope.
        return CatchUpPage(
            page.map { summary -> fetchMomentDetail(summary.id).toCatchUpMoment(collectionId) },
            if (unseen.size > page.size) page.last().id else null,
            scoped.count { it.id !in seenMomentIds },
        )
    }

    override suspend fun deleteCollection(collectionId: String) {
        val collection = requireNotNull(findCollection(collectionId))
        // Only collections that allow deletion and are not default can be deleted.
        require(collection.canDelete && !collection.isDefault)
        // The id is hidden from every lookup and its override dropped. The created entry itself
        // stays in createdCollections.
        deletedCollectionIds += collectionId
        collectionOverrides.remove(collectionId)
    }

    override suspend fun deleteChild(childId: String) {
        // Deleting an unknown child fails before any collection is touched.
        require(profileChildren.removeAll { it.id == childId })
        (defaultCollections.collections + createdCollections).forEach { collection ->
            val current = collectionOverrides[collection.id] ?: collection
            // Writes an override for every seeded and created collection, removing the child from
            // both lists.
            collectionOverrides[collection.id] = current.copy(
                children = current.children.filterNot { it.id == childId },
                availableChildren = current.availableChildren.filterNot { it.id == childId },
            )
        }
    }

    override suspend fun clusterImportPhotos(
        photos: List<ImportPhotoMetadata>,
        preferredNames: List<String>,
        sourceKey: String,
    ): ImportClusterResult {
        // An empty photo list is rejected.
        require(photos.isNotEmpty())
        // Dated photos are grouped by the local date of takenAt and sorted ascending through
        // toSortedMap; within a group, input order is kept.
        val localGroups = photos.filter { it.takenAt != null }
            .groupBy { it.takenAt!!.toLocalDate() }
            .toSortedMap()
            .values
            .toList()
        // Photos without takenAt form one extra group, which comes last.
        val remainder = photos.filter { it.takenAt == null }.takeIf { it.isNotEmpty() }.orEmpty()
        // Dates A, B, A plus one undated photo give groups [first, third], [second] and [fourth],
        // listed by each photo's own index field. The undated group gets today's date. Title is
        // fixed, and place and coordinate come from the group's first photo.
        return ImportClusterResult(
            ArrayList((localGroups + listOfNotNull(remainder.takeIf { it.isNotEmpty() })).map { group ->
                ImportMomentGroupCandidate(
                    photoIndexes = group.map(ImportPhotoMetadata::index),
                    title = "Imported moment",
                    placeName = group.first().placeName,
                    date = group.first().takenAt?.toLocalDate() ?: java.time.LocalDate.now(),
                    coordinate = group.first().coordinate,
                    placeMetadata = PlaceLocationMetadata(),
                )
            }),
            com.bratano.android.core.model.ImportClusterSource.FALLBACK,
        )
    }

    override suspend fun findDuplicatePhotoHashes(
        hashes: List<String>,
        familyId: String?,
    ): Set<String> = hashes.filterTo(linkedSetOf()) { it.lowercase() in knownMediaHashes }

    override suspend fun fetchSharedLink(linkId: String): SharedLinkSnapshot {
        // Every call returns the same two Moments, expiring 30 days from now and dated 3 and 10
        // days ago.
        val expiresAt = Instant.now().plus(30, ChronoUnit.DAYS)
        val first = mockSharedMoment(
            mediaCount = 4,
            slug = "8e3b1f6a-2c4d-4a7e-9f10-3b5c7d9e1a2c",
            title = "Swings at Dolores Park",
        )
        val second = mockSharedMoment(
            mediaCount = 1,
            slug = "5c1d7a2e-8b3f-4e6a-9d0c-2f4b6a8c0e1d",
            title = "Picnic at Crissy Field",
        ).copy(occurredAt = Instant.now().minus(10, ChronoUnit.DAYS))
        // A missing title becomes "" and a missing place label becomes "No place". No Moment is
        // openable.
        return SharedLinkSnapshot(
            kind = "selection",
            title = "Park days",
            expiresAt = expiresAt,
            sharedByName = "Alex",
            moments = listOf(first, second).map { shared ->
                MomentSummary(
                    id = shared.id,
                    title = shared.title.orEmpty(),
                    body = shared.body,
                    occurredAt = shared.occurredAt,
                    timezone = shared.timezone,
                    placeName = shared.placeLabel ?: "No place",
                    coverUrl = shared.coverUrl,
                    mediaCount = shared.photoCount,
                )
            },
            openableMomentIds = emptySet(),
        )
    }

    override suspend fun fetchSharedLinkMoment(linkId: String, momentSlug: String): SharedMomentDetail {
        // Four items in order: photo 1, a video, photo 2 and photo 3. The cover is photo 1's
        // display URL, and the requested slug is echoed as the Moment id.
        val media = listOf(
            sharedPhoto(index = 1),
            SharedMedia(
                id = "mock-shared-video",
                isVideo = true,
                displayUrl = "https://picsum.photos/seed/bratano-park-video/900/700",
                playbackUrl = "https://interactive-examples.mdn.mozilla.net/media/cc0-videos/flower.mp4",
                width = 900.0,
                height = 700.0,
            ),
            sharedPhoto(index = 2),
            sharedPhoto(index = 3),
        )
        return SharedMomentDetail(
            linkKind = "moment",
            linkTitle = null,
            expiresAt = Instant.now().plus(30, ChronoUnit.DAYS),
            sharedByName = "Alex",
            moment = mockSharedMoment(mediaCount = media.size, slug = momentSlug, title = "Swings at Dolores Park")
                .copy(coverUrl = media.first().displayUrl),
            media = media,
        )
    }

    /**
     * Returns the given list as is.
     */
    override suspend fun finalizeMedia(uploadId: String, media: List<MomentMedia>): List<MomentMedia> = media

    override suspend fun fetchPlan(planId: String?): PlanSnapshot {
        // 5 GiB of storage is 5,368,709,120 bytes, 500 MiB per video is 524,288,000 bytes, and 300
        // seconds is five minutes.
        val plan = Plan(
            id = "mock-free",
            name = "Free",
            rank = 0,
            monthlyPriceCents = 0,
            storageQuotaBytes = 5L * 1024 * 1024 * 1024,
            maxVideoFileBytes = 500L * 1024 * 1024,
            maxVideoDurationSeconds = 300,
        )
        // The free plan is both the family's current plan and the only plan on offer.
        return PlanSnapshot(FamilyPlan("mock-family", plan, 0L, null), arrayListOf(plan))
    }

    /**
     * Always null.
     */
    override suspend fun fetchAndroidRelease(): AndroidRelease? = null

    override suspend fun fetchPlaceStoryJson(placeId: String, collectionId: String?): String {
        // Built from fetchPlaceDetail for the same place and scope, so unknown places fail the
        // same way.
        val detail = fetchPlaceDetail(placeId, collectionId)
        return buildJsonObject {
            put("placeId", JsonPrimitive(detail.id))
            put("name", JsonPrimitive(detail.name))
            // Each Moment contributes its id, title, occurredAt as an ISO-8601 instant string and
            // coverUrl.
            put("moments", JsonArray(detail.moments.map { moment ->
                buildJsonObject {
                    put("id", JsonPrimitive(moment.id))
                    put("title", JsonPrimitive(moment.title))
                    put("occurredAt", JsonPrimitive(moment.occurredAt.toString()))
                    put("coverUrl", JsonPrimitive(moment.coverUrl))
                }
            }))
        }.toString()
    }

    override suspend fun fetchManagedShareLinks(): List<ManagedShareLink> = shareLinks.toList()

    /**
     * Keeps the ids that exist as summaries or as overrides, which includes copies, in input
     * order.
     */
    override suspend fun fetchShareableMomentIds(momentIds: List<String>): List<String> =
        momentIds.filter { id -> moments.any { it.id == id } || id in momentDetailOverrides }

    override suspend fun createMomentShareLink(momentId: String, exactPlace: Boolean): CreatedShareLink =
        createMomentGroupShareLink(listOf(momentId), fetchMomentDetail(momentId).title, ShareLinkKind.MOMENT)

    override suspend fun createMomentGroupShareLink(
        momentIds: List<String>,
        title: String,
        kind: ShareLinkKind,
    ): CreatedShareLink {
        // An empty list fails. Each id goes through fetchMomentDetail, so an unknown id fails
        // before any link is stored or the counter moves.
        require(momentIds.isNotEmpty())
        momentIds.forEach { fetchMomentDetail(it) }
        val createdAt = Instant.now()
        // momentId is set only when exactly one Moment is shared. A blank title is stored as null,
        // and the cover is the first Moment's first media item.
        val link = ManagedShareLink(
            id = "mock-share-${nextShareLinkId++}",
            kind = kind,
            title = title.trim().ifEmpty { null },
            momentId = momentIds.singleOrNull(),
            collectionId = null,
            momentCount = momentIds.size,
            coverUrl = mediaOf(momentIds.first()).firstOrNull()?.displayUrl,
            status = ShareLinkStatus.ACTIVE,
            createdAt = createdAt,
            expiresAt = createdAt.plus(30, ChronoUnit.DAYS),
            endedAt = null,
            showExactPlace = false,
            openCount = 0,
            joinCount = null,
            createdByMe = true,
            createdByName = displayName,
        )
        // New links go to the front of the list.
        shareLinks.add(0, link)
        // The URL ends with the link's own id.
        return CreatedShareLink(
            id = link.id,
            url = "https://albums.example/s/${link.id}",
            expiresAt = link.expiresAt,
            showExactPlace = link.showExactPlace,
            momentCount = momentIds.size,
        )
    }

    override suspend fun revokeShareLink(linkId: String) {
        // Only an ACTIVE link matches, so revoking the same link twice fails.
        val index = shareLinks.indexOfFirst { it.id == linkId && it.status == ShareLinkStatus.ACTIVE }
        require(index >= 0) { "Share link is not active." }
        shareLinks[index] = shareLinks[index].copy(status = ShareLinkStatus.TURNED_OFF, endedAt = Instant.now())
    }

    override suspend fun turnOffAllShareLinks(): TurnOffAllShareLinksResult {
        // The active list is taken before any change, so revoking inside the loop does not affect
        // it. With 3 active and 1 already off, the first value is 3.
        val active = shareLinks.filter { it.status == ShareLinkStatus.ACTIVE }
        active.forEach { revokeShareLink(it.id) }
        return TurnOffAllShareLinksResult(active.size, 0)
    }

    /**
     * Returns the override when one exists, and null for unknown or deleted ids.
     */
    private fun findCollection(collectionId: String): FamilyCollection? =
        (defaultCollections.collections + createdCollections)
            .firstOrNull { it.id == collectionId && it.id !in deletedCollectionIds }
            ?.let { collectionOverrides[it.id] ?: it }

    /**
     * An override's photo list is used even when it is empty.
     */
    private fun mediaOf(momentId: String): List<MomentMedia> =
        momentDetailOverrides[momentId]?.photos ?: detailMediaByMomentId[momentId].orEmpty()

    /**
     * Preview holds at most the first 10 items.
     */
    private fun previewMedia(momentId: String): List<MomentMedia> =
        mediaOf(momentId).take(10)

    /**
     * Converts the instant to the calendar date in the Moment's own zone; late UTC evening can
     * still be the same local day while early UTC morning falls on the previous local day in
     * America/Los_Angeles.
     */
    private fun localDate(detail: MomentDetail): LocalDate =
        detail.occurredAt.atZone(ZoneId.of(detail.timezone)).toLocalDate()

    /**
     * "mock-journey" gets only the last seeded pin, without created pins; any other id gets the
     * created pins ahead of the seeded ones.
     */
    override suspend fun fetchMapSnapshot(
        journeyId: String?,
    ): MapSnapshot = if (journeyId == "mock-journey") {
        snapshot.copy(momentPins = snapshot.momentPins.takeLast(1))
    } else snapshot
        .let { it.copy(momentPins = createdPins + it.momentPins) }

    /**
     * Deletion is reported as scheduled seven days from now.
     */
    override suspend fun requestAccountDeletion(): Instant =
        Instant.now().plus(Duration.ofDays(7))

    private companion object {
        // Seed map: the third pin has no place fields, and the first saved pin shares the first
        // pin's name and coordinate.
        val defaultSnapshot = MapSnapshot(
            familyName = "Rivera Family",
            momentPins = listOf(
                MomentPin("moment-park", "First picnic", Coordinate(37.7694, -122.4862), momentCount = 4,
                    placeId = "place-park", placeName = "Golden Gate Park"),
                MomentPin("moment-beach", "Ocean day", Coordinate(37.7594, -122.5107), momentCount = 2,
                    placeId = "place-beach", placeName = "Ocean Beach"),
                MomentPin("moment-museum", "Tiny explorer", Coordinate(37.7857, -122.4011), momentCount = 1),
            ),
            savedPlaces = listOf(
                SavedPlacePin("place-home-park", "Golden Gate Park", Coordinate(37.7694, -122.4862)),
                SavedPlacePin("place-zoo", "San Francisco Zoo", Coordinate(37.7331, -122.5030)),
            ),
        )

        // The default collection is SMART, a type createCollection refuses, so it stays the only
        // SMART collection.
        val defaultCollections = CollectionsSnapshot(
            collections = listOf(
                mockCollection("mock-default", "My Album", "My Album", isDefault = true, type = CollectionType.SMART),
                mockCollection(
                    "mock-journey",
                    "California Days",
                    "California Days · Yours",
                    isDefault = false,
                    type = CollectionType.JOURNEY,
                ),
            ),
            children = emptyList(),
            canEdit = true,
            hasFamilyAccess = true,
            familyId = "mock-family",
        )

        // Three seeded Moments, newest first by occurredAt. The last has no place, so it yields no
        // placeName in derived details and counts toward withoutPlaceCount.
        val defaultMoments = listOf(
            MomentSummary(
                id = "moment-park",
                title = "First picnic",
                occurredAt = Instant.parse("2026-09-09T18:30:00Z"),
                timezone = "America/Los_Angeles",
                placeId = "place-park",
                placeName = "Golden Gate Park",
            ),
            MomentSummary(
                id = "moment-beach",
                title = "Ocean day",
                occurredAt = Instant.parse("2026-08-12T17:15:00Z"),
                timezone = "America/Los_Angeles",
                placeId = "place-beach",
                placeName = "Ocean Beach",
            ),
            MomentSummary(
                id = "moment-needs-place",
                title = "Tiny explorer",
                occurredAt = Instant.parse("2026-07-01T16:00:00Z"),
                timezone = "America/Los_Angeles",
                placeId = null,
            ),
        )

        // index only sets the id and image seed; all shared photos are 900 by 700.
        private fun sharedPhoto(index: Int): SharedMedia = SharedMedia(
            id = "mock-shared-photo-$index",
            isVideo = false,
            displayUrl = "https://picsum.photos/seed/bratano-park-$index/900/700",
            playbackUrl = null,
            width = 900.0,
            height = 700.0,
        )

        // occurredAt is computed on each call as three days before now.
        private fun mockSharedMoment(mediaCount: Int, slug: String, title: String): SharedMomentSummary =
            SharedMomentSummary(
                photoCount = mediaCount,
                id = slug,
                title = title,
                body = null,
                timezone = "America/Los_Angeles",
                placeLabel = "San Francisco",
                coverUrl = "https://picsum.photos/seed/bratano-$slug/600/450",
                occurredAt = Instant.now().minus(3, ChronoUnit.DAYS),
            )

        // Every collection made here has OWNER permission, owner name "Alex", family "mock-family"
        // and an empty list argument.
        fun mockCollection(
            id: String,
            name: String,
            displayName: String,
            isDefault: Boolean,
            type: CollectionType,
        ): FamilyCollection = FamilyCollection(
            id, "mock-family", name, displayName, "Alex", isDefault, type, emptyList(), CollectionPermission.OWNER,
        )
    }
}
