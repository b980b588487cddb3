/*
 * Unchecked exception signalling that an earlier moment create ended with an unknown outcome that
 * must be checked against the server.
 */
package com.bratano.android.features.addmemory;

public final class AmbiguousMomentCreateException extends IllegalStateException {
    public AmbiguousMomentCreateException() {
        super("A prior Moment create outcome requires server reconciliation.");
    }
}
