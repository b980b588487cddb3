/*
 * Four share link states: ACTIVE, EXPIRED, TURNED_OFF or UNAVAILABLE.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareLinkStatus {
    ACTIVE,
    EXPIRED,
    TURNED_OFF,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
