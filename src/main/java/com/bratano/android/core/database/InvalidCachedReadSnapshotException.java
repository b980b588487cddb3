/*
 * Checked exception for a bad cached read snapshot: either the fixed message with an optional
 * non-null cause, or a custom message alone.
 */
package com.bratano.android.core.database;

public final class InvalidCachedReadSnapshotException extends Exception {
    public InvalidCachedReadSnapshotException(RuntimeException runtimeException) {
        super("The cached read snapshot is invalid.");
        if (runtimeException != null) {
            initCause(runtimeException);
        }
    }

    public InvalidCachedReadSnapshotException(String str) {
        super(str);
    }
}
