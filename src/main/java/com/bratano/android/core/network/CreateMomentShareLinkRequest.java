/*
 * Immutable request value holding one boolean, exactPlace, with equality, hash and text form based
 * on it alone. It has two constructors. The masked one is used when decoding and enforces presence
 * of the field. The plain one builds a request with exactPlace false.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.EnumsKt;

public final class CreateMomentShareLinkRequest {
    public static final CreateMomentShareLinkRequest$Companion Companion = new CreateMomentShareLinkRequest$Companion();
    public final boolean exactPlace;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CreateMomentShareLinkRequest) && this.exactPlace == ((CreateMomentShareLinkRequest) obj).exactPlace;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.exactPlace);
    }

    public final String toString() {
        return "CreateMomentShareLinkRequest(exactPlace=" + this.exactPlace + ")";
    }

    public CreateMomentShareLinkRequest(int seen, boolean exactPlace) {
        // A clear bit 0 means "exactPlace" was absent; seen 0 gives 0 & 1 == 0 and raises a
        // missing-field error naming the descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CreateMomentShareLinkRequest$$serializer.INSTANCE.getDescriptor());
            // The call above does not return; this throw ends the branch before the final field
            // would need a value.
            throw null;
        }
        this.exactPlace = exactPlace;
    }

    /**
     * The serializer does not call this constructor, so its false default does not make the field
     * optional when decoding.
     */
    public CreateMomentShareLinkRequest() {
        this.exactPlace = false;
    }
}
