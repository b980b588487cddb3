package com.bratano.android.core.database;

import androidx.activity.result.contract.ActivityResultContracts$PickVisualMedia;

import com.bratano.android.features.moments.MomentDetailRepository$writeSafely$1;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryMomentDetailCache implements MomentDetailCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    public final Object readMomentDetail(String str, Continuation continuation) {
        return values.get(ActivityResultContracts$PickVisualMedia.momentDetailCacheKey(str));
    }

    @Override
    public final Object writeMomentDetail(String str, CachedMomentDetail cachedMomentDetail, MomentDetailRepository$writeSafely$1 momentDetailRepository$writeSafely$1) {
        values.put(ActivityResultContracts$PickVisualMedia.momentDetailCacheKey(str), cachedMomentDetail);
        return Unit.INSTANCE;
    }
}
