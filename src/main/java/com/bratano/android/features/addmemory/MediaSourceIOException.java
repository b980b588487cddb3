/*
 * IOException raised when selected media cannot be read, with a fixed message and a cause that may
 * be null.
 */
package com.bratano.android.features.addmemory;

import java.io.IOException;

public final class MediaSourceIOException extends IOException {
    public MediaSourceIOException(Exception cause) {
        super("Selected media is unavailable.", cause);
    }
}
