/*
 * Enumerates three draft steps, whose declaration order is media, details, then albums, and
 * $ENTRIES lists them.
 */
package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddMemoryDraftStep {
    MEDIA,
    DETAILS,
    ALBUMS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AddMemoryDraftStep() {
    }
}
