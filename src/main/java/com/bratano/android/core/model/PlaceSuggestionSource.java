/*
 * Three origins of a place suggestion: ALBUM, SAVED or PROVIDER.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaceSuggestionSource {
    ALBUM,
    SAVED,
    PROVIDER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
