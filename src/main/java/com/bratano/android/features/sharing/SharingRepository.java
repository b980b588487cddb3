package com.bratano.android.features.sharing;

import com.bratano.android.core.network.BrataNoApi;

/**
 * Only stores the API client it is given, exposing it as a public final field.
 */
public final class SharingRepository {

    @org.jetbrains.annotations.NotNull()
    public final BrataNoApi api;

    public SharingRepository(@org.jetbrains.annotations.NotNull()
    BrataNoApi api) {
        super();
        this.api = api;
    }
}
