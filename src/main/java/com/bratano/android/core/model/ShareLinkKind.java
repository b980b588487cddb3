/*
 * Four things a share link can point to: MOMENT, PLACE, SELECTION or ALBUM.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareLinkKind {
    MOMENT,
    PLACE,
    SELECTION,
    ALBUM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
