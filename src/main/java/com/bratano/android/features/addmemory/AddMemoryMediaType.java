package com.bratano.android.features.addmemory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AddMemoryMediaType {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
