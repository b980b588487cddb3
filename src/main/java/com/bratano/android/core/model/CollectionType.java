/*
 * Enumerates three collection kinds: ALBUM, JOURNEY and SMART.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionType {
    ALBUM,
    JOURNEY,
    SMART;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
