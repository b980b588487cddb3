package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class DeleteChildResponse$Companion {
    public final KSerializer serializer() {
        return DeleteChildResponse$$serializer.INSTANCE;
    }
}
