/*
 * Describes upload content: an optional size, a content type, and a stream that opens at a given
 * byte offset.
 */
package com.bratano.android.features.addmemory;

import java.io.IOException;
import java.io.InputStream;

public interface UploadBodySource {
    Long getByteCount();
    String getContentType();
    InputStream open(long offset) throws IOException;
}
