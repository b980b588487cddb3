package com.bratano.android.features.addmemory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddMemoryMediaType {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
