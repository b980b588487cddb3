/*
 * Request body holding one boolean, member, serialized through
 * CollectionMembershipRequest$$serializer; equality and hashing use that flag alone.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class CollectionMembershipRequest {

    public static final CollectionMembershipRequest$Companion Companion =
            new CollectionMembershipRequest$Companion();
    public final boolean member;

    // Bit 0 of seenFields is set when "member" was present in the input.
    public CollectionMembershipRequest(int seenFields, boolean member) {
        // The mask 1 is also passed below as the required-fields mask, so any input lacking member
        // is reported as a missing field.
        if (1 == (seenFields & 1)) {
            this.member = member;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, CollectionMembershipRequest$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    /**
     * Direct constructor for building a request in code; it skips the presence check.
     */
    public CollectionMembershipRequest(boolean member) {
        this.member = member;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CollectionMembershipRequest)
                && this.member == ((CollectionMembershipRequest) obj).member;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.member);
    }

    public final String toString() {
        return "CollectionMembershipRequest(member=" + this.member + ")";
    }
}
