/*
 * Stateless helpers for the add-memory flow that do three jobs. They group a moment draft's
 * selected Albums into per-Family save targets, map upload and API failures to a retry decision
 * and a user-facing message, and convert between the in-memory AddMemoryState and the database
 * snapshot types in both directions. The conversions copy field by field and map enums by constant
 * name, so each enum pair must keep matching names. toSnapshot(ImageSaveInput) builds on
 * toSnapshot(AddMemoryState), which uses toSnapshot(AddMemorySelectedMedia), and toState mirrors
 * that path when a draft is restored.
 */
package com.bratano.android.features.addmemory;

import com.bratano.android.R;
import com.bratano.android.core.database.AddMemoryCollectionOwnerSnapshot;
import com.bratano.android.core.database.AddMemoryDraftMediaSnapshot;
import com.bratano.android.core.database.AddMemoryDraftMediaType;
import com.bratano.android.core.database.AddMemoryDraftSnapshot;
import com.bratano.android.core.database.AddMemoryDraftStep;
import com.bratano.android.core.database.AddMemoryMomentDraftSnapshot;
import com.bratano.android.core.database.AddMemorySaveInputSnapshot;
import com.bratano.android.core.database.AddMemorySaveTargetSnapshot;
import com.bratano.android.core.network.MobileApiException;
import com.bratano.android.i18n.AndroidAppStrings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt__MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

