/*
 * Returns the shared UpdateChildResponse serializer singleton to callers asking the companion
 * object for it.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class UpdateChildResponse$Companion {
    public final KSerializer<UpdateChildResponse> serializer() {
        return UpdateChildResponse$$serializer.INSTANCE;
    }
}
