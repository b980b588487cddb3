/*
 * Enumerates three environment names, and $ENTRIES holds values() as an entries list in
 * declaration order.
 */
package com.bratano.android.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnvironmentName {
    DEVELOPMENT,
    TEST,
    PRODUCTION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    EnvironmentName() {
    }
}
