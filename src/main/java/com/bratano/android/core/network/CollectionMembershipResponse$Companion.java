/*
 * Hands callers the one shared serializer for CollectionMembershipResponse instead of building a
 * new one.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CollectionMembershipResponse$Companion {
    public final KSerializer<CollectionMembershipResponse> serializer() {
        return CollectionMembershipResponse$$serializer.INSTANCE;
    }
}
