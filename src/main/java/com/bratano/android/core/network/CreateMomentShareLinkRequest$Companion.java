/*
 * Gives callers the one shared serializer for CreateMomentShareLinkRequest.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CreateMomentShareLinkRequest$Companion {
    public final KSerializer<CreateMomentShareLinkRequest> serializer() {
        return CreateMomentShareLinkRequest$$serializer.INSTANCE;
    }
}
