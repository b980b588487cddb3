package com.bratano.android.features.addmemory;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class Media3VideoPlaybackTranscoderTranscodeListenerClosure2x2x1 {
    public final CancellableContinuationImpl continuation;
    public final File outputFile;

    public Media3VideoPlaybackTranscoderTranscodeListenerClosure2x2x1(CancellableContinuationImpl continuation, File outputFile) {
        this.continuation = continuation;
        this.outputFile = outputFile;
    }
}
