/*
 * Three levels of location detail: EXACT, APPROXIMATE or HIDDEN.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationPrecision {
    EXACT,
    APPROXIMATE,
    HIDDEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
