/*
 * Enumerates the two media kinds a draft can hold, with a $ENTRIES list in declaration order.
 */
package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddMemoryDraftMediaType {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AddMemoryDraftMediaType() {
    }
}
