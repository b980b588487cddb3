/*
 * Enumerates the four surfaces a viewed moment can be reported from in MomentViewed events.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsMomentSurface {
    TIMELINE,
    PLACE,
    SHARE,
    DIRECT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
