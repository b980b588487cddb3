/*
 * Gives callers the single shared serializer for DeleteCollectionResponse instead of creating one.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class DeleteCollectionResponse$Companion {
    public final KSerializer<DeleteCollectionResponse> serializer() {
        return DeleteCollectionResponse$$serializer.INSTANCE;
    }
}
