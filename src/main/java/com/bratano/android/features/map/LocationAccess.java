/*
 * Three levels of location access: NONE, APPROXIMATE and PRECISE, with a cached entries list.
 */
package com.bratano.android.features.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationAccess {
    NONE,
    APPROXIMATE,
    PRECISE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
