/*
 * Analytics copy of the four collection roles, using the same names as CollectionPermission.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsCollectionRole {
    OWNER,
    MANAGER,
    EDITOR,
    VIEWER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
