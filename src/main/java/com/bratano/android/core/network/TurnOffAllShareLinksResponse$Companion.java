/*
 * Hands out the single shared serializer instance for TurnOffAllShareLinksResponse through its
 * companion object.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class TurnOffAllShareLinksResponse$Companion {
    public final KSerializer<TurnOffAllShareLinksResponse> serializer() {
        return TurnOffAllShareLinksResponse$$serializer.INSTANCE;
    }
}
