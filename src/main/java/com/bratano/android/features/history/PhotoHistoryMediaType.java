/*
 * Tells photo items apart from video items; it holds no data beyond the two constants.
 */
package com.bratano.android.features.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhotoHistoryMediaType {
    PHOTO,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
