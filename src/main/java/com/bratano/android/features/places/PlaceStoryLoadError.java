package com.bratano.android.features.places;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum PlaceStoryLoadError {
    OFFLINE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    private PlaceStoryLoadError() {
    }
}
