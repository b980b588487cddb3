package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum AnalyticsAppLaunch {
    COLD,
    RESUME;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
