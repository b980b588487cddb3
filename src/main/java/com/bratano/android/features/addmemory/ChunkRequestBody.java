/*
 * OkHttp request body that streams one slice of an upload source. It opens the source at offset,
 * copies exactly length bytes into the sink in 64 KiB pieces, and reports the running byte count
 * through onWritten after each piece. Read failures and an early end of the source both become
 * MediaSourceIOException. Failures writing to the sink propagate unchanged, so callers can tell a
 * vanished source from a transport failure.
 */
package com.bratano.android.features.addmemory;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.RealBufferedSink;

public final class ChunkRequestBody extends RequestBody {
    /**
     * The same media type is sent for every chunk, whatever kind of file the source holds.
     */
    public static final MediaType OFFSET_OCTET_STREAM = MediaType.get("application/offset+octet-stream");
    public final UploadBodySource source;
    public final long offset;
    public final long length;
    public final Function1<Long, Unit> onWritten;

    public ChunkRequestBody(UploadBodySource source, long offset, long length,
            Function1<Long, Unit> onWritten) {
        super();
        this.source = source;
        this.offset = offset;
        this.length = length;
        this.onWritten = onWritten;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        return OFFSET_OCTET_STREAM;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the stream even when writing fails partway through.
        try (InputStream input = source.open(offset)) {
            byte[] buffer = new byte[65536];
            long written = 0L;

            while (written < length) {
                // Caps each read at the buffer size and at the bytes still owed; with length
                // 150000 the reads ask for 65536, 65536 and then 18928.
                int bytesToRead = (int) Math.min(65536L, length - written);
                int bytesRead;
                try {
                    bytesRead = input.read(buffer, 0, bytesToRead);
                } catch (IOException e) {
                    // A failing read means the selected media can no longer be accessed.
                    throw new MediaSourceIOException(e);
                }

                // The source ended before length bytes were copied, so this throws with no cause.
                if (bytesRead == -1) {
                    throw new MediaSourceIOException(null);
                }

                // Writes only the bytes actually read, because read may return fewer than
                // requested.
                sink.write(buffer, 0, bytesRead);
                written += (long) bytesRead;
                // Passes the cumulative total rather than the piece size: 65536, 131072 and 150000
                // in the example above.
                onWritten.invoke(written);
            }
        }
    }
}
