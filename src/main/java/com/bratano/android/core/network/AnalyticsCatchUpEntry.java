/*
 * Four catch-up entry values analytics can record: HEADER, ALBUM, LIST or DIRECT.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsCatchUpEntry {
    HEADER,
    ALBUM,
    LIST,
    DIRECT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
