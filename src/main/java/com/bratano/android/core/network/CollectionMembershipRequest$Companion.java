/*
 * Static access point returning the shared generated serializer for CollectionMembershipRequest.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CollectionMembershipRequest$Companion {
    public final KSerializer<CollectionMembershipRequest> serializer() {
        return CollectionMembershipRequest$$serializer.INSTANCE;
    }
}
