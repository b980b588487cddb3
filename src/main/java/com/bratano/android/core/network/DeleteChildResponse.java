/*
 * Immutable value holding one boolean, deleted, with equality, hash and text form based on it
 * alone. It is created only through the constructor that checks the decode mask.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class DeleteChildResponse {
    public static final DeleteChildResponse$Companion Companion = new DeleteChildResponse$Companion();
    public final boolean deleted;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeleteChildResponse) && this.deleted == ((DeleteChildResponse) obj).deleted;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.deleted);
    }

    public final String toString() {
        return "DeleteChildResponse(deleted=" + this.deleted + ")";
    }

    public DeleteChildResponse(int seen, boolean deleted) {
        // A clear bit 0 means "deleted" was absent; seen 0 gives 0 & 1 == 0 and raises a
        // missing-field error naming the descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, DeleteChildResponse$$serializer.INSTANCE.getDescriptor());
            // The preceding call does not return; this throw only closes the branch.
            throw null;
        }
        this.deleted = deleted;
    }
}
