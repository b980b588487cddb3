package com.bratano.android.features.places;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Names the two kinds of failure when loading a place story: offline or unavailable.
 */
public enum PlaceStoryLoadError {
    OFFLINE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private PlaceStoryLoadError() {
    }
}
