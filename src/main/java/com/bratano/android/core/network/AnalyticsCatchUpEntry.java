package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AnalyticsCatchUpEntry {
    HEADER,
    ALBUM,
    LIST,
    DIRECT;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
