package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum MomentMediaAudienceScope {
    EVERYWHERE,
    ALBUMS;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
