/*
 * Wraps the file produced by exporting a story poster, as a value compared by that file alone.
 */
package com.bratano.android.features.stories;

import java.io.File;

public final class StoryPosterExport {

    @org.jetbrains.annotations.NotNull()
    public final File file;

    public StoryPosterExport(@org.jetbrains.annotations.NotNull()
    File file) {
        super();
        this.file = file;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StoryPosterExport)) {
            return false;
        }
        return file.equals(((StoryPosterExport) o).file);
    }

    @Override
    public final int hashCode() {
        return file.hashCode() * 31 - 1487394660;
    }

    @Override
    public final java.lang.String toString() {
        // The image/jpeg MIME type in this text is fixed and not a field, so every export prints
        // it, while equality depends only on the file.
        return "StoryPosterExport(file=" + file + ", mimeType=image/jpeg)";
    }
}
