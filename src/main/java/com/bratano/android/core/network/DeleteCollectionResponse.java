/*
 * Immutable value holding one boolean, deleted, with equality, hash and text form based on that
 * field alone. Its only constructor checks the serializer's decode mask before storing the value.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class DeleteCollectionResponse {
    public static final DeleteCollectionResponse$Companion Companion = new DeleteCollectionResponse$Companion();
    public final boolean deleted;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeleteCollectionResponse) && this.deleted == ((DeleteCollectionResponse) obj).deleted;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.deleted);
    }

    public final String toString() {
        return "DeleteCollectionResponse(deleted=" + this.deleted + ")";
    }

    public DeleteCollectionResponse(int seen, boolean deleted) {
        // A clear bit 0 means "deleted" was absent; seen 0 gives 0 & 1 == 0 and raises a
        // missing-field error naming the descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, DeleteCollectionResponse$$serializer.INSTANCE.getDescriptor());
            // The preceding call does not return; this throw ends the branch, so the final field
            // is assigned only on the normal path.
            throw null;
        }
        this.deleted = deleted;
    }
}
