/*
 * Declares the suspend-only set of data calls for accounts and children, collections and members,
 * map and explorer views, moments and their media, places, share links, album invites, photo
 * import, plans and releases. As every member is a suspend function, callers must invoke it from a
 * coroutine and handle thrown exceptions themselves. Implementations must supply every member
 * except findImportMatches and fetchShareableMomentIds, whose default bodies throw. Many mutating
 * calls return a MomentDetail or MeSnapshot rather than Unit, so callers get a model back from the
 * same call.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.AcceptedAlbumInvite
import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.AndroidRelease
import com.bratano.android.core.model.CatchUpPage
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ImportClusterResult
import com.bratano.android.core.model.ImportPhotoMetadata
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.PlanSnapshot
import com.bratano.android.core.model.ReversePlaceResult
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.model.SavedPlaceRenameResult
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.SharedLinkSnapshot
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.core.model.TurnOffAllShareLinksResult
import com.bratano.android.core.model.UploadedMediaDraft
import java.time.Instant
import java.time.LocalDate

/** The app's data: each call returns the model or throws (MobileApiException, IOException, ...). */
interface BrataNoApi {
    suspend fun fetchMe(): MeSnapshot
    /**
     * Returns the same MeSnapshot type as fetchMe, so callers can handle both results with one
     * code path.
     */
    suspend fun completeOnboarding(draft: OnboardingDraft): MeSnapshot
    /**
     * Takes the same NewChildDraft shape that updateChild uses for edits keyed by childId; only
     * this creating call returns a String.
     */
    suspend fun addChild(draft: NewChildDraft): String
    suspend fun updateChild(childId: String, draft: NewChildDraft)
    suspend fun updateDisplayName(name: String): String
    suspend fun deleteChild(childId: String)
    /**
     * Returns an Instant rather than Unit, so callers receive a point in time from this request.
     */
    suspend fun requestAccountDeletion(): Instant
    suspend fun fetchCollections(): CollectionsSnapshot
    suspend fun setChildCollectionMembership(collectionId: String, childId: String, isMember: Boolean)
    suspend fun setCollectionType(collectionId: String, type: CollectionType)
    suspend fun createCollection(name: String, type: CollectionType): String
    suspend fun renameCollection(collectionId: String, name: String)
    suspend fun deleteCollection(collectionId: String)
    /**
     * The result is nullable, so callers must handle a null return as well as a String.
     */
    suspend fun grantCollectionAccess(collectionId: String, email: String, permission: CollectionPermission): String?
    suspend fun removeCollectionMember(collectionId: String, memberId: String)
    suspend fun markCollectionSeen(collectionId: String): Int
    suspend fun fetchMapSnapshot(collectionId: String?): MapSnapshot
    /**
     * Page size and revalidation are passed on every call, and both collectionId and cursor may be
     * null.
     */
    suspend fun fetchMomentExplorerPage(collectionId: String?, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, revalidate: Boolean): MomentExplorerPage
    suspend fun markMomentSeen(momentId: String)
    suspend fun fetchMomentDetail(momentId: String): MomentDetail
    /**
     * Returns a Set, so a hash repeated in the input list appears at most once in the result and
     * membership checks are direct.
     */
    suspend fun findDuplicatePhotoHashes(hashes: List<String>, familyId: String?): Set<String>
    suspend fun clusterImportPhotos(photos: List<ImportPhotoMetadata>, preferredNames: List<String>, sourceKey: String): ImportClusterResult
    /**
     * An implementation that does not override this call throws UnsupportedOperationException at
     * call time rather than returning an empty list.
     */
    suspend fun findImportMatches(date: LocalDate, place: Coordinate?, collectionIds: List<String>): List<MomentMergeCandidate> =
        throw UnsupportedOperationException("Import matches are not implemented by this test API.")
    suspend fun fetchPlan(planId: String?): PlanSnapshot
    suspend fun fetchAndroidRelease(): AndroidRelease?
    suspend fun fetchPlaceStoryJson(placeId: String, collectionId: String?): String
    /**
     * The default body throws just as findImportMatches does, so an implementation that keeps it
     * makes every call fail.
     */
    suspend fun fetchShareableMomentIds(momentIds: List<String>): List<String> =
        throw UnsupportedOperationException("Shareability checks are not implemented by this test API.")
    suspend fun fetchManagedShareLinks(): List<ManagedShareLink>
    suspend fun turnOffAllShareLinks(): TurnOffAllShareLinksResult
    suspend fun fetchSharedLink(token: String): SharedLinkSnapshot
    suspend fun fetchSharedLinkMoment(token: String, momentId: String): SharedMomentDetail
    /**
     * Kotlin does not let overriding functions redeclare default values, so exactPlace is false
     * for every implementation when a caller omits it.
     */
    suspend fun createMomentShareLink(momentId: String, exactPlace: Boolean = false): CreatedShareLink
    suspend fun createMomentGroupShareLink(momentIds: List<String>, title: String, kind: ShareLinkKind): CreatedShareLink
    suspend fun showMomentMediaEverywhere(momentId: String, mediaId: String): MomentDetail
    suspend fun revokeShareLink(linkId: String)
    suspend fun copyMoment(momentId: String, targetCollectionIds: List<String>): MomentDetail
    suspend fun acceptAlbumInvite(token: String): AcceptedAlbumInvite
    suspend fun createAlbumInviteLink(collectionId: String): CreatedAlbumInviteLink
    suspend fun fetchAlbumInviteLinks(collectionId: String): List<AlbumInviteLink>
    suspend fun revokeAlbumInviteLink(collectionId: String, linkId: String)
    suspend fun fetchCatchUpPage(collectionId: String?, cursor: String?, limit: Int): CatchUpPage
    suspend fun reverseGeocode(coordinate: Coordinate, collectionIds: List<String>): ReversePlaceResult
    suspend fun searchPlaces(query: String, coordinate: Coordinate?, collectionIds: List<String>): List<PlaceSearchResult>
    suspend fun searchOwnPlaces(query: String, coordinate: Coordinate?, collectionIds: List<String>): List<PlaceSearchResult>
    /**
     * When the caller omits them, cursor and limit are null and includeMedia is false; these
     * defaults come from the interface and cannot be changed in implementations.
     */
    suspend fun fetchPlaceDetail(
        placeId: String,
        collectionId: String?,
        cursor: String? = null,
        limit: Int? = null,
        includeMedia: Boolean = false
    ): PlaceDetail
    suspend fun fetchNearbyPlaces(coordinate: Coordinate, radiusMeters: Double): List<NearbyPlaceResult>
    suspend fun fetchSavedPlaces(): List<SavedPlacePin>
    suspend fun savePlace(draft: SavedPlaceDraft): SavedPlacePin
    suspend fun renameSavedPlace(placeId: String, name: String): SavedPlaceRenameResult
    suspend fun removeSavedPlace(placeId: String)
    suspend fun refreshMomentMediaSignedUrls(momentId: String, mediaId: String): MomentMedia
    @Throws(MobileApiException.Contract::class)
    suspend fun createMoment(draft: NewMomentDraft): CreatedMoment
    suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): MomentDetail
    suspend fun updateMomentLocation(momentId: String, draft: MomentLocationDraft): MomentDetail
    suspend fun addMomentMedia(momentId: String, uploads: List<UploadedMediaDraft>): MomentDetail
    suspend fun removeMomentMedia(momentId: String, mediaId: String): MomentDetail
    suspend fun setMomentCover(momentId: String, mediaId: String): MomentDetail
    suspend fun setMomentCollections(momentId: String, collectionIds: List<String>): MomentDetail
    /**
     * Takes a list of MomentMedia for one moment and returns a list of the same type, so callers
     * should use the returned items rather than the ones they passed in.
     */
    suspend fun finalizeMedia(momentId: String, media: List<MomentMedia>): List<MomentMedia>
    /**
     * Unlike the other moment mutators above, this one returns Unit, so there is no MomentDetail
     * left to show after the call.
     */
    suspend fun deleteMoment(momentId: String)
    suspend fun fetchMomentMergeCandidates(momentId: String, query: String?): List<MomentMergeCandidate>
    /** Merges [invalidatedMomentId] into [keptMomentId]; the kept Moment is returned, the other is deleted. */
    suspend fun mergeMoment(invalidatedMomentId: String, keptMomentId: String): MomentDetail
}
