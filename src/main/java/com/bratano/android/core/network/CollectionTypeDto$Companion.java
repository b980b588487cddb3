/*
 * Returns the lazily built enum serializer, creating it on the first call and reusing it after
 * that.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CollectionTypeDto$Companion {
    public final KSerializer serializer() {
        return (KSerializer) CollectionTypeDto.$cachedSerializer$delegate.getValue();
    }
}
