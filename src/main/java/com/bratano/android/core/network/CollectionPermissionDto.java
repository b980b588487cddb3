package com.bratano.android.core.network;

import coil3.decode.DecodeUtils;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionPermissionDto {
    OWNER,
    MANAGER,
    EDITOR,
    VIEWER;

    public static final CollectionPermissionDto$Companion Companion = new CollectionPermissionDto$Companion();
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    static final Lazy $cachedSerializer$delegate = DecodeUtils.lazy(LazyThreadSafetyMode.PUBLICATION, new MapPinDto$$ExternalSyntheticLambda0((byte) 4));
}
