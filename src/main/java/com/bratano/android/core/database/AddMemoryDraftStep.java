package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AddMemoryDraftStep {
    MEDIA,
    DETAILS,
    ALBUMS;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    AddMemoryDraftStep() {
    }
}
