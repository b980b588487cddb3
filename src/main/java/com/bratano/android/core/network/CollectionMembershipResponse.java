/*
 * Immutable value holding one boolean, updated, with equality, hash and text form based on that
 * field alone. Its only constructor takes the serializer's bitmask of the elements it read.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class CollectionMembershipResponse {
    public static final CollectionMembershipResponse$Companion Companion = new CollectionMembershipResponse$Companion();
    public final boolean updated;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CollectionMembershipResponse) && this.updated == ((CollectionMembershipResponse) obj).updated;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.updated);
    }

    public final String toString() {
        return "CollectionMembershipResponse(updated=" + this.updated + ")";
    }

    public CollectionMembershipResponse(int seen, boolean updated) {
        // A clear bit 0 means "updated" was absent; seen 0 gives 0 & 1 == 0 and raises a
        // missing-field error naming the descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CollectionMembershipResponse$$serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException does not return, and this throw ends the branch so the
            // final field needs no assignment on this path.
            throw null;
        }
        this.updated = updated;
    }
}
