/*
 * Adapts an UploadBodySource into an OkHttp request body. The content type is resolved once at
 * construction. Each write opens the source at offset zero and streams it into the sink in reads
 * of up to 8192 bytes.
 */
package com.bratano.android.features.addmemory;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import kotlin.text.Regex;
import okio.RealBufferedSink;

public final class SourceRequestBody extends RequestBody {
    public final UploadBodySource source;
    public final MediaType mediaType;

    public SourceRequestBody(UploadBodySource source) {
        this.source = source;
        // MediaType.get throws IllegalArgumentException for a malformed type, so a bad value fails
        // here rather than when sending.
        this.mediaType = MediaType.get(source.getContentType());
    }

    @Override
    public final long contentLength() {
        // A null byte count becomes -1, which OkHttp reads as an unknown length.
        Long byteCount = this.source.getByteCount();
        if (byteCount != null) {
            return byteCount.longValue();
        }
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // Each call opens a new stream from the start, so repeated writes re-send the whole
        // content.
        InputStream open = this.source.open(0L);
        try {
            // Read failures while copying the source are reported as MediaSourceIOException.
            Source source = Okio.source(open);
            try {
                while (true) {
                    long read;
                    try {
                        read = source.read(sink.buffer(), 8192L);
                    } catch (IOException e) {
                        // Only read errors are wrapped. Errors from emitting to the sink stay
                        // plain IOExceptions, which keeps source failures apart from transport
                        // failures.
                        throw new MediaSourceIOException(e);
                    }
                    if (read == -1L) {
                        break;
                    }
                    // Pushes full segments downstream as they fill, so the buffer does not grow
                    // with the media size.
                    sink.emitCompleteSegments();
                }
            } catch (Throwable th) {
                // closeFinally closes the resource and attaches any close error to the original
                // throwable before it is rethrown.
                CloseableKt.closeFinally(source, th);
                throw th;
            }
            source.close();
        } catch (Throwable th2) {
            CloseableKt.closeFinally(open, th2);
            throw th2;
        }
        open.close();
    }
}
