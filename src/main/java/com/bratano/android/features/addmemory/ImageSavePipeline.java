/*
 * Holds the preparer and uploader that an image save needs as one pair, with equality based on the
 * identity of each part.
 */
package com.bratano.android.features.addmemory;
import io.sentry.SentryEnvelope;

public final class ImageSavePipeline {
    public final MediaDraftPreparer preparer;
    public final SupabaseImageStorageUploader uploader;

    public ImageSavePipeline(MediaDraftPreparer preparer, SupabaseImageStorageUploader uploader) {
        this.preparer = preparer;
        this.uploader = uploader;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageSavePipeline)) return false;
        ImageSavePipeline that = (ImageSavePipeline) other;
        // Compares references with !=, so two pipelines are equal only when they share the very
        // same preparer and uploader objects.
        if (this.preparer != that.preparer) return false;
        if (this.uploader != that.uploader) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal pipelines hold the same objects, so their hashes always match.
        int h = this.preparer.hashCode();
        h = h * 31 + this.uploader.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ImageSavePipeline(preparer=" + this.preparer + ", uploader=" + this.uploader + ")";
    }
}
