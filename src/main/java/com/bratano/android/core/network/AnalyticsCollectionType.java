/*
 * Analytics copy of the three collection types, named as in CollectionType.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsCollectionType {
    ALBUM,
    JOURNEY,
    SMART;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
