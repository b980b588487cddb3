package com.bratano.android.features.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum LocationAccess {
    NONE,
    APPROXIMATE,
    PRECISE;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

}
