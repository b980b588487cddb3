/*
 * Checked exception for a bad cached account snapshot: either the fixed message with an optional
 * non-null cause, or a custom message alone.
 */
package com.bratano.android.core.database;

public final class InvalidCachedMeSnapshotException extends Exception {
    public InvalidCachedMeSnapshotException(RuntimeException runtimeException) {
        super("The cached account snapshot is invalid.");
        if (runtimeException != null) {
            initCause(runtimeException);
        }
    }

    public InvalidCachedMeSnapshotException(String str) {
        super(str);
    }
}
