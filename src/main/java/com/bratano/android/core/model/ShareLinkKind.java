package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum ShareLinkKind {
    MOMENT,
    PLACE,
    SELECTION,
    ALBUM;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
