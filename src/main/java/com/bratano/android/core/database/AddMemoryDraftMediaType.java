package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AddMemoryDraftMediaType {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    AddMemoryDraftMediaType() {
    }
}
