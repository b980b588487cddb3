/*
 * Returns the single shared serializer instance for DeleteChildResponse.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class DeleteChildResponse$Companion {
    public final KSerializer<DeleteChildResponse> serializer() {
        return DeleteChildResponse$$serializer.INSTANCE;
    }
}
