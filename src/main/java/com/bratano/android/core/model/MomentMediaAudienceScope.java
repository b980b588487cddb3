/*
 * Two audience scopes for moment media: EVERYWHERE or only ALBUMS.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MomentMediaAudienceScope {
    EVERYWHERE,
    ALBUMS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