public abstract class AddMemoryRepositoryKt {
    /**
     * Returns one ImageSaveTarget per Family owning a selected Album, each with that Family's
     * append moment id and its Album ids. albumFamilyIds maps Album id to owning Family id, and a
     * null owner falls back to activeFamilyId. Targets follow the iteration order of
     * albumFamilyIds, not of the selection. Example: selecting A1 and A2 owned by F1 and A3 owned
     * by F2 gives F1 with [A1, A2] and F2 with [A3]. With nothing selected, the only target is the
     * active Family with no Albums.
     */
    public static final List imageSaveTargets(AddMemoryMomentDraft draft, Map<String, String> albumFamilyIds, String activeFamilyId) {
        Map appendMomentIds = draft.appendMomentIdsByFamily;
        Set selectedAlbumIds = draft.selectedAlbumIds;
        List<Map.Entry<String, String>> selectedEntries = new ArrayList<>();
        for (Map.Entry<String, String> entry : albumFamilyIds.entrySet()) {
            if (selectedAlbumIds.contains(entry.getKey())) {
                selectedEntries.add(entry);
            }
        }
        List<OwnedCollection> selectedCollectionOwners = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(selectedEntries, 10));
        for (Map.Entry<String, String> entry : selectedEntries) {
            selectedCollectionOwners.add(new OwnedCollection(entry.getKey(), entry.getValue()));
        }
        // Map keys are unique, so equal sizes mean every selected Album id was found in
        // albumFamilyIds; otherwise control falls to the unavailable-Albums error at the end.
        if (selectedCollectionOwners.size() == selectedAlbumIds.size()) {
            if (selectedCollectionOwners.isEmpty()) {
                // An empty selection still needs an active Family to upload into; without one the
                // active-Family error path is taken and null is returned.
                if (activeFamilyId != null) {
                    return ByteStreamsKt.listOf(new ImageSaveTarget(activeFamilyId, (String) appendMomentIds.get(activeFamilyId), EmptyList.INSTANCE));
                }
                _UtilJvmKt$$ExternalSyntheticLambda0.m$2("The active Family is required for media upload.");
                return null;
            }
            Map<String, List> collectionIdsByFamily = new LinkedHashMap<>();
            List<String> familyIds = new ArrayList<>();
            for (OwnedCollection selectedCollection : selectedCollectionOwners) {
                String familyId = selectedCollection.familyId;
                if (familyId == null) {
                    familyId = activeFamilyId;
                }
                // A blank owner id, including a blank active Family used as the fallback, takes
                // the missing-owner error path.
                if (familyId == null || StringsKt.isBlank(familyId)) {
                    _UtilJvmKt$$ExternalSyntheticLambda0.m$2("An Album owner is required for media upload.");
                    return null;
                }
                // Families keep the order in which they were first seen.
                if (!collectionIdsByFamily.containsKey(familyId)) {
                    familyIds.add(familyId);
                    collectionIdsByFamily.put(familyId, new ArrayList<>());
                }
                ((Collection) MapsKt__MapsKt.getValue(familyId, collectionIdsByFamily)).add(selectedCollection.id);
            }
            List<ImageSaveTarget> targets = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(familyIds, 10));
            for (String familyId : familyIds) {
                // When appendMomentIds has no entry for a Family, Map.get gives null and that
                // target carries no moment id.
                targets.add(new ImageSaveTarget(familyId, (String) appendMomentIds.get(familyId), (List) MapsKt__MapsKt.getValue(familyId, collectionIdsByFamily)));
            }
            return targets;
        }
        _UtilJvmKt$$ExternalSyntheticLambda0.m$2("One or more selected Albums are unavailable.");
        return null;
    }

    /**
     * Picks the first matching message in this order: too large, not permitted, source gone,
     * missing access token, then any retryable failure as an interruption, and everything else as
     * a generic file failure. The type checks come before the retry test, so a MissingAccessToken
     * shows the session refresh text even if it is retryable.
     */
    public static final String mediaUploadFailureMessage(AndroidAppStrings strings, ImageStorageUploadException exception) {
        return strings.get(exception instanceof ImageStorageUploadException.TooLarge ? R.string.add_memory_file_too_large : exception instanceof ImageStorageUploadException.NotPermitted ? R.string.add_memory_file_not_permitted : exception instanceof ImageStorageUploadException.SourceUnavailable ? R.string.add_memory_file_gone : exception instanceof ImageStorageUploadException.MissingAccessToken ? R.string.add_memory_session_refresh : isRetryableSaveFailure(exception) ? R.string.add_memory_upload_interrupted : R.string.add_memory_file_failed);
    }

    /**
     * Cancellation counts as retryable, media-attention and storage upload errors carry their own
     * answer, and API errors are retryable only for status 500 and above, 408 or 429. Any other
     * IOException is retryable. Example: an Api error with 404 returns false and one with 503
     * returns true.
     */
    public static final boolean isRetryableSaveFailure(Throwable throwable) {
        if (throwable instanceof CancellationException) {
            return true;
        }
        if (throwable instanceof MediaItemsNeedAttentionException) {
            return ((MediaItemsNeedAttentionException) throwable).allRetryable;
        }
        if (throwable instanceof ImageStorageUploadException) {
            return ((ImageStorageUploadException) throwable).isRetryable();
        }
        if (throwable instanceof MobileApiException.Api) {
            int statusCode = ((MobileApiException.Api) throwable).statusCode;
            if (statusCode >= 500 || statusCode == 408 || statusCode == 429) {
                return true;
            }
            return false;
        } else if (throwable instanceof IOException) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A key built here and turned back by toSnapshot(ImageSaveKey) passes the same two values in
     * the same positions, so the round trip keeps both.
     */
    public static final ImageSaveKey toKey(AddMemorySaveTargetSnapshot snapshot) {
        return new ImageSaveKey(snapshot.momentId, snapshot.familyId);
    }

    public static final AddMemorySaveTargetSnapshot toSnapshot(ImageSaveKey key) {
        return new AddMemorySaveTargetSnapshot(key.draftId, key.familyId);
    }

    /**
     * The step is converted by constant name, so each AddMemoryStep name must exist in
     * AddMemoryDraftStep or valueOf throws IllegalArgumentException.
     */
    public static final AddMemoryDraftSnapshot toSnapshot(AddMemoryState state) {
        AddMemoryDraftStep step = AddMemoryDraftStep.valueOf(state.step.name());
        Iterable<AddMemoryMomentDraft> moments = state.moments;
        // Each result list is presized to the source size when the source is a Collection and to
        // 10 otherwise.
        Collection momentSnapshots = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(moments, 10));
        for (AddMemoryMomentDraft draft : moments) {
            momentSnapshots.add(new AddMemoryMomentDraftSnapshot(draft.id, draft.title, draft.note, draft.occurredAtInput, draft.timezone, draft.placeName, draft.suggestedName, draft.coordinate, draft.placeId, draft.placeFamilyId, draft.placeMetadata, draft.mediaItemIds, draft.selectedAlbumIds, draft.appendMomentIdsByFamily, draft.coverMediaId));
        }
        Iterable<AddMemorySelectedMedia> selectedMediaItems = state.selectedMediaItems;
        Collection selectedSnapshots = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(selectedMediaItems, 10));
        for (AddMemorySelectedMedia media : selectedMediaItems) {
            selectedSnapshots.add(toSnapshot(media));
        }
        Iterable<AddMemorySelectedMedia> hiddenUnlocatedMediaItems = state.hiddenUnlocatedMediaItems;
        Collection hiddenSnapshots = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(hiddenUnlocatedMediaItems, 10));
        for (AddMemorySelectedMedia media : hiddenUnlocatedMediaItems) {
            hiddenSnapshots.add(toSnapshot(media));
        }
        return new AddMemoryDraftSnapshot(step, (List) momentSnapshots, (List) selectedSnapshots, (List) hiddenSnapshots, state.groupingSource, state.groupingMessage, state.historyBatchAssetIds);
    }

    /**
     * Inverse of toSnapshot(AddMemoryState); a stored step or media type name unknown to the
     * in-memory enums makes valueOf throw.
     */
    public static final AddMemoryState toState(AddMemoryDraftSnapshot draftSnapshot) {
        AddMemoryStep step = AddMemoryStep.valueOf(draftSnapshot.step.name());
        Iterable moments = draftSnapshot.moments;
        Collection momentDrafts = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(moments, 10));
        for (Object next : moments) {
            AddMemoryMomentDraftSnapshot snapshot = (AddMemoryMomentDraftSnapshot) next;
            momentDrafts.add(new AddMemoryMomentDraft(snapshot.id, snapshot.title, snapshot.note, snapshot.occurredAtInput, snapshot.timezone, snapshot.placeName, snapshot.suggestedName, snapshot.coordinate, snapshot.placeId, snapshot.placeFamilyId, snapshot.placeMetadata, snapshot.mediaItemIds, snapshot.selectedAlbumIds, snapshot.appendMomentIdsByFamily, snapshot.coverMediaId));
        }
        Iterable selectedMediaItems = draftSnapshot.selectedMediaItems;
        Collection selectedMedia = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(selectedMediaItems, 10));
        for (Object next : selectedMediaItems) {
            selectedMedia.add(toState((AddMemoryDraftMediaSnapshot) next));
        }
        Iterable hiddenUnlocatedMediaItems = draftSnapshot.hiddenUnlocatedMediaItems;
        Collection hiddenMedia = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(hiddenUnlocatedMediaItems, 10));
        for (Object next : hiddenUnlocatedMediaItems) {
            hiddenMedia.add(toState((AddMemoryDraftMediaSnapshot) next));
        }
        return new AddMemoryState(step, (List) momentDrafts, (List) selectedMedia, (List) hiddenMedia, draftSnapshot.groupingSource, draftSnapshot.groupingMessage, draftSnapshot.historyBatchAssetIds);
    }

    /**
     * The media type is mapped by name, so IMAGE and VIDEO must also exist in
     * AddMemoryDraftMediaType.
     */
    public static final AddMemoryDraftMediaSnapshot toSnapshot(AddMemorySelectedMedia media) {
        return new AddMemoryDraftMediaSnapshot(media.uri, media.displayName, media.mimeType, AddMemoryDraftMediaType.valueOf(media.mediaType.name()), media.byteCount, media.width, media.height, media.durationMillis, media.capturedAt, media.latitude, media.longitude, media.sha256, media.historyAssetId);
    }

    public static final AddMemorySelectedMedia toState(AddMemoryDraftMediaSnapshot snapshot) {
        return new AddMemorySelectedMedia(snapshot.uri, snapshot.displayName, snapshot.mimeType, AddMemoryMediaType.valueOf(snapshot.mediaType.name()), snapshot.byteCount, snapshot.width, snapshot.height, snapshot.durationMillis, snapshot.capturedAt, snapshot.latitude, snapshot.longitude, snapshot.sha256, snapshot.historyAssetId);
    }

    /**
     * Packs a pending save: the full draft snapshot, each collection owner pair as an owner
     * snapshot of its first and second values, and the active Family id.
     */
    public static final AddMemorySaveInputSnapshot toSnapshot(ImageSaveInput input) {
        AddMemoryDraftSnapshot snapshot = toSnapshot(input.state);
        Iterable<Pair> collectionOwners = input.collectionOwners;
        Collection ownerSnapshots = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(collectionOwners, 10));
        for (Pair pair : collectionOwners) {
            ownerSnapshots.add(new AddMemoryCollectionOwnerSnapshot((String) pair.component1(), (String) pair.component2()));
        }
        return new AddMemorySaveInputSnapshot(snapshot, (List) ownerSnapshots, input.activeFamilyId);
    }
}
