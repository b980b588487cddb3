/*
 * Immutable holder for the turnedOff and failed counts, with equality, hashing and text derived
 * from both fields.
 */
package com.bratano.android.core.network;


import kotlinx.serialization.internal.PluginExceptionsKt;

public final class TurnOffAllShareLinksResponse {
    public static final TurnOffAllShareLinksResponse$Companion Companion = new TurnOffAllShareLinksResponse$Companion();
    public final int failed;
    public final int turnedOff;

    /**
     * Called by the generated serializer with its presence mask; a mask lacking either low bit,
     * such as 1 or 2, throws a missing-field exception built from the descriptor.
     */
    public TurnOffAllShareLinksResponse(int seen0, int turnedOff, int failed) {
        // Bit 0 marks turnedOff as present, bit 1 marks failed.
        if ((seen0 & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, TurnOffAllShareLinksResponse$$serializer.INSTANCE.getDescriptor());
            // Never reached, since the call above always throws; it only ends the branch for the
            // compiler.
            throw null;
        }
        this.turnedOff = turnedOff;
        this.failed = failed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TurnOffAllShareLinksResponse)) {
            return false;
        }
        TurnOffAllShareLinksResponse turnOffAllShareLinksResponse = (TurnOffAllShareLinksResponse) obj;
        if (this.turnedOff != turnOffAllShareLinksResponse.turnedOff) {
            return false;
        }
        if (this.failed != turnOffAllShareLinksResponse.failed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: turnedOff 1 and failed 2 give 1 * 31 + 2 = 33.
        return (Integer.hashCode(this.turnedOff) * 31) + Integer.hashCode(this.failed);
    }

    @Override
    public final String toString() {
        return "TurnOffAllShareLinksResponse(turnedOff=" + this.turnedOff
                + ", failed=" + this.failed + ")";
    }
}
