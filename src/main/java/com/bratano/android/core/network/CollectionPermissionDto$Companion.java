/*
 * Returns the enum's lazily created serializer, building it on the first call and reusing it
 * afterwards.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CollectionPermissionDto$Companion {
    public final KSerializer serializer() {
        return (KSerializer) CollectionPermissionDto.$cachedSerializer$delegate.getValue();
    }
}
