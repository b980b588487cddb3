package com.bratano.android.features.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum PhotoHistoryMediaType {
    PHOTO,
    VIDEO;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
