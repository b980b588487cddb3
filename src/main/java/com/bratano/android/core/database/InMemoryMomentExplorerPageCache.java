package com.bratano.android.core.database;

import androidx.activity.result.contract.ActivityResultContracts$PickVisualMedia;

import com.bratano.android.core.model.MomentExplorerFilters;
import com.bratano.android.features.moments.MomentExplorerRepository$writeSafely$1;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryMomentExplorerPageCache implements MomentExplorerPageCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    @Override
    public final Object read(String str, MomentExplorerFilters momentExplorerFilters, Continuation continuation) {
        return values.get(ActivityResultContracts$PickVisualMedia.momentPageCacheKey(str, momentExplorerFilters));
    }

    @Override
    public final Object write(String str, MomentExplorerFilters momentExplorerFilters, CachedMomentExplorerPage cachedMomentExplorerPage, MomentExplorerRepository$writeSafely$1 momentExplorerRepository$writeSafely$1) {
        values.put(ActivityResultContracts$PickVisualMedia.momentPageCacheKey(str, momentExplorerFilters), cachedMomentExplorerPage);
        return Unit.INSTANCE;
    }
}
