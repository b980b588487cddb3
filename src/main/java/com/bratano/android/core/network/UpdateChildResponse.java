/*
 * Immutable wrapper for the decoded updated flag, with equality, hashing and text based solely on
 * that flag.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class UpdateChildResponse {
    public static final UpdateChildResponse$Companion Companion = new UpdateChildResponse$Companion();
    public final boolean updated;

    /**
     * seen0 is the serializer's presence mask; without bit 0 a missing-field exception is thrown
     * before updated is assigned.
     */
    public UpdateChildResponse(int seen0, boolean updated) {
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, UpdateChildResponse$$serializer.INSTANCE.getDescriptor());
            // Unreachable, because the call above always throws.
            throw null;
        }
        this.updated = updated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateChildResponse)) {
            return false;
        }
        return this.updated == ((UpdateChildResponse) obj).updated;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.updated);
    }

    @Override
    public final String toString() {
        return "UpdateChildResponse(updated=" + this.updated + ")";
    }
}
