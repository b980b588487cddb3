package com.bratano.android.core.database;

import androidx.activity.result.contract.ActivityResultContracts$PickVisualMedia;

import com.bratano.android.features.places.PlaceDetailRepository$writeSafely$1;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InMemoryPlaceDetailCache implements PlaceDetailCache {
    public final LinkedHashMap values = new LinkedHashMap();

    public final Object clear(Continuation continuation) {
        values.clear();
        return Unit.INSTANCE;
    }

    public final Object readPlaceDetail(String str, String str2, Continuation continuation) {
        return values.get(ActivityResultContracts$PickVisualMedia.placeDetailCacheKey(str, str2));
    }

    @Override
    public final Object writePlaceDetail(String str, CachedPlaceDetail cachedPlaceDetail, String str2, PlaceDetailRepository$writeSafely$1 placeDetailRepository$writeSafely$1) {
        values.put(ActivityResultContracts$PickVisualMedia.placeDetailCacheKey(str, str2), cachedPlaceDetail);
        return Unit.INSTANCE;
    }
}
