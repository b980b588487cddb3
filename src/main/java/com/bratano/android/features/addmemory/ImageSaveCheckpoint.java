/*
 * Mutable record of an image save's progress: one object keeps the input together with the results
 * of each stage. Most fields are final, insertion-ordered collections that are filled in place,
 * while prepared and preparedImages are reassigned instead. The one-argument constructor starts
 * every collection empty, preparedImages as an empty list and prepared as null. The long
 * constructor takes the whole state at once.
 */
package com.bratano.android.features.addmemory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import com.bratano.android.core.database.AddMemoryPreparedImageSnapshot;
import com.bratano.android.core.model.CreatedMoment;
import com.bratano.android.core.model.UploadedMediaDraft;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ImageSaveCheckpoint {
    public final ImageSaveInput input;
    /**
     * Null in a fresh checkpoint until it is assigned, so readers must handle null.
     */
    public List<PreparedImageDraft> prepared;
    public List<AddMemoryPreparedImageSnapshot> preparedImages;
    /**
     * Keyed by a family string, with each entry holding a set of hash strings.
     */
    public final LinkedHashMap<String, java.util.Set<String>> duplicateHashesByFamily;
    // (source id, family id) -> media id
    public final LinkedHashMap<Pair<String, String>, String> mediaIds;
    /**
     * Upload results for each ImageSaveKey; LinkedHashMap keeps the order in which keys were first
     * put.
     */
    public final LinkedHashMap<ImageSaveKey, List<UploadedMediaDraft>> uploaded;
    /**
     * Keyed by an ImageSaveKey paired with a string, so one key can hold several failures.
     */
    public final LinkedHashMap<Pair<ImageSaveKey, String>, QueuedMediaFailure> mediaFailures;
    public final LinkedHashSet<Pair<ImageSaveKey, String>> skippedMedia;
    public final LinkedHashMap<ImageSaveKey, List<UploadedMediaDraft>> finalized;
    /**
     * Kept apart from created, so a key can be marked as attempted while no created moment is
     * recorded for it.
     */
    public final LinkedHashSet<ImageSaveKey> createAttempted;
    /**
     * Stores one request id per key, independent of whether a moment was created.
     */
    public final LinkedHashMap<ImageSaveKey, String> createRequestIds;
    public final LinkedHashMap<ImageSaveKey, CreatedMoment> created;
    public final LinkedHashSet<ImageSaveKey> completed;

    public ImageSaveCheckpoint(ImageSaveInput input) {
        this(
            input,
            null,
            CollectionsKt.emptyList(),
            new LinkedHashMap<>(),
            new LinkedHashMap<>(),
            new LinkedHashMap<>(),
            new LinkedHashMap<>(),
            new LinkedHashSet<>(),
            new LinkedHashMap<>(),
            new LinkedHashSet<>(),
            new LinkedHashMap<>(),
            new LinkedHashMap<>(),
            new LinkedHashSet<>()
        );
    }

    public final void setPreparedImages(List<AddMemoryPreparedImageSnapshot> preparedImages) {
        this.preparedImages = preparedImages;
    }

    public ImageSaveCheckpoint(ImageSaveInput input, List<PreparedImageDraft> prepared, List<AddMemoryPreparedImageSnapshot> preparedImages, LinkedHashMap<String, java.util.Set<String>> duplicateHashesByFamily, LinkedHashMap<Pair<String, String>, String> mediaIds, LinkedHashMap<ImageSaveKey, List<UploadedMediaDraft>> uploaded, LinkedHashMap<Pair<ImageSaveKey, String>, QueuedMediaFailure> mediaFailures, LinkedHashSet<Pair<ImageSaveKey, String>> skippedMedia, LinkedHashMap<ImageSaveKey, List<UploadedMediaDraft>> finalized, LinkedHashSet<ImageSaveKey> createAttempted, LinkedHashMap<ImageSaveKey, String> createRequestIds, LinkedHashMap<ImageSaveKey, CreatedMoment> created, LinkedHashSet<ImageSaveKey> completed) {
        super();
        this.input = input;
        this.prepared = prepared;
        this.preparedImages = preparedImages;
        this.duplicateHashesByFamily = duplicateHashesByFamily;
        this.mediaIds = mediaIds;
        this.uploaded = uploaded;
        this.mediaFailures = mediaFailures;
        this.skippedMedia = skippedMedia;
        this.finalized = finalized;
        this.createAttempted = createAttempted;
        this.createRequestIds = createRequestIds;
        this.created = created;
        this.completed = completed;
    }
}
