/*
 * The two marker anchor choices, CENTER and BOTTOM, with a cached entries list.
 */
package com.bratano.android.features.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapMarkerAnchor {
    CENTER,
    BOTTOM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
