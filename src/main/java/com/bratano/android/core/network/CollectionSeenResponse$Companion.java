/*
 * Returns the single shared serializer instance for CollectionSeenResponse.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CollectionSeenResponse$Companion {
    public final KSerializer<CollectionSeenResponse> serializer() {
        return CollectionSeenResponse$$serializer.INSTANCE;
    }
}
