package com.bratano.android.features.addmemory;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** Ends a transcode: the output file on completion; on an error the partial file goes and the error is thrown. */
public final class Media3VideoPlaybackTranscoderTranscodeListenerClosure2x2x1 implements Transformer.Listener {
    public final CancellableContinuation continuation;
    public final File outputFile;

    public Media3VideoPlaybackTranscoderTranscodeListenerClosure2x2x1(CancellableContinuation continuation, File outputFile) {
        this.continuation = continuation;
        this.outputFile = outputFile;
    }

    @Override
    public void onCompleted(Composition composition, ExportResult exportResult) {
        // Resumes only while the caller still waits; a cancelled or finished continuation is left
        // alone.
        if (continuation.isActive()) {
            // A successful Result is the value itself.
            continuation.resumeWith(outputFile);
        }
    }

    @Override
    public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        // The partial file is deleted before the active check, so it goes even when the caller was
        // cancelled.
        outputFile.delete();
        if (continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(exportException));
        }
    }
}
