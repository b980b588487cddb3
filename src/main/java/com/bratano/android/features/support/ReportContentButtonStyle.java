/*
 * Declares two constants, Inline and Row, kept in an EnumEntries list built from values().
 */
package com.bratano.android.features.support;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportContentButtonStyle {
    Inline,
    Row;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ReportContentButtonStyle() {
    }
}
