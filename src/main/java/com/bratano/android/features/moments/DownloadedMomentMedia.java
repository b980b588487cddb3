/*
 * Pairs a local file with the MIME type string that describes its contents, as an immutable value
 * whose equality, hash and text form are each built from both fields together.
 */
package com.bratano.android.features.moments;

import java.io.File;

public final class DownloadedMomentMedia {

    @org.jetbrains.annotations.NotNull()
    public final File file;

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String mimeType;

    public DownloadedMomentMedia(@org.jetbrains.annotations.NotNull()
    File file, @org.jetbrains.annotations.NotNull()
    java.lang.String mimeType) {
        super();
        this.file = file;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadedMomentMedia)) {
            return false;
        }
        DownloadedMomentMedia other = (DownloadedMomentMedia) o;
        return file.equals(other.file) && mimeType.equals(other.mimeType);
    }

    @Override
    public final int hashCode() {
        // Hash is the file's hash times 31 plus the MIME type's hash, so it agrees with equals:
        // two instances holding the same file but different MIME types are unequal and will
        // usually hash differently.
        return file.hashCode() * 31 + mimeType.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return "DownloadedMomentMedia(file=" + file + ", mimeType=" + mimeType + ")";
    }
}
