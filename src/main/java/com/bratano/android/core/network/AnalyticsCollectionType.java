package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AnalyticsCollectionType {
    ALBUM,
    JOURNEY,
    SMART;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
