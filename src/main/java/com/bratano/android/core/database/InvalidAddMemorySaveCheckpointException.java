/*
 * Checked exception for a bad save checkpoint: two constructors use the fixed message, one of them
 * adding a non-null cause, while the third takes a custom message without a cause.
 */
package com.bratano.android.core.database;

public final class InvalidAddMemorySaveCheckpointException extends Exception {
    public InvalidAddMemorySaveCheckpointException(Exception exception) {
        super("The saved Add Memory upload checkpoint is invalid.");
        if (exception != null) {
            initCause(exception);
        }
    }

    public InvalidAddMemorySaveCheckpointException() {
        super("The saved Add Memory upload checkpoint is invalid.");
    }

    public InvalidAddMemorySaveCheckpointException(String str) {
        super(str);
    }
}
