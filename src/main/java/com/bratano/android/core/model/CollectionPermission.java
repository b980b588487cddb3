package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum CollectionPermission {
    OWNER,
    MANAGER,
    EDITOR,
    VIEWER;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
