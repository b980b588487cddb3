/*
 * Enumerates three constants, ALBUM, JOURNEY and SMART, and serializes them by constant name
 * through an enum serializer that is created on first use.
 */
package com.bratano.android.core.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.internal.EnumsKt;
import coil3.decode.DecodeUtils;

public enum CollectionTypeDto {
    ALBUM,
    JOURNEY,
    SMART;

    public static final CollectionTypeDto$Companion Companion = new CollectionTypeDto$Companion();
    /**
     * An immutable list of the constants in declaration order, ALBUM first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * In PUBLICATION mode, concurrent first calls may each build a serializer, but only one is
     * stored and returned to all callers.
     */
    static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.bratano.android.core.network.CollectionTypeDto", values()));
}
