package com.bratano.android.core.network;

import kotlinx.serialization.KSerializer;

public final class CreateMomentShareLinkRequest$Companion {
    public final KSerializer serializer() {
        return CreateMomentShareLinkRequest$$serializer.INSTANCE;
    }
}
