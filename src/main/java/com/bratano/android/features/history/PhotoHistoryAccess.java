/*
 * Lists the four outcomes of the photo and video permission check.
 */
package com.bratano.android.features.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhotoHistoryAccess {
    NOT_DETERMINED,
    FULL,
    LIMITED,
    DENIED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
