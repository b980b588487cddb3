package com.bratano.android.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum EnvironmentName {
    DEVELOPMENT,
    TEST,
    PRODUCTION;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    EnvironmentName() {
    }
}
