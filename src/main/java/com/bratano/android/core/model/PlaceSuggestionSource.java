package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum PlaceSuggestionSource {
    ALBUM,
    SAVED,
    PROVIDER;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
