package com.bratano.android.features.addmemory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ImageSaveCheckpoint {
    public final ImageSaveInput input;
    public List prepared;
    public List preparedImages;
    public final LinkedHashMap duplicateHashesByFamily;
    public final LinkedHashMap mediaIds;
    public final LinkedHashMap uploaded;
    public final LinkedHashMap mediaFailures;
    public final LinkedHashSet skippedMedia;
    public final LinkedHashMap finalized;
    public final LinkedHashSet createAttempted;
    public final LinkedHashMap createRequestIds;
    public final LinkedHashMap created;
    public final LinkedHashSet completed;

    public ImageSaveCheckpoint(ImageSaveInput input) {
        this(
            input,
            null,
            EmptyList.INSTANCE,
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

    public final void setPreparedImages(List preparedImages) {
        this.preparedImages = preparedImages;
    }

    public ImageSaveCheckpoint(ImageSaveInput input, List prepared, List preparedImages, LinkedHashMap duplicateHashesByFamily, LinkedHashMap mediaIds, LinkedHashMap uploaded, LinkedHashMap mediaFailures, LinkedHashSet skippedMedia, LinkedHashMap finalized, LinkedHashSet createAttempted, LinkedHashMap createRequestIds, LinkedHashMap created, LinkedHashSet completed) {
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
