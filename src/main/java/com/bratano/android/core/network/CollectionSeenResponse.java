/*
 * Immutable value holding one int, cleared, with equality, hash and text form based on it alone.
 * It is built only through the constructor that checks the serializer's bitmask.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class CollectionSeenResponse {
    public static final CollectionSeenResponse$Companion Companion = new CollectionSeenResponse$Companion();
    public final int cleared;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CollectionSeenResponse) && this.cleared == ((CollectionSeenResponse) obj).cleared;
    }

    public final int hashCode() {
        return Integer.hashCode(this.cleared);
    }

    public final String toString() {
        return "CollectionSeenResponse(cleared=" + this.cleared + ")";
    }

    public CollectionSeenResponse(int seen, int cleared) {
        // A clear bit 0 means "cleared" was absent; seen 0 gives 0 & 1 == 0 and raises a
        // missing-field error naming the descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CollectionSeenResponse$$serializer.INSTANCE.getDescriptor());
            // The preceding call does not return; this throw only ends the branch, so the final
            // field is assigned on the normal path alone.
            throw null;
        }
        this.cleared = cleared;
    }
}
