package com.bratano.android.features.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum MapMarkerAnchor {
    CENTER,
    BOTTOM;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

}
