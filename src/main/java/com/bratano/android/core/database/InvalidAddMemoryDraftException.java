/*
 * Checked exception with a fixed invalid-draft message; the one-argument constructor sets the
 * given runtime exception as cause only when it is non-null.
 */
package com.bratano.android.core.database;

public final class InvalidAddMemoryDraftException extends Exception {
    public InvalidAddMemoryDraftException(RuntimeException runtimeException) {
        super("The saved Add Memory draft is invalid.");
        if (runtimeException != null) {
            initCause(runtimeException);
        }
    }

    public InvalidAddMemoryDraftException() {
        super("The saved Add Memory draft is invalid.");
    }
}
