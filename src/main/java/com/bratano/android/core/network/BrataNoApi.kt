package com.bratano.android.core.network

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.ShareLinkKind
import java.time.LocalDate

interface BrataNoApi {
    suspend fun fetchMe(): Result<MeResponse>
    suspend fun completeOnboarding(draft: OnboardingDraft): Result<OnboardingResponse>
    suspend fun addChild(draft: NewChildDraft): Result<Child>
    suspend fun updateChild(childId: String, draft: NewChildDraft): Result<Child>
    suspend fun updateDisplayName(name: String): Result<DisplayNameUpdateResponse> =
        throw UnsupportedOperationException("Renaming profiles is not implemented by this test API.")
    suspend fun deleteChild(childId: String): Result<ChildLifecycleResponse>
    suspend fun requestAccountDeletion(): Result<AccountLifecycleResponse>
    suspend fun fetchCollections(): Result<CollectionsResponse>
    suspend fun setChildCollectionMembership(childId: String, collectionId: String, member: Boolean): Result<ChildCollectionMembershipResponse>
    suspend fun setCollectionType(collectionId: String, type: CollectionType): Result<CollectionMetadataUpdateResponse>
    suspend fun createCollection(name: String, type: CollectionType): Result<CollectionMetadataCreateResponse>
    suspend fun renameCollection(collectionId: String, name: String?): Result<CollectionMetadataUpdateResponse>
    suspend fun deleteCollection(collectionId: String): Result<CollectionMetadataUpdateResponse>
    suspend fun grantCollectionAccess(collectionId: String, userId: String, permission: CollectionPermission): Result<CollectionGrantResponse>
    suspend fun removeCollectionMember(collectionId: String, memberId: String): Result<Unit>
    suspend fun markCollectionSeen(collectionId: String): Result<CollectionSeenResponse>
    suspend fun fetchMapSnapshot(mapId: String): Result<MapSnapshotResponse>
    suspend fun fetchMomentExplorerPage(regionId: String, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, includeHidden: Boolean): Result<MomentExplorerPageResponse>
    suspend fun markMomentSeen(momentId: String): Result<MomentSeenResponse>
    suspend fun fetchMomentDetail(momentId: String): Result<MomentDetailResponse>
    suspend fun findDuplicatePhotoHashes(hashes: List<ByteArray>, familyId: String?): Result<DuplicatePhotoHashResponse>
    suspend fun clusterImportPhotos(photos: List<ImportClusterPhotoDraft>, candidates: List<ImportClusterCandidateDraft>, familyId: String?): Result<ImportClusterResponse>
    suspend fun findImportMatches(date: LocalDate, place: Coordinate?, candidates: List<ImportMatchCandidateDraft>): Result<ImportMatchResponse> =
        throw UnsupportedOperationException("Import matches are not implemented by this test API.")
    suspend fun fetchPlan(planId: String): Result<PlanDetailResponse> =
        throw UnsupportedOperationException("Plans are not implemented by this test API.")
    suspend fun fetchPlaceStoryJson(placeId: String, storyId: String): Result<String> =
        throw UnsupportedOperationException("Place stories are not implemented by this test API.")
    suspend fun fetchShareableMomentIds(momentIds: List<String>): Result<ShareableMomentIdsResponse> =
        throw UnsupportedOperationException("Shareability checks are not implemented by this test API.")
    suspend fun fetchManagedShareLinks(): Result<ManagedShareLinksResponse> =
        throw UnsupportedOperationException("Managed share links are not implemented by this test API.")
    suspend fun turnOffAllShareLinks(): Result<TurnOffAllShareLinksResponse> =
        throw UnsupportedOperationException("Managed share links are not implemented by this test API.")
    suspend fun fetchSharedLink(linkId: String): Result<SharedMomentLoad>
    suspend fun fetchSharedLinkMoment(linkId: String, momentId: String): Result<SharedMomentLoad>
    suspend fun createMomentShareLink(momentId: String): Result<MomentShareLink> =
        throw UnsupportedOperationException("Moment share links are not implemented by this test API.")
    suspend fun createMomentGroupShareLink(group: List<String>, groupId: String?, kind: ShareLinkKind): Result<MomentShareLink> =
        throw UnsupportedOperationException("Group share links are not implemented by this test API.")
    suspend fun showMomentMediaEverywhere(momentId: String, mediaId: String): Result<MediaAudienceUpdateResponse> =
        throw UnsupportedOperationException("Changing Moment media audience is not implemented by this test API.")
    suspend fun revokeShareLink(linkId: String): Result<Unit> =
        throw UnsupportedOperationException("Share links are not implemented by this test API.")
    suspend fun copyMoment(momentId: String, targetFamilyIds: List<String>): Result<MomentCopyResponse>
    suspend fun acceptAlbumInvite(inviteId: String): Result<AcceptAlbumInviteResponse>
    suspend fun createAlbumInviteLink(albumId: String): Result<AlbumInviteLink>
    suspend fun fetchAlbumInviteLinks(albumId: String): Result<AlbumInviteLinksResponse>
    suspend fun revokeAlbumInviteLink(albumId: String, linkId: String): Result<Unit>
    suspend fun fetchCatchUpPage(familyId: String?, cursor: String?, pageSize: Int): Result<CatchUpPageResponse>
    suspend fun reverseGeocode(coordinate: Coordinate, hints: List<PlaceSearchHint>): Result<ReverseGeocodeResponse>
    suspend fun searchPlaces(query: String, coordinate: Coordinate?, hints: List<PlaceSearchHint>): Result<List<PlaceSearchResult>>
    suspend fun searchOwnPlaces(query: String, coordinate: Coordinate?, hints: List<PlaceSearchHint>): Result<OwnPlacesSearchResponse>
    suspend fun fetchPlaceDetail(
        id: String,
        locale: String?,
        source: String,
        mapTileZoom: Int?,
        includeOpeningHours: Boolean
    ): Result<PlaceDetailResponse>
    suspend fun fetchNearbyPlaces(coordinate: Coordinate, radiusMeters: Double): Result<List<PlaceSearchResult>>
    suspend fun fetchSavedPlaces(): Result<List<SavedPlace>>
    suspend fun savePlace(draft: SavedPlaceDraft): Result<SavedPlace>
    suspend fun renameSavedPlace(placeId: String, label: String?): Result<SavedPlace>
    suspend fun removeSavedPlace(placeId: String): Result<Unit>
    suspend fun refreshMomentMediaSignedUrls(momentId: String, mediaId: String): Result<MomentMediaSignedUrls>
    @Throws(MobileApiException.Contract::class)
    suspend fun createMoment(draft: NewMomentDraft): Result<CreateMomentResponse>
    suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): Result<UpdateMomentResponse>
    suspend fun updateMomentLocation(momentId: String, draft: MomentLocationDraft): Result<UpdateMomentResponse>
    suspend fun addMomentMedia(momentId: String, drafts: List<CreateMediaDraft>): Result<AddMomentMediaResponse>
    suspend fun removeMomentMedia(momentId: String, mediaId: String): Result<RemoveMomentMediaResponse>
    suspend fun setMomentCover(momentId: String, mediaId: String): Result<SetCoverResponse>
    suspend fun setMomentCollections(momentId: String, collectionIds: List<String>): Result<SetMomentCollectionsResponse>
    suspend fun finalizeMedia(momentId: String, mediaIds: List<String>): Result<FinalizeMediaResponse>
    suspend fun deleteMoment(momentId: String): Result<DeleteMomentResponse>
    suspend fun fetchMomentMergeCandidates(momentId: String, dateQuery: String?): Result<MergeCandidatesResponse>
    suspend fun mergeMoment(momentId: String, targetMomentId: String): Result<MergeMomentResponse>
}
